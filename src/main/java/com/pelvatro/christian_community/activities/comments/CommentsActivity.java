/*
 * onCreate reads the post, shows its name and text, sets up an empty CommentsAdapter and the
 * detail panel, then requests the comments, whose results are handed to CommentsLoadCallback. The
 * adapter's comments list is the shared state: every method here edits it directly and then
 * notifies, so list indexes and adapter rows stay in step. Likes and deletes change local state
 * first and then send the request with empty handlers, so the screen neither waits for nor reverts
 * on the answer. Every request carries userUid, which is read once in onCreate.
 */
package com.pelvatro.christian_community.activities.comments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.comments.adapter.CommentLikeClickListener;
import app.comments.adapter.CommentLikeToggleListener;
import app.comments.adapter.CommentOptionsListener;
import app.comments.adapter.CommentTextViewToggleListener;
import app.comments.adapter.CommentsAdapter;
import app.core.support.AppPreferences;
import common.ui.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A post (intent extra "post") with its comments from the server. The user adds comments, likes
 * them, opens one in full, deletes their own, and reports the post or others' comments.
 */
public class CommentsActivity extends BaseView implements View.OnClickListener {

    /**
     * The post from the intent. Its uid goes into every request, and its post_type goes to the
     * report screen.
     */
    public SocialPost post;
    /**
     * Read once; showCommentOptions compares it to tell the user's own comments from others'.
     */
    public String userUid;
    public CommentsAdapter commentsAdapter;
    public RecyclerView commentsList;
    public EditText commentInput;
    /**
     * Panel for one comment in full. openComment shows it; detail_close or a delete hides it.
     */
    public View commentDetail;
    public TextView detailName;
    public TextView detailText;
    public LinearLayout detailLikesLayout;
    public ImageView detailLikeIcon;
    public TextView detailLikeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // The "post" extra must be present; the lines below read it without a null check.
        post = (SocialPost) getIntent().getSerializableExtra("post");
        userUid = AppPreferences.getInstance().getUser().getUid();

        ((TextView) findViewById(R.id.comments_post_name)).setText(post.user_name);
        ((TextView) findViewById(R.id.comments_post_text)).setText(post.text);

        commentsList = findViewById(R.id.comments_list);
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsAdapter(this, new ArrayList<>());
        commentsList.setAdapter(commentsAdapter);

        commentInput = findViewById(R.id.comment_input);
        commentDetail = findViewById(R.id.comment_detail);
        detailName = findViewById(R.id.detail_user_name);
        detailText = findViewById(R.id.detail_text);
        detailLikesLayout = findViewById(R.id.detail_likes_layout);
        detailLikeIcon = findViewById(R.id.detail_like_icon);
        detailLikeCount = findViewById(R.id.detail_like_count);

        findViewById(R.id.send_comment).setOnClickListener(this);
        findViewById(R.id.report_post).setOnClickListener(this);
        findViewById(R.id.detail_close).setOnClickListener(this);

        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", userUid);
        data.put("post_uid", post.uid);
        // The fetch runs on io and delivers on the main thread, so the callback may touch the
        // adapter.
        ToastHelper.getApiService(this).getComments(new BasePayload<>("christiancommunity@getComments", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentsLoadCallback(this));
    }

