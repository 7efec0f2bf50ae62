/*
 * Single observer for the feedback submission. Either outcome first dismisses the progress dialog.
 * Success also dismisses the feedback dialog and shows a message. An error leaves the feedback
 * dialog open under a failure message.
 */
package app.handlers;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.dialog.MessageDialogHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Result of "feedback@saveComment": closes the spinner, then shows the server's message (green
 * when accepted) and closes the feedback dialog; a failed request keeps the dialog for a retry.
 */
public final class FeedbackResultObserver implements SingleObserver<BaseResponsePayload> {
    public final MainActivity activity;

    public FeedbackResultObserver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request.
     */
    @Override
    public final void onSubscribe(Disposable d) { }

    @Override
    public final void onSuccess(BaseResponsePayload response) {
        activity.progressDialog.dismiss();
        activity.feedbackDialog.dismiss();
        // Falls back to the local feedback_sent text when the server sends no message.
        String message = response.getMsg() != null ? response.getMsg() : activity.resources.getString(R.string.feedback_sent);
        // The last argument picks the message style: 1 when the server's status is true, 0
        // otherwise, as the error path also uses.
        MessageDialogHelper.showMessageDialog(activity, activity.getSupportFragmentManager(), message, response.getStatus() ? 1 : 0);
    }

    @Override
    public final void onError(Throwable e) {
        activity.progressDialog.dismiss();
        MessageDialogHelper.showMessageDialog(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.feedback_failed), 0);
    }
}
