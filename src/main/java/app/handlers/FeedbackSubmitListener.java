/*
 * On click, checks that the name, email and message fields are all non-blank after trimming. If
 * they are, it shows a progress dialog and sends a Feedback payload through the API returned by
 * ToastHelper.getApi. The request runs on the RxJava io scheduler, and its result is delivered on
 * the Android main thread to FeedbackResultObserver. If any field is blank, a message dialog says
 * all fields are required and nothing is sent.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.Feedback;

import app.dialog.MessageDialogHelper;
import common.ui.ToastHelper;

public final class FeedbackSubmitListener implements View.OnClickListener {

    public final EditText nameField;
    public final MainActivity activity;
    public final EditText emailField;
    public final EditText messageField;

    public FeedbackSubmitListener(
            MainActivity activity,
            EditText nameField,
            EditText emailField,
            EditText messageField
    ) {
        this.activity = activity;
        this.nameField = nameField;
        this.emailField = emailField;
        this.messageField = messageField;
    }

    @Override
    public final void onClick(View view) {
        // Trimming means a field holding only spaces counts as empty.
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String message = messageField.getText().toString().trim();
        String empty = "";
        if (!name.equals("") && !email.equals("") && !message.equals("")) {
            activity.progressDialog.showProgress("Sending feedback...");
            // The player id is attached only when appPrefs holds a user; otherwise an empty string
            // is sent in its place.
            Feedback feedback = new Feedback(name, email, message, activity.appPrefs.getUser() != null ? Config.getPlayerId() : empty);
            BasePayload payload = new BasePayload<>("feedback@saveComment", -2, feedback);
            ToastHelper.getApi(activity).saveComment(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FeedbackResultObserver(activity));
        } else {
            MessageDialogHelper.showMessageDialog(activity, activity.getSupportFragmentManager(), activity.localeContext.getString(R.string.all_fields_required), 0);
        }
    }
}
