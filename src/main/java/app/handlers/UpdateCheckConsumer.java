/*
 * RxJava consumer for the update check response. A false status ends quietly, while a true status
 * shows an alert whose message is the server's msg. The same object is the positive button's
 * listener and opens the store through MainActivity.openPlayStore. The negative button uses the
 * shared CancelClickListener.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.functions.Consumer;

/**
 * Answer of "notifications@checkUpdate": status true means the server has a newer version than
 * the one sent, and the update prompt (its msg, "Update" opening the store) is shown.
 */
public final class UpdateCheckConsumer implements Consumer<BaseResponsePayload>, DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateCheckConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(BaseResponsePayload response) {
        if (!response.getStatus()) return;
        // AlertDialog must be shown on the main thread while the activity is alive, so the
        // consumer has to be called there.
        new AlertDialog.Builder(activity)
                .setTitle(activity.resources.getString(R.string.update_available))
                .setMessage(response.getMsg())
                .setPositiveButton(activity.resources.getString(R.string.home_update), this)
                .setNegativeButton(activity.resources.getString(R.string.not_now), CancelClickListener.instance)
                .show();
    }

    /** The "Update" button. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only opens the store; the alert itself closes through the button's default dismissal.
        activity.openPlayStore();
    }
}
