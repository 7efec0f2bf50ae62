/*
 * Robolectric tests of the community screens run against StubServer, whose URL is put in the
 * api_url system property before each test. The screens covered are the entry flow, the feed,
 * comments, new text posts, reports and the user's own posts. Each test seeds data by posting
 * straight to the server with call, opens activities and clicks views. Answers arrive on other
 * threads and are delivered through the main looper, so each test then polls with waitFor. What
 * the app sent is checked afterwards by action name through StubServer.received, using got, last,
 * sent and has.
 */
package com.pelvatro.christian_community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.pelvatro.MainActivity;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.server.StubServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.comments.adapter.CommentsAdapter.CommentViewHolder;
import app.comments.adapter.SocialPostsAdapter.SocialPostViewHolder;
import app.core.support.AppPreferences;
import app.store.PrefsStore;
import app.textpost.listeners.BackgroundOptionClickListener;
import de.hdodenhof.circleimageview.CircleImageView;

/** The community screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * User uid for this test; nanoTime makes it unique, so own-post pages see only the posts this
     * test seeded.
     */
    String me;

    @Before
    public void setUp() {
        // The app and call both read api_url, so both reach the same server.
        System.setProperty("api_url", StubServer.start());
        me = "u" + System.nanoTime();
        // every field PrefsStore.getUser reads (the report needs its uid)
        StringBuilder user = new StringBuilder("{\"user_uid\":\"" + me + "\"");
        // Every listed key gets "x", giving for example
        // {"user_uid":"u…","name":"x",…,"player_id":"x"}.
        for (String k : "name email mobile title country assembly gender church photo player_id".split(" ")) user.append(",\"").append(k).append("\":\"x\"");
        AppPreferences.getInstance().putString("user_data_key", user.append("}").toString());
        // Dropping the cached PrefsStore makes the next getInstance build a new one, which reads
        // the user just written instead of state kept from an earlier test.
        PrefsStore.instance = null;
    }

    /**
     * Polls every 10 ms for up to 15 s, draining the main looper each round so answers posted back
     * from worker threads are handled.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Time is checked before each drain, so a condition that never holds fails with "timed
            // out" and does not loop forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }
    static Intent intent(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }
    static String started(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }
    static String text(TextView v) { return v.getText().toString(); }
    static String str(int id) { return RuntimeEnvironment.getApplication().getString(id); }
    /**
     * Actions are namespaced: got("likePost") returns the bodies received for
     * "christiancommunity@likePost", in arrival order.
     */
    static List<JSONObject> got(String action) { return StubServer.received("christiancommunity@" + action); }
    /**
     * Returns null when the action never arrived, so sent reports false instead of throwing.
     */
    static JSONObject last(String action) { List<JSONObject> received = got(action); return received.isEmpty() ? null : received.get(received.size() - 1); }
    static boolean sent(String action, String key, String value) {
        JSONObject data = last(action);
        return data != null && value.equals(data.optString(key));
    }
    static void has(JSONObject sent, Object... fields) {
        // Fields come in key/value pairs and are compared as strings: has(j, "post_type", 2)
        // compares "2" with j.optString("post_type"), and a missing key reads as "".
        for (int i = 0; i < fields.length; i += 2) assertEquals(String.valueOf(fields[i + 1]), sent.optString((String) fields[i]));
    }
    static RecyclerView.ViewHolder row(Activity a, int list, int position) {
        // Draining first lets pending adapter updates bind; the result is null if that position
        // has no bound holder.
        idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    /** Sends an action to the server stand-in (what other members did) and returns its answer. */
    static JSONObject call(String action, JSONObject data) throws Exception {
        // Builds the same {"action","data"} envelope the app sends and posts it to api_url without
        // going through the app's code.
        URLConnection c = new URL(System.getProperty("api_url")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("action", "christiancommunity@" + action).put("data", data).toString().getBytes("UTF-8"));
        // The \A delimiter makes the scanner return the whole response body as one token.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** A text post written by user, as the server stores it. */
    static SocialPost seedPost(String user, String text) throws Exception {
        JSONObject post = call("createPost", new JSONObject().put("user_uid", user).put("text", text).put("post_type", 1));
        // The server returns the stored post under data, and Gson maps it onto SocialPost so tests
        // can compare its uid.
        return new Gson().fromJson(post.getJSONObject("data").toString(), SocialPost.class);
    }

    // Acceptance
    @Test
    public void communityEntryAsksForAnAccountThenShowsPolicyUntilAcceptedThenOpensCommunity() {
        // An empty user record means no account, so tapping the community icon opens a dialog and
        // no screen.
        AppPreferences.getInstance().putString("user_data_key", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.social_icon_cnt).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The dialog's positive button leads to RegistrationActivity, which is built from the
        // intent it started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegistrationActivity form = open(RegistrationActivity.class, shadowOf(main).getNextStartedActivity());
        form.nameInput.setText("Kofi");
        form.emailInput.setText("kofi@example.com");
        form.mobileInput.setText("0244");
        form.findViewById(R.id.register_btn).performClick();
        waitFor(form::isFinishing);
        // Once registration has finished, a second tap finds an account but no accepted policy, so
        // it opens the policy screen.
        main.findViewById(R.id.social_icon_cnt).performClick();
        assertEquals(CommunityPrivacyAcceptance.class.getName(), started(main));

        CommunityPrivacyAcceptance policy = open(CommunityPrivacyAcceptance.class, null);
        policy.findViewById(R.id.accept_policy).performClick();
        // Accepting stores com_policy_acceptance, opens the community main screen and finishes the
        // policy screen.
        assertTrue(AppPreferences.getInstance().getBoolean("com_policy_acceptance"));
        assertEquals(ChristianComMainActivity.class.getName(), started(policy));
        assertTrue(policy.isFinishing());

        // With the flag now set, openCommunity goes straight to ChristianComMainActivity.
        main.openCommunity();
        assertEquals(ChristianComMainActivity.class.getName(), started(main));
    }

    // The feed
    @Test
    public void feedListsNewestFirstLikesOpensCommentsAndShowsOriginal() throws Exception {
        // Two posts are seeded in order; the feed must list the later one first.
        seedPost("u-ama", "First post");
        SocialPost second = seedPost("u-ama", "Second post");
        ChristianComMainActivity feed = open(ChristianComMainActivity.class, null);
        waitFor(() -> feed.postsAdapter.getItemCount() >= 2);
        // Waits as well for the native TemplateView in the ad slot, so the ad has loaded before
        // the rows are read.
        waitFor(() -> ((android.widget.FrameLayout) feed.findViewById(R.id.template_ad)).getChildAt(0)
                instanceof com.pelvatro.adviews.native_ad_template.TemplateView);
        assertEquals("Second post", feed.postsAdapter.posts.get(0).text);
        assertEquals("First post", feed.postsAdapter.posts.get(1).text);

        // Likes are read before the tap; the row shows likes + 1 at once, while the likePost
        // request is checked separately.
        int likes = feed.postsAdapter.posts.get(0).number_of_likes;
        ((SocialPostViewHolder) row(feed, R.id.posts_list, 0)).likeIcon.performClick();
        // The holder is fetched again after the click, so the assertion reads the row as it is
        // bound now.
        SocialPostViewHolder first = (SocialPostViewHolder) row(feed, R.id.posts_list, 0);
        assertEquals(String.valueOf(likes + 1), text(first.likeCount));
        waitFor(() -> sent("likePost", "post_uid", second.uid));

        // With original_text set, each see-original tap swaps the caption between it and text.
        feed.postsAdapter.posts.get(0).original_text = "Post a ɛtɔ so abien";
        first.seeOriginal.performClick();
        assertEquals("Post a ɛtɔ so abien", text(first.caption));
        first.seeOriginal.performClick();
        assertEquals("Second post", text(first.caption));

        // Tapping the row, its comment count or its menu must each open CommentsActivity with this
        // same post as the serializable "post" extra.
        for (View tap : new View[]{first.itemView, first.commentCount, first.menu}) {
            tap.performClick();
            Intent opened = shadowOf(feed).getNextStartedActivity();
            assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(second.uid, ((SocialPost) opened.getSerializableExtra("post")).uid);
        }
        feed.findViewById(R.id.new_post).performClick();
        assertEquals(CreateTextPostActivity.class.getName(), started(feed));
        feed.findViewById(R.id.my_posts).performClick();
        assertEquals(UserPostsActivity.class.getName(), started(feed));
    }

    // Comments
    @Test
    public void commentsListAddLikeOptionsOnThatRowAndOriginal() throws Exception {
        SocialPost post = seedPost("u-ama", "Pray for me");
        // One comment by another member, so the screen opens with exactly one row.
        call("saveComment", new JSONObject().put("user_uid", "u-ama").put("post_uid", post.uid).put("comment", "God is good"));
        CommentsActivity screen = open(CommentsActivity.class, intent(CommentsActivity.class).putExtra("post", post));
        waitFor(() -> screen.commentsAdapter.getItemCount() == 1);

        screen.commentInput.setText("Amen");
        screen.findViewById(R.id.send_comment).performClick();
        // After sending, the list grows to 2 with the new comment last, and saveComment carries
        // its text.
        waitFor(() -> screen.commentsAdapter.getItemCount() == 2);
        assertEquals("Amen", screen.commentsAdapter.comments.get(1).comment);
        assertTrue(sent("saveComment", "comment", "Amen"));

        // Row 0 is the seeded comment by the other member.
        CommentViewHolder other = (CommentViewHolder) row(screen, R.id.comments_list, 0);
        other.likeIcon.performClick();
        assertEquals("1", text(other.likeCount));
        // Liking tints the icon blue with SRC_ATOP; the comparison works because
        // PorterDuffColorFilter equality compares colour and mode.
        assertEquals(new PorterDuffColorFilter(screen.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP),
                other.likeIcon.getColorFilter());
        String liked = screen.commentsAdapter.comments.get(0).uid;
        waitFor(() -> sent("likeComment", "comment_uid", liked));

        // See-original stays hidden while original_text is null.
        assertEquals(View.GONE, other.seeOriginal.getVisibility());
        screen.commentsAdapter.comments.get(0).original_text = "Onyame yɛ";
        // Binding this holder by hand applies the changed model without notifying the adapter.
        screen.commentsAdapter.onBindViewHolder(other, 0);
        assertEquals(View.VISIBLE, other.seeOriginal.getVisibility());
        other.seeOriginal.performClick();
        assertEquals("Onyame yɛ", text(other.commentText));
        // Tapping the row opens the detail panel, whose own toggle swaps the detail text on each
        // tap: first to the comment, then back to its original.
        other.itemView.performClick();
        View detailOriginal = screen.findViewById(R.id.detail_see_original);
        assertEquals(View.VISIBLE, detailOriginal.getVisibility());
        detailOriginal.performClick();
        assertEquals("God is good", text(screen.detailText));
        detailOriginal.performClick();
        assertEquals("Onyame yɛ", text(screen.detailText));
        screen.findViewById(R.id.detail_close).performClick();

        // For another member's comment, the first option opens ReportPostActivity with that
        // comment's uid and item_type "comment".
        other.optionsIcon.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportPostActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(liked, report.getStringExtra("item_uid"));
        assertEquals("comment", report.getStringExtra("item_type"));

        String amen = screen.commentsAdapter.comments.get(1).uid;
        // Row 1 is the user's own "Amen"; its detail has no original to toggle.
        row(screen, R.id.comments_list, 1).itemView.performClick();
        assertEquals("Amen", text(screen.detailText));
        assertEquals(View.GONE, detailOriginal.getVisibility());
        screen.findViewById(R.id.detail_options).performClick();
        // The first detail option removes the comment from the list at once, and deleteComment is
        // then sent with its uid.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, screen.commentsAdapter.getItemCount());
        assertEquals("God is good", screen.commentsAdapter.comments.get(0).comment);
        waitFor(() -> sent("deleteComment", "comment_uid", amen));
    }

    // A new text post
    @Test
    public void newTextPostTakesTypeAndBackgroundPostsToFeedAndCancelAsksFirst() throws Exception {
        CreateTextPostActivity create = open(CreateTextPostActivity.class, null);
        // Opening the screen shows a post-type dialog; picking item 1 sets postType 2 with the
        // label "Prayer request".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Integer.valueOf(2), create.postType);
        assertEquals("Prayer request", text(create.postTypeLabel));

        // Backgrounds from the server fill a row of circles, and the loading view is hidden once
        // they are there.
        waitFor(() -> create.backgroundsLayout.getChildCount() > 0);
        assertEquals(View.GONE, create.loadingView.getVisibility());
        CircleImageView circle = null;
        BackgroundImage background = null;
        // Walks the circles until one whose click listener holds a background with a non-empty
        // code; that one is tapped later.
        for (int i = 0; background == null || background.getCode().isEmpty(); i++) {
            circle = (CircleImageView) create.backgroundsLayout.getChildAt(i);
            background = ((BackgroundOptionClickListener) shadowOf(circle).getOnClickListener()).backgroundImage;
        }
        BooleanSupplier shown = () -> create.backgroundPreview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) create.backgroundPreview.getDrawable()).getBitmap() != null;
        waitFor(shown); // the one preselected
        // Child 0 is the no-background choice: tapping it removes the preview bitmap.
        create.backgroundsLayout.getChildAt(0).performClick(); // none
        assertFalse(shown.getAsBoolean());
        circle.performClick();
        assertSame(background, create.selectedBackground);
        waitFor(shown);
        // The selected circle gets a black border.
        assertEquals(create.getResources().getColor(R.color.black), circle.getBorderColor());

        create.postInput.setText("He restored my sight");
        create.findViewById(R.id.send_post).performClick();
        waitFor(create::isFinishing);
        // The post sent carries the text, post_type 2 from the dialog, media_type 1, the chosen
        // background's URL and this test's uid.
        has(last("createPost"), "text", "He restored my sight", "post_type", 2, "media_type", 1,
                "background", background.getUrl(), "user_uid", me);

        ChristianComMainActivity feed = open(ChristianComMainActivity.class, null);
        waitFor(() -> feed.postsAdapter.getItemCount() > 0);
        // A new feed lists the just-created post first.
        assertEquals("He restored my sight", feed.postsAdapter.posts.get(0).text);

        CreateTextPostActivity dropped = open(CreateTextPostActivity.class, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With a type chosen, cancel asks for confirmation first; the screen finishes only after
        // the positive button.
        dropped.findViewById(R.id.cancel_post).performClick();
        assertFalse(dropped.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dropped.isFinishing());
    }

    // Reporting a post
    @Test
    public void reportNeedsReasonSendsFullReportAndShowsRefusal() throws Exception {
        SocialPost post = seedPost("u-ama", "Buy my goods");
        ReportPostActivity report = open(ReportPostActivity.class, intent(ReportPostActivity.class)
                .putExtra("item_uid", post.uid).putExtra("item_type", "post").putExtra("post_type", 1));
        int before = got("reportPost").size();
        // With no tag chosen, submit only shows fill_all_forms.
        report.findViewById(R.id.submit_report).performClick();
        assertEquals(str(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());
        // "Others" alone is refused as well while the message stays empty.
        report.findViewById(R.id.report_tag_others).performClick();
        // Clears earlier toasts so this assertion sees a new one and not the previous toast again.
        ShadowToast.reset();
        report.findViewById(R.id.submit_report).performClick();
        assertEquals(str(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.report_tag_spam).performClick();
        report.findViewById(R.id.submit_report).performClick();
        // The progress dialog is itself an AlertDialog, so the wait is for a different one: the
        // result dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != report.progressDialog);
        // get(before) is the first report sent in this test; a Spam tag goes with an empty
        // report_msg.
        has(got("reportPost").get(before), "item_uid", post.uid, "item_type", "post", "post_type", 1,
                "report_tag", "Spam", "report_msg", "", "user_uid", me);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.success), shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(report.isFinishing());

        // An unknown item uid makes the server refuse; the screen shows post_report_error and
        // stays open.
        ReportPostActivity refused = open(ReportPostActivity.class, intent(ReportPostActivity.class)
                .putExtra("item_uid", "no-such-post").putExtra("item_type", "post"));
        refused.findViewById(R.id.report_tag_spam).performClick();
        refused.findViewById(R.id.submit_report).performClick();
        waitFor(() -> str(R.string.post_report_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    // My posts
    @Test
    public void myPostsLoadNextPageFromOffsetOnScrollAndReloadOnPull() throws Exception {
        // Twelve posts by this user, newest "Post 11"; the first page holds 10, requested from
        // offset 0.
        for (int i = 0; i < 12; i++) {
            seedPost(me, "Post " + i);
        }
        int before = got("getUserPosts").size();
        UserPostsActivity mine = open(UserPostsActivity.class, null);
        waitFor(() -> mine.postsAdapter.getItemCount() == 10);
        assertEquals(0, got("getUserPosts").get(before).getInt("offset"));
        assertEquals("Post 11", mine.postsAdapter.posts.get(0).text);

        ((RecyclerView) mine.findViewById(R.id.user_posts_list)).scrollToPosition(9);
        waitFor(() -> mine.postsAdapter.getItemCount() == 12);
        assertEquals(10, last("getUserPosts").getInt("offset"));
        assertEquals("Post 0", mine.postsAdapter.posts.get(11).text);

        int pulled = got("getUserPosts").size();
        mine.swipeRefresh.setRefreshing(true); // as the pull gesture does before calling the listener
        // SwipeRefreshLayout keeps its listener private, so reflection fetches it to call
        // onRefresh as the gesture would.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(mine.swipeRefresh)).onRefresh();
        waitFor(() -> !mine.swipeRefresh.isRefreshing());
        // A pull reloads from offset 0, so the first row is again "Post 11".
        assertEquals(0, got("getUserPosts").get(pulled).getInt("offset"));
        assertEquals("Post 11", mine.postsAdapter.posts.get(0).text);

        // A pull that fails (no server) stops the spinner and lets the list load again.
        System.setProperty("api_url", "http://127.0.0.1:1/");
        mine.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(mine.swipeRefresh)).onRefresh();
        waitFor(() -> !mine.swipeRefresh.isRefreshing());
        // isLoading is back to false, so later scrolls can request pages again.
        assertFalse(mine.isLoading);
        // Puts the working server URL back for later requests.
        System.setProperty("api_url", StubServer.start());
    }
}
