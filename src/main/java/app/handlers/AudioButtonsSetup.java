/*
 * Sets up the four audio-choice buttons in a dialog once its view exists. Each button is marked as
 * installed, offered for install, or left as the layout defines it. The two English buttons are
 * judged by querying the activity's bible helper between open and close. The two Twi buttons are
 * judged by the audio URLs on the first loaded Twi verse. When either Twi track can be installed
 * and the package name matches, a helper animation plays using both status codes.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;

import app.dialog.MessageDialogFragment;

public final class AudioButtonsSetup implements MessageDialogFragment.ViewReadyListener {
    public final BibleReader activity;
    /**
     * These flags only matter when a track is not already installed, and each one decides whether
     * its button becomes an install button.
     */
    public final boolean hasNiv;
    public final boolean hasKjv;
    public final boolean hasTwiAsante;
    public final boolean hasTwiAkuapem;

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        Button nivButton = view.findViewById(R.id.niv);
        Button kjvButton = view.findViewById(R.id.kjv);
        Button twiAsanteButton = view.findViewById(R.id.twiAsante);
        Button twiAkuapemButton = view.findViewById(R.id.twiAkuapem);
        // The two helper views are stored as fields on the activity, so they stay reachable after
        // this method returns.
        activity.backAudioImage = view.findViewById(R.id.helperAsanteTwi);
        activity.backAudioImageDark = view.findViewById(R.id.helperAkuapemTwi);

        // Asante Twi button: 0 = not available, 1 = already installed, 2 = can be installed
        int asanteStatus = 0;
        // Same codes, for the Akuapem Twi button.
        int akuapemStatus = 0;
        String install = activity.resources.getString(R.string.install_audio);
        String installed = activity.resources.getString(R.string.already_installed);
        // One listener object, built from all four flags, is shared by every button that offers
        // install.
        BibleReader.AudioChooserClickListener listener = activity.new AudioChooserClickListener(hasNiv, hasKjv, hasTwiAsante, hasTwiAkuapem);
        // The helper is opened only around the two hasAudio queries and closed before the Twi
        // checks, which read the in-memory verse list instead.
        activity.bibleHelper.open();
        // Installed audio wins over the flag. A button with neither installed audio nor its flag
        // keeps the layout's text and background and gets no click listener.
        if (activity.bibleHelper.hasAudio("new_america", activity.bookEnglishTitle, activity.chapter)) {
            nivButton.setText(installed);
            nivButton.setBackgroundResource(R.drawable.confirm_yes);
        } else if (hasNiv) {
            nivButton.setText(install);
            nivButton.setBackgroundResource(R.drawable.button_blue);
            nivButton.setOnClickListener(listener);
        }

        if (activity.bibleHelper.hasAudio("new_jerusalem", activity.bookEnglishTitle, activity.chapter)) {
            kjvButton.setText(installed);
            kjvButton.setBackgroundResource(R.drawable.confirm_yes);
        } else if (hasKjv) {
            kjvButton.setText(install);
            kjvButton.setBackgroundResource(R.drawable.button_blue);
            kjvButton.setOnClickListener(listener);
        }
        activity.bibleHelper.close();

        // A Twi track counts as installed only when the list is non-empty and the first verse has
        // a non-null, non-empty URL. With an empty list and hasTwiAsante true, the button offers
        // install and the status becomes 2.
        if (activity.twiVerses.size() > 0 && activity.twiVerses.get(0).getAudio1Url() != null &&
                !activity.twiVerses.get(0).getAudio1Url().equals("")) {
            twiAsanteButton.setText(installed);
            twiAsanteButton.setBackgroundResource(R.drawable.confirm_yes);
            asanteStatus = 1;
        } else if (hasTwiAsante) {
            twiAsanteButton.setText(install);
            twiAsanteButton.setBackgroundResource(R.drawable.button_blue);
            twiAsanteButton.setOnClickListener(listener);
            asanteStatus = 2;
        }

        if (activity.twiVerses.size() > 0 && activity.twiVerses.get(0).getAudio2Url() != null && !activity.twiVerses.get(0).getAudio2Url().equals("")) {
            twiAkuapemButton.setText(installed);
            twiAkuapemButton.setBackgroundResource(R.drawable.confirm_yes);
            akuapemStatus = 1;
        } else if (hasTwiAkuapem) {
            twiAkuapemButton.setText(install);
            twiAkuapemButton.setBackgroundResource(R.drawable.button_blue);
            twiAkuapemButton.setOnClickListener(listener);
            akuapemStatus = 2;
        }

        // Example: Asante installed (1) and Akuapem installable (2) calls the animation with (1,
        // 2, 0, false). Statuses of 0 or 1 on both buttons skip it, and so does any other package
        // name.
        if ((asanteStatus == 2 || akuapemStatus == 2) &&
                activity.getPackageName().equals("com.pelvatro.superenglishandtwibible")) {
            activity.playHelperAnimation(asanteStatus, akuapemStatus, 0, false);
        }

    }

    public AudioButtonsSetup(BibleReader activity, boolean hasNiv, boolean hasKjv, boolean hasTwiAsante, boolean hasTwiAkuapem) {
        this.activity = activity;
        this.hasNiv = hasNiv;
        this.hasKjv = hasKjv;
        this.hasTwiAsante = hasTwiAsante;
        this.hasTwiAkuapem = hasTwiAkuapem;
    }
}
