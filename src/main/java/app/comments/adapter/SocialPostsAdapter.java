/*
 * Shows community posts in a RecyclerView whose list is shared with the caller and grown in place
 * by addPosts. Each bind picks the displayed text (translated or original), lays it either over a
 * background image or as a plain caption, and attaches fresh listeners that report back to the
 * hosting screen through PostsListener. Likes are applied to the post object and the row first,
 * then sent to the server on an IO thread with the reply ignored. The adapter, its listeners and
 * the post objects all work on the same instances, so a change to a post shows up the next time
 * its row is bound.
 */
package app.comments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.HashMap;
import java.util.List;

import app.core.support.AppPreferences;
import common.ui.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Community posts as rows: author, text (over its background for media type 1), "see original",
 * likes and comments. Taps go to the hosting screen through listener.
 */
public class SocialPostsAdapter extends RecyclerView.Adapter<SocialPostsAdapter.SocialPostViewHolder> {

    /**
     * What the hosting screen does when a post is opened (tap, comment or menu) or liked.
     */
    public interface PostsListener {
        void onPostSelected(SocialPost post);

        void onPostLiked(SocialPost post);
    }

    public final Context context;
    /**
     * Mutated by addPosts, so the caller must pass a modifiable list.
     */
    public final List<SocialPost> posts;
    public final PostsListener listener;

    public SocialPostsAdapter(Context context, List<SocialPost> posts, PostsListener listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    /**
     * Appends a page of posts.
     */
    public void addPosts(List<SocialPost> newPosts) {
        // The insert starts at the old size, e.g. 10 posts plus a page of 5 notifies rows 10 to 14
        // only, so the rows already shown are not rebound.
        int start = posts.size();
        posts.addAll(newPosts);
        notifyItemRangeInserted(start, newPosts.size());
    }

    /**
     * Likes or unlikes the post at once on its row and sends "christiancommunity@likePost".
     */
    public void likePost(SocialPost post) {
        // The count is adjusted before the flag flips, so it reads the old state: unliked with 7
        // likes becomes liked with 8, and liked with 8 goes back to 7.
        post.number_of_likes += post.user_liked ? -1 : 1;
        post.user_liked = !post.user_liked;
        // The post must be one of the instances in posts; indexOf compares with equals, and the
        // row is redrawn at once.
        notifyItemChanged(posts.indexOf(post));

        HashMap<String, Object> data = new HashMap<>();
        // Needs a registered user, since getUser returns null before registration.
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        data.put("post_uid", post.uid);
        // Sends the new state after the toggle, so the server is told the outcome, not the
        // previous value.
        data.put("liked", post.user_liked);
        ToastHelper.getApiService(context).send(new BasePayload<>("christiancommunity@likePost", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> { });
    }

    @Override
    public SocialPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SocialPostViewHolder(LayoutInflater.from(context).inflate(R.layout.social_post_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SocialPostViewHolder holder, int position) {
        SocialPost post = posts.get(position);
        // The same choice feeds either caption, so "see original" works the same for media and
        // text posts.
        String text = post.show_original_text ? post.original_text : post.text;

        holder.name.setText(post.user_name);
        // Media type 1 puts the text over the loaded background; every other type uses the plain
        // caption and hides the media block.
        if (post.media_type == 1) {
            holder.media.setVisibility(View.VISIBLE);
            Glide.with(context).load(post.background).into(holder.background);
            holder.mediaCaption.setText(text);
            // The unused caption is cleared in both branches because rows are recycled and could
            // still hold another post's text.
            holder.caption.setText("");
        } else {
            holder.media.setVisibility(View.GONE);
            holder.caption.setText(text);
            holder.mediaCaption.setText("");
        }
        // Hidden when there is no original text, whether null or empty.
        holder.seeOriginal.setVisibility(post.original_text == null || post.original_text.isEmpty()
                ? View.GONE : View.VISIBLE);
        holder.likeCount.setText(String.valueOf(post.number_of_likes));
        holder.likeIcon.setColorFilter(context.getResources().getColor(
                post.user_liked ? R.color.blue : R.color.comment_like_icon_default_color));
        holder.commentCount.setText(String.valueOf(post.number_of_comments));

        // Listeners are rebuilt per bind so each one acts on the post currently shown in the
        // recycled row.
        holder.itemView.setOnClickListener(new SocialPostOpenClickListener(this, post));
        holder.commentCount.setOnClickListener(new SocialPostCommentClickListener(this, post));
        holder.menu.setOnClickListener(new SocialPostMenuClickListener(this, post));
        holder.likeIcon.setOnClickListener(new SocialPostLikeClickListener(this, post));
        holder.seeOriginal.setOnClickListener(new SocialPostTextToggleListener(post, holder));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public static class SocialPostViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView caption;
        public final View media;
        public final ImageView background;
        public final TextView mediaCaption;
        public final TextView seeOriginal;
        public final ImageView likeIcon;
        public final TextView likeCount;
        public final TextView commentCount;
        public final ImageView menu;

        public SocialPostViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.post_user_name);
            caption = view.findViewById(R.id.post_caption);
            media = view.findViewById(R.id.post_media);
            background = view.findViewById(R.id.post_background);
            mediaCaption = view.findViewById(R.id.post_media_caption);
            seeOriginal = view.findViewById(R.id.post_see_original);
            likeIcon = view.findViewById(R.id.post_like_icon);
            likeCount = view.findViewById(R.id.post_like_count);
            commentCount = view.findViewById(R.id.post_comment_count);
            menu = view.findViewById(R.id.post_menu);
        }
    }
}
