/*
 * Handles a full-screen ad shown in the note editor. Impressions and clicks are logged as screen
 * events. On dismissal, the editor's ad reference is cleared and the callback is notified. A
 * failure to show does nothing.
 */
package app.handlers;

import com.pelvatro.NoteEditor;
import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.store.Callback;

public class NoteEditorAdCallback extends FullScreenContentCallback {

    public final NoteEditor editor;
    public final Callback callback;

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(this.editor, "interstitial_clicks", "NoteEditorActivity");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial ad object can be shown only once, so the reference is dropped after
        // dismissal and a new ad must be loaded.
        editor.interstitialAd = null;
        this.callback.notifyChanged();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(this.editor, "interstitial_impressions", "NoteEditorActivity");
    }

    public NoteEditorAdCallback(NoteEditor editor, Callback callback) {
        this.editor = editor;
        this.callback = callback;
    }
}
