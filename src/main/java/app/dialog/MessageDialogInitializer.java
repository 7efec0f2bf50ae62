/*
 * Binds the message popup once its view exists. It sets the message text, attaches the shared
 * close listeners to both OK buttons, and uses the variant to show exactly one of them with a
 * matching text colour. For example, DeleteResultRunnable passes 0 for a failed delete, giving the
 * red button and colorPrimary text, and 1 for success, giving the green button and Genesis text.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;

public final class MessageDialogInitializer implements MessageDialogFragment.ViewReadyListener {
    public final String message;
    public final int variant;
    public final Context context;

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        TextView textView = (TextView) view.findViewById(R.id.message_title);
        textView.setText(message);
        Button buttonRedBg = (Button) view.findViewById(R.id.ok_red);
        Button buttonGreenBg = (Button) view.findViewById(R.id.ok_green);
        // Both listeners are attached before visibility is decided, so whichever button stays
        // visible already closes currentDialog.
        buttonGreenBg.setOnClickListener(CloseDialogListener.INSTANCE);
        buttonRedBg.setOnClickListener(DismissDialogListener.INSTANCE);
        // Variant 0 shows the red button, any other value the green one
        if (variant == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            buttonGreenBg.setVisibility(View.GONE);
            buttonRedBg.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.Genesis));
            buttonRedBg.setVisibility(View.GONE);
            buttonGreenBg.setVisibility(View.VISIBLE);
        }
    }

    public MessageDialogInitializer(String message, int variant, Context context) {
        this.message = message;
        this.variant = variant;
        this.context = context;
    }
}
