/*
 * An empty ArrayList of posts; the activity passed to the constructor is not stored.
 */
package app.userposts.viewmodel;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.ArrayList;

public class SocialPostList extends ArrayList<SocialPost> {

    public SocialPostList(UserPostsActivity activity) {
    }

}
