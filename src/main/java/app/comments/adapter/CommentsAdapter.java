/*
 * Binds a list of post comments to rows and gives each control of a row its own click listener,
 * built with the current comment. The list is kept by reference, so changes made to it by the
 * activity or by the listeners show up when the rows are rebound. Per-comment flags
 * (show_original_text, user_liked) decide which text is shown and how the like icon is tinted.
 * Likes are shown as a toast through onLikesClicked.
 */
package app.comments.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import java.util.List;

import common.ui.ToastHelper;

/**
 * A post's comments as rows: author, text, "see original", like icon and count, options. Taps go to
 * the CommentsActivity held in listener.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    /**
     * Used both as the inflation context and as the target the row listeners report to.
     */
    public final Activity listener;
    public final Resources resources;
    public final List<PostComment> comments;

    public CommentsAdapter(Activity listener, List<PostComment> comments) {
        this.listener = listener;
        // Taken once from the activity, so strings and colours come from its configuration at
        // construction time.
        this.resources = listener.getResources();
        this.comments = comments;
    }

    /**
     * Pops the tapped icon and tells how many people like the comment.
     */
    public void onLikesClicked(PostComment comment, LinearLayout likesLayout, ImageView icon) {
        ToastHelper.animateIcon(listener, icon);
        // The like count fills the community_likes format string, e.g. 4 likes becomes that string
        // with 4 in it.
        ToastHelper.showToast(listener, resources.getString(R.string.community_likes, comment.number_of_likes));
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(listener).inflate(R.layout.comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        PostComment comment = comments.get(position);

        holder.name.setText(comment.user_name);
        // When show_original_text is true the original text replaces the displayed comment;
        // CommentTextToggleListener flips this per comment.
        holder.commentText.setText(comment.show_original_text ? comment.original_text : comment.comment);
        // The "see original" link is hidden when there is no original text, whether null or empty.
        holder.seeOriginal.setVisibility(comment.original_text == null || comment.original_text.isEmpty()
                ? View.GONE : View.VISIBLE);
        holder.likeCount.setText(String.valueOf(comment.number_of_likes));
        holder.likeIcon.setColorFilter(resources.getColor(
                comment.user_liked ? R.color.blue : R.color.comment_like_icon_default_color));

        // All listeners are built anew on each bind, because recycled views would otherwise keep
        // acting on the comment they showed before.
        holder.itemView.setOnClickListener(new CommentDetailClickListener(this, comment));
        holder.name.setOnClickListener(new CommentOpenClickListener(this, comment));
        holder.seeOriginal.setOnClickListener(new CommentTextToggleListener(comment, holder));
        holder.likeIcon.setOnClickListener(new CommentLikeHolderToggleListener(this, holder, comment));
        holder.likeCount.setOnClickListener(new CommentHolderClickListener(this, comment, holder));
        holder.optionsIcon.setOnClickListener(new CommentOptionsClickListener(this, comment, holder));
    }

    @Override
    public int getItemCount() {
        // No null check, so the list given to the constructor must not be null.
        return comments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView commentText;
        public final TextView seeOriginal;
        public final LinearLayout likesLayout;
        public final ImageView likeIcon;
        public final TextView likeCount;
        public final ImageView optionsIcon;

        public CommentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.comment_user_name);
            commentText = view.findViewById(R.id.comment_text);
            seeOriginal = view.findViewById(R.id.comment_see_original);
            likesLayout = view.findViewById(R.id.comment_likes_layout);
            likeIcon = view.findViewById(R.id.comment_like_icon);
            likeCount = view.findViewById(R.id.comment_like_count);
            optionsIcon = view.findViewById(R.id.comment_options);
        }
    }
}
