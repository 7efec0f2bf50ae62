package core.network;

import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.quiz.models.responses.PlayStatsResponse;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's server as Retrofit calls (ToastHelper.getApi). Every call POSTs its
 * {"action","data"} payload to the API URL itself, as ToastHelper.sendRequest does.
 */
public interface ApiService {
    /**
     * "notifications@checkUpdate" with a CheckForUpdate.
     */
    @POST(".")
    Single<BaseResponsePayload> checkForUpdate(@Body BasePayload payload);

    /**
     * "feedback@saveComment" with a Feedback.
     */
    @POST(".")
    Single<BaseResponsePayload> saveComment(@Body BasePayload payload);

    /**
     * "christiancommunity@reportPost" with a PostReportModel.
     */
    @POST(".")
    Single<BaseResponsePayload> postReport(@Body BasePayload payload);

    /**
     * Any action whose answer is only status and msg, e.g. "documentsync@deleteRecord".
     */
    @POST(".")
    Single<BaseResponsePayload> send(@Body BasePayload payload);

    /**
     * "questions@getPlayStats" with {user_uid, opponent_uid}: both players' play stats.
     */
    @POST(".")
    Single<BaseResponsePayload<PlayStatsResponse>> getPlayStats(@Body BasePayload payload);

    /**
     * "audio@downloadChapterAudio" with {tablename, book, chapter, isAkuapem}: the chapter's audio
     * files (base64), or data null when the server has none.
     */
    @POST(".")
    Single<DownloadAudioResponse> downloadAudio(@Body BasePayload payload);

    /**
     * "christiancommunity@getPosts" / "christiancommunity@getUserPosts" with {user_uid, offset, limit}:
     * a page of posts, newest first.
     */
    @POST(".")
    Single<BaseResponsePayload<List<SocialPost>>> getPosts(@Body BasePayload payload);

    /**
     * "christiancommunity@getComments" with {user_uid, post_uid}: the post's comments.
     */
    @POST(".")
    Single<BaseResponsePayload<List<PostComment>>> getComments(@Body BasePayload payload);

    /**
     * "christiancommunity@saveComment" with {user_uid, post_uid, comment}: the saved comment.
     */
    @POST(".")
    Single<BaseResponsePayload<PostComment>> addComment(@Body BasePayload payload);

    /**
     * "christiancommunity@getBackgrounds": the backgrounds a text post can use.
     */
    @POST(".")
    Single<BaseResponsePayload<List<BackgroundImage>>> getBackgrounds(@Body BasePayload payload);
}
