/*
 * Load callback for the note editor's interstitial ad. A loaded ad is stored on the editor and
 * given a NoteEditorAdCallback that carries the same callback. A failed load is ignored and leaves
 * the editor's field unchanged.
 */
package app.handlers;

import com.pelvatro.NoteEditor;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.store.Callback;

public class NoteEditorAdLoader extends InterstitialAdLoadCallback {

    public final NoteEditor editor;
    public final Callback callback;

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public NoteEditorAdLoader(NoteEditor noteEditor, Callback callback) {
        this.editor = noteEditor;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        editor.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new NoteEditorAdCallback(editor, callback));
    }
}