    /**
     * Lists the post's comments.
     */
    public void showComments(List<PostComment> comments) {
        // Appends rather than replaces; the fetch is made only in onCreate, so this fills the list
        // once per screen.
        commentsAdapter.comments.addAll(comments);
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a comment the server saved to the end of the list and empties the input.
     */
    public void onCommentSaved(PostComment comment) {
        // The new row sits at size - 1; with 4 comments, the saved one lands at index 4 and the
        // list scrolls there.
        commentsAdapter.comments.add(comment);
        commentsAdapter.notifyItemInserted(commentsAdapter.comments.size() - 1);
        commentsList.scrollToPosition(commentsAdapter.comments.size() - 1);
        // The input is cleared only after the server has saved the comment, so a failed send keeps
        // the text.
        commentInput.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_comment) {
            String text = commentInput.getText().toString().trim();
            // Blank or whitespace-only input sends nothing.
            if (text.isEmpty()) return;
            HashMap<String, Object> data = new HashMap<>();
            data.put("user_uid", userUid);
            data.put("post_uid", post.uid);
            data.put("comment", text);
            ToastHelper.getApiService(this).addComment(new BasePayload<>("christiancommunity@saveComment", data))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommentSavedCallback(this));
        } else if (id == R.id.report_post) {
            report(post.uid, "post");
        } else {
            // detail_close is the only other registered button.
            commentDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment in full, with its own like, options and "see original".
     */
    public void openComment(PostComment comment) {
        detailName.setText(comment.user_name);
        // show_original_text decides which text the panel starts with;
        // CommentTextViewToggleListener switches it later.
        detailText.setText(comment.show_original_text ? comment.original_text : comment.comment);
        detailLikeCount.setText(String.valueOf(comment.number_of_likes));
        // The icon is tinted blue when the user has liked the comment, and the default colour
        // otherwise.
        detailLikeIcon.setColorFilter(resources.getColor(
                comment.user_liked ? R.color.blue : R.color.comment_like_icon_default_color));

        ImageView options = findViewById(R.id.detail_options);
        // The listeners are rebuilt on every open, so they act on the comment now shown and not on
        // one opened earlier.
        detailLikeIcon.setOnClickListener(new CommentLikeToggleListener(commentsAdapter, detailLikeCount, comment, detailLikeIcon));
        detailLikeCount.setOnClickListener(new CommentLikeClickListener(commentsAdapter, comment, detailLikesLayout, detailLikeIcon));
        options.setOnClickListener(new CommentOptionsListener(commentsAdapter, comment, detailLikesLayout, options));
        View seeOriginal = findViewById(R.id.detail_see_original);
        // The see-original control is hidden when original_text is null or empty.
        seeOriginal.setVisibility(comment.original_text == null || comment.original_text.isEmpty() ? View.GONE : View.VISIBLE);
        seeOriginal.setOnClickListener(new CommentTextViewToggleListener(comment, detailText));
        commentDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Records the like or unlike (the views already show it) and sends "christiancommunity@likeComment".
     */
    public void toggleLike(PostComment comment, ImageView likeIcon, TextView likeCount) {
        // The count and flag change before the request: a liked comment with 5 likes becomes
        // unliked with 4, and liked=false is sent.
        comment.number_of_likes += comment.user_liked ? -1 : 1;
        comment.user_liked = !comment.user_liked;

        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", userUid);
        data.put("comment_uid", comment.uid);
        data.put("liked", comment.user_liked);
        // Both the reply and any error are ignored, so the local count stays as changed whatever
        // the server answers.
        ToastHelper.getApiService(this).send(new BasePayload<>("christiancommunity@likeComment", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> { });
    }

    /**
     * Offers "Delete" for the user's own comment and "Report" for anyone else's.
     */
    public void showCommentOptions(PostComment comment, int position, LinearLayout likesLayout, ImageView optionsIcon) {
        // A comment whose user_uid is null counts as someone else's, since equals(null) is false.
        boolean own = userUid.equals(comment.user_uid);
        // The dialog's single item matches CommentOptionChoiceListener, which does not read which.
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(own ? R.string.community_delete : R.string.community_report)},
                        new CommentOptionChoiceListener(this, comment, position, own))
                .show();
    }

    /**
     * Removes the comment at this row and sends "christiancommunity@deleteComment".
     */
    public void deleteComment(PostComment comment, int position) {
        // remove(int) removes by index, so position must still point at this comment; any earlier
        // removal shifts the later rows down.
        commentsAdapter.comments.remove(position);
        commentsAdapter.notifyItemRemoved(position);
        // The panel is hidden in case the deleted comment was the one open there.
        commentDetail.setVisibility(View.GONE);

        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", userUid);
        data.put("comment_uid", comment.uid);
        ToastHelper.getApiService(this).send(new BasePayload<>("christiancommunity@deleteComment", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> { });
    }

    /**
     * Opens the report screen for this post or comment.
     */
    public void report(String itemUid, String itemType) {
        // post_type always comes from this screen's post, also when a comment is reported.
        startActivity(new Intent(this, ReportPostActivity.class)
                .putExtra("item_uid", itemUid)
                .putExtra("item_type", itemType)
                .putExtra("post_type", post.post_type));
    }
}
