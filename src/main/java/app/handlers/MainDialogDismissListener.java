/*
 * Click handler that dismisses the dialog stored in MainActivity.searchDialog; that field must
 * already hold a dialog when the click arrives.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainDialogDismissListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchDialog.dismiss();
    }
}
