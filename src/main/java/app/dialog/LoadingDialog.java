/*
 * Extends ProgressDialog, but shows and dismisses a separate inner ProgressDialog built with the
 * app's alert style. showProgress sets the inner dialog up as a non-cancelable spinner with the
 * given message. dismiss closes the inner dialog and does not call the superclass.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelvatro.catholicbible.R;

public class LoadingDialog extends ProgressDialog {
    public ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        super(context);
        this.progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
    }

    public void showProgress(String message) {
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void dismiss() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
