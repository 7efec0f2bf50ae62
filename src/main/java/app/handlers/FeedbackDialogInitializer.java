/*
 * Wires the feedback dialog once its view exists. Cancel gets a FeedbackCancelListener. Send gets
 * a FeedbackSubmitListener built from the name, contact and content fields.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.dialog.MessageDialogFragment;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;

public final class FeedbackDialogInitializer implements MessageDialogFragment.ViewReadyListener {
    public final MainActivity activity;


    public FeedbackDialogInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(View viewHolder, Bundle state) {
        Button cancel = (Button) viewHolder.findViewById(R.id.cancelFeedBack);
        Button submit = (Button) viewHolder.findViewById(R.id.sendFeedBack);
        EditText nameField = (EditText) viewHolder.findViewById(R.id.feedbackName);
        EditText contactField = (EditText) viewHolder.findViewById(R.id.feedbackNumber);
        EditText contentField = (EditText) viewHolder.findViewById(R.id.feedbackContent);
        cancel.setOnClickListener(new FeedbackCancelListener(activity));
        // The EditText views themselves are passed, not their current text. The submit listener
        // can therefore see whatever is typed after this setup runs.
        submit.setOnClickListener(new FeedbackSubmitListener(activity, nameField, contactField, contentField));
    }
}
