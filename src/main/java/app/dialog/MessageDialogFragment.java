/*
 * A dialog fragment whose layout, window animation and view-ready listener come from static fields
 * set by newInstance, so each instance uses whatever the latest newInstance call stored.
 * onCreateView inflates that layout. onViewCreated applies a non-negative animation, changes the
 * activity's requested orientation and then passes the view and arguments to the listener, so the
 * caller can bind text and buttons. If a second dialog is created before the first has built its
 * view, the first uses the second's settings.
 */
package app.dialog;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment.ViewReadyListener listener;
    public static int animationStyle;

    public MessageDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A negative style means no window animation
        if (animationStyle > -1) {
            Dialog dialog = this.getDialog();
            Objects.requireNonNull(dialog);
            if (dialog.getWindow() != null) {
                Window window = this.getDialog().getWindow();
                Objects.requireNonNull(window);
                window.getAttributes().windowAnimations = animationStyle;
                FragmentActivity activity = this.getActivity();
                Objects.requireNonNull(activity);
                // Portrait is requested first and then replaced at once, so the request left in
                // effect is SCREEN_ORIENTATION_NOSENSOR.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }

        this.getArguments();
        MessageDialogFragment.ViewReadyListener readyListener = listener;
        if (readyListener != null) {
            readyListener.onViewReady(view, this.getArguments());
        }

    }

    public interface ViewReadyListener {
        void onViewReady(View view, Bundle bundle);
    }

    /**
     * Static and shared by all instances, like listener and animationStyle.
     */
    public static int layoutRes;

    public static MessageDialogFragment newInstance(int layoutRes, MessageDialogFragment.ViewReadyListener listener, int animationStyle) {
        MessageDialogFragment.layoutRes = layoutRes;
        MessageDialogFragment.listener = listener;
        MessageDialogFragment.animationStyle = animationStyle;
        return new MessageDialogFragment();
    }
}
