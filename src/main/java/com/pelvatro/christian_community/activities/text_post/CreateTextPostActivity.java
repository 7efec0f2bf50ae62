/*
 * Drives writing a text post. onCreate binds the views, starts the background list request
 * (answered by BackgroundsLoadCallback) and at once opens the post-type chooser.
 * PostTypeChoiceListener and BackgroundsLoadCallback are given this activity, so they can set its
 * public fields, such as postType and selectedBackground, and call updatePostType or
 * loadBackground. sendPost builds the createPost request from that shared state, and
 * PostCreatedCallback then closes the screen or keeps it. One onClick serves the type label, the
 * send button and the cancel button.
 */
package com.pelvatro.christian_community.activities.text_post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.HashMap;

import app.core.support.AppPreferences;
import app.textpost.listeners.BackgroundsLoadCallback;
import app.textpost.listeners.CancelPostDialogListener;
import app.textpost.listeners.PostTypeChoiceListener;
import common.ui.ToastHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a text post: first its type is chosen, then the text is written over a background picked
 * from the server's circles, and posting sends it ("christiancommunity@createPost"). Cancel or back
 * asks before the draft is dropped.
 */
public class CreateTextPostActivity extends BaseView implements View.OnClickListener {

    public View loadingView;
    public LinearLayout backgroundsLayout;
    public ImageView backgroundPreview;
    public CircleImageView selectedCircle;
    /**
     * Null until a background is picked; sendPost treats null or an empty code as no background.
     */
    public BackgroundImage selectedBackground;
    /**
     * Boxed, so null can mean no type chosen yet. choosePostType relies on that null to lock the
     * first chooser, and updatePostType reads the value as a 1-based index.
     */
    public Integer postType;
    public EditText postInput;
    public TextView postTypeLabel;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_text_post);
        loadingView = findViewById(R.id.backgrounds_loading);
        backgroundsLayout = findViewById(R.id.backgrounds_layout);
        backgroundPreview = findViewById(R.id.background_preview);
        postInput = findViewById(R.id.post_input);
        postTypeLabel = findViewById(R.id.post_type_label);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.community_sending));
        // Not cancellable, so the user waits for PostCreatedCallback instead of dismissing it.
        progressDialog.setCancelable(false);

        postTypeLabel.setOnClickListener(this);
        findViewById(R.id.send_post).setOnClickListener(this);
        findViewById(R.id.cancel_post).setOnClickListener(this);

        // Runs on the io scheduler and delivers on the main thread, so the callback may touch
        // views. It runs alongside the type chooser opened below.
        ToastHelper.getApiService(this).getBackgrounds(new BasePayload<>("christiancommunity@getBackgrounds", new HashMap<>()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackgroundsLoadCallback(this));

        // Shown at once, before any background has loaded.
        choosePostType();
    }

    /**
     * Asks for the post type; the first time, cancelling closes the screen.
     */
    public void choosePostType() {
        AlertDialog.Builder chooser = new AlertDialog.Builder(this)
                .setTitle(R.string.community_choose_post_type)
                .setItems(R.array.community_post_types, new PostTypeChoiceListener(this));
        // Only on the first show: outside taps and back are disabled and a cancel button is added,
        // so the user must pick a type or cancel. Later shows, opened from the label, can be
        // dismissed freely and keep the earlier type.
        if (postType == null) {
            chooser.setCancelable(false).setNegativeButton(R.string.community_cancel, new PostTypeChoiceListener(this));
        }
        chooser.show();
    }

    /**
     * Shows the chosen type's name.
     */
    public void updatePostType() {
        // postType must already be set, since it is unboxed. It is 1-based: type 2 shows element 1
        // of community_post_types.
        postTypeLabel.setText(resources.getStringArray(R.array.community_post_types)[postType - 1]);
    }

    /**
     * Shows the background under the text.
     */
    public void loadBackground(String url) {
        Glide.with(this).load(url).into(backgroundPreview);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the label and the send button counts as cancel. It goes through
        // onBackPressed, so it gets the same confirmation.
        int id = v.getId();
        if (id == R.id.post_type_label) {
            choosePostType();
        } else if (id == R.id.send_post) {
            sendPost();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. The discard button's CancelPostDialogListener
        // decides what happens, and the keep button's null listener only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.community_cancel_post)
                .setPositiveButton(R.string.community_discard, new CancelPostDialogListener(this))
                .setNegativeButton(R.string.community_keep, null)
                .show();
    }

    /**
     * Sends the text with its type and background; empty text is refused.
     */
    public void sendPost() {
        // Trimmed, so whitespace-only text counts as empty and the text is sent without edge
        // spaces.
        String text = postInput.getText().toString().trim();
        if (text.isEmpty()) {
            ToastHelper.showToast(this, ToastHelper.getString(this, "fill_all_forms"));
            return;
        }
        // String.valueOf turns a null code into the text "null", which is not empty. So only a
        // literally empty code, or no selection, counts as no background.
        boolean withBackground = selectedBackground != null && !String.valueOf(selectedBackground.getCode()).isEmpty();

        HashMap<String, Object> data = new HashMap<>();
        // Needs a stored user; its uid marks the author.
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        data.put("text", text);
        data.put("post_type", postType);
        // The two fields move together: with a background, media_type 1 and its url are sent;
        // without one, 0 and an empty string.
        data.put("media_type", withBackground ? 1 : 0);
        data.put("background", withBackground ? selectedBackground.getUrl() : "");
        // Shown just before subscribing; PostCreatedCallback dismisses it on both success and
        // error.
        progressDialog.show();
        ToastHelper.getApiService(this).send(new BasePayload<>("christiancommunity@createPost", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostCreatedCallback(this));
    }
}
