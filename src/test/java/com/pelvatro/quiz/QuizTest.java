/*
 * Drives the quiz screens end to end under Robolectric against StubServer: registration, the
 * dashboard, the head-to-head screen, the question board, question reports, results and correct
 * answers. Every test starts from setUp, which gives it a fresh server URL, a new player uid and a
 * rebuilt GameStore. Screens are chained by taking the intent an activity started (next) and
 * building the target from it (open). waitFor and later pump the main looper so that server
 * replies and timers get delivered. sent() then reads back what the server got from this player.
 */
package com.pelvatro.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.report_question.ReportQuestion;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.models.GamePrize;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.server.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.support.AppPreferences;
import app.handlers.quiz.store.GameStore;

/** The quiz from registration to the correct answers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Rebuilt in setUp after the singleton is cleared, so coins and keys set by one test never
     * reach another.
     */
    GameStore store;
    /**
     * JUnit builds a new instance for each test, so nanoTime gives each test its own uid, and
     * sent() can pick this player's requests out of everything StubServer received.
     */
    String uid = "u" + System.nanoTime();

    @Before
    public void setUp() {
        // StubServer.start() returns the base URL, which goes into api_url before any screen is
        // built; dashboardRetriesAfterFailure depends on the screens reading this property when
        // they load.
        System.setProperty("api_url", StubServer.start());
        // a fresh player per test, so the server keeps no progress from another test
        AppPreferences.getInstance().putString("user_data_key", "{\"name\":\"Ama Owusu\",\"user_uid\":\"" + uid + "\"}");
        // Without this reset, getInstance would hand back the store left by the previous test.
        GameStore.instance = null;
        store = GameStore.getInstance();
    }

    /**
     * Polls done until it is true; each round idles the main looper so posted callbacks run, then
     * sleeps 10 ms so work on other threads can progress; gives up with "timed out" after 15
     * seconds.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before idling, so a condition that is already true returns
            // at once without running the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due, such as timer ticks or
     * the pause before the next question, without waiting in real time.
     */
    static void later(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    /**
     * Removes and returns the next intent the activity started, so each call consumes one; null
     * when none is queued.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
    static <T extends Activity> T open(Class<T> c, Intent i) {
        // Makes a test fail at the hop that opened the wrong screen; a null intent skips the check
        // and builds c with no extras.
        if (i != null) assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /** The data of the last request of this action that the server received from this test's player. */
    JSONObject sent(String action) {
        // Keeps overwriting last, so the newest matching request wins; requests carrying other
        // uids are ignored, and null means this player sent none.
        JSONObject last = null;
        for (JSONObject d : StubServer.received(action)) if (d.optString("user_uid").equals(uid)) last = d;
        return last;
    }

    // Registration
    @Test
    public void registrationDialogLeadsToRegistrationWhichStoresUserAndOpensDashboard() {
        // With no stored user, requireRegistration returns false and shows its dialog; the
        // positive button then starts RegistrationActivity from host.
        AppPreferences.getInstance().putString("user_data_key", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(MainActivity.requireRegistration(host, "quiz"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegistrationActivity a = open(RegistrationActivity.class, next(host));
        // Waits until the country spinner has been filled before the form is typed in.
        waitFor(() -> a.countrySpinner.getCount() > 0);
        ((EditText) a.findViewById(R.id.name_input)).setText("Kofi Mensah");
        ((EditText) a.findViewById(R.id.email_input)).setText("kofi@example.com");
        ((EditText) a.findViewById(R.id.mobile_input)).setText("0244000000");
        click(a, R.id.register_btn);
        // The activity finishes only once registration has gone through; after that the stored
        // user and the dashboard intent are checked.
        waitFor(a::isFinishing);
        assertEquals("Kofi Mensah", AppPreferences.getInstance().getUser().getName());
        assertEquals(GameDashboardActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void refusedRegistrationShowsServerMessage() {
        // Clears the user, and the form is sent empty; the test expects StubServer to refuse and
        // its message to reach the player as a toast, with the screen left open and no user
        // stored.
        AppPreferences.getInstance().putString("user_data_key", "");
        RegistrationActivity a = open(RegistrationActivity.class, null);
        click(a, R.id.register_btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The name is required", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(AppPreferences.getInstance().getUser());
    }

    // Dashboard
    @Test
    public void dashboardShowsStoreSavesChoicesAndOpensPanels() {
        // Set before the dashboard is built, so its first draw must show 5 coins and 2 keys from
        // the store.
        store.setInt("game_coins", 5);
        store.setInt("game_keys", 2);
        GameDashboardActivity a = open(GameDashboardActivity.class, null);
        assertEquals("5", text(a, R.id.number_of_coins));
        assertEquals("2", text(a, R.id.number_of_keys));
        // The language options arrive asynchronously; child 1 is the second option, and clicking
        // it must store its code at once.
        waitFor(() -> a.languageGroup.getChildCount() > 1);
        ((RadioButton) a.languageGroup.getChildAt(1)).performClick();
        assertEquals("tw", AppPreferences.getInstance().getString("game_language_settings"));
        // The sound switch starts enabled here, so a single click turns sound off in
        // AppPreferences.
        a.soundSwitch.performClick();
        assertFalse(AppPreferences.getInstance().isSoundEnabled());
        // Each row is {open button, close button, panel}: opening must show the panel and closing
        // must set it to GONE, for the hint, language and info panels in turn.
        for (int[] p : new int[][]{{R.id.hint_btn, R.id.hint_close_btn, R.id.hint_panel},
                {R.id.language_btn, R.id.language_done_btn, R.id.language_panel}, {R.id.info_btn, R.id.info_close_btn, R.id.info_panel}}) {
            click(a, p[0]);
            assertEquals(View.VISIBLE, a.findViewById(p[2]).getVisibility());
            click(a, p[1]);
            assertEquals(View.GONE, a.findViewById(p[2]).getVisibility());
        }
    }

    @Test
    public void dashboardRetriesAfterFailureAndRewardAddsCoins() {
        // Keeps the working URL, then swaps in another one while the dashboard is built, so its
        // first load ends in the loader view with the retry button.
        String url = System.getProperty("api_url");
        System.setProperty("api_url", "http://127.0.0.1:9/");
        GameDashboardActivity a = open(GameDashboardActivity.class, null);
        waitFor(() -> a.loaderView.getVisibility() == View.VISIBLE);
        // Restored before the retry, so the retry reaches StubServer and fills the challenge list.
        System.setProperty("api_url", url);
        click(a, R.id.retry_btn);
        waitFor(() -> a.challengeList.getCount() > 0);
        click(a, R.id.watch_ad_btn);
        // The reward counts as done once coins are above zero and rewardedAd has been cleared; the
        // coin label must then match the store.
        waitFor(() -> store.getValue().getCoins() > 0 && a.rewardedAd == null);
        assertEquals(String.valueOf(store.getValue().getCoins()), text(a, R.id.number_of_coins));
    }

    // Head-to-head
    HeadOnActivity headOn() {
        // Opens the dashboard, waits for challenges, clicks position 0 and follows the intent to
        // HeadOnActivity.
        GameDashboardActivity a = open(GameDashboardActivity.class, null);
        waitFor(() -> a.challengeList.getCount() > 0);
        a.challengeList.performItemClick(null, 0, 0);
        return open(HeadOnActivity.class, next(a));
    }

    @Test
    public void headOnShowsBothStatsAndStartsTheBoard() {
        HeadOnActivity h = headOn();
        // Waits until both players' stats are filled before starting.
        waitFor(() -> text(h, R.id.my_stats).length() > 0 && text(h, R.id.opponent_stats).length() > 0);
        click(h, R.id.start_game);
        Intent i = next(h);
        assertEquals(QuizBoardActivity.class.getName(), i.getComponent().getClassName());
        // The board receives the opponent and the challenge as parcelable extras.
        assertNotNull(i.getParcelableExtra("opponent_key"));
        assertNotNull(i.getParcelableExtra("challenge_key"));
    }

    // The board
    ActivityController<QuizBoardActivity> board() {
        HeadOnActivity h = headOn();
        click(h, R.id.start_game);
        ActivityController<QuizBoardActivity> c = Robolectric.buildActivity(QuizBoardActivity.class, next(h)).setup();
        // Ready once a question is showing and the answers board is not frozen, that is, while it
        // accepts an answer.
        waitFor(() -> c.get().questionBoard.getQuestion() != null && !c.get().answersBoard.isFrozen());
        return c;
    }

    static void nextQuestion(QuizBoardActivity q, Question old) {
        // Compares by identity, so a new Question object counts as the next question; a finishing
        // activity also ends the wait, which covers the last question.
        waitFor(() -> q.isFinishing() || (q.questionBoard.getQuestion() != old && !q.answersBoard.isFrozen()));
    }

    static void choose(QuizBoardActivity q, boolean right) {
        // Checks the first option whose isAnswer equals right; child i and answers.get(i) are
        // taken as the same option, and nothing is checked if no option matches.
        for (int i = 0; i < q.answersBoard.getChildCount(); i++)
            if (q.answersBoard.answers.get(i).isAnswer() == right) { ((RadioButton) q.answersBoard.getChildAt(i)).setChecked(true); return; }
    }

    boolean shows(QuizBoardActivity q, int array) {
        // The board shows one of several strings from the array, so the test checks membership
        // rather than one exact text.
        return Arrays.asList(q.getResources().getStringArray(array)).contains(text(q, R.id.result_message));
    }

    @Test
    public void answersShowRightOrWrongAddThePrizeAndAskTheNext() {
        QuizBoardActivity q = board().get();
        GamePrize prize = q.prize;
        assertNotNull(prize);
        // A coins prize is counted in game_coins and any other type in game_keys; a correct answer
        // must raise that count by prize.getAmount().
        int before = store.getInt(prize.getType().equals("coins") ? "game_coins" : "game_keys");
        Question first = q.questionBoard.getQuestion();
        choose(q, true);
        click(q, R.id.post_answer);
        assertTrue(shows(q, R.array.correct_emojis));
        assertEquals(before + prize.getAmount(), store.getInt(prize.getType().equals("coins") ? "game_coins" : "game_keys"));
        // Clears any keys the prize added, so the wrong answer below has no key to spend, unlike
        // saveMeSpendsAKeyAndAsksAgain.
        store.setInt("game_keys", 0);
        // Runs the delay between a result and the next question.
        later(2000);
        nextQuestion(q, first);
        choose(q, false);
        click(q, R.id.post_answer);
        assertTrue(shows(q, R.array.wrong_emojis));
    }

    @Test
    public void timerRunsOutIntoTimeOut() {
        QuizBoardActivity q = board().get();
        // getDuration() is used as milliseconds; for example a 20000 duration advances 21000 ms,
        // one second past the end, so the time-out message must be showing.
        later(q.questionBoard.getQuestion().getDuration() + 1000);
        assertEquals(q.getString(R.string.time_out), text(q, R.id.result_message));
    }

    @Test
    public void saveMeSpendsAKeyAndAsksAgain() throws Exception {
        // One key, so a wrong answer offers save-me; spending it leaves 0, and the next question
        // request carries is_save_me true.
        store.setInt("game_keys", 1);
        QuizBoardActivity q = board().get();
        Question asked = q.questionBoard.getQuestion();
        choose(q, false);
        click(q, R.id.post_answer);
        assertEquals(View.VISIBLE, q.saveMeContainer.getVisibility());
        click(q, R.id.save_me_btn);
        assertEquals(0, store.getValue().getKeys());
        nextQuestion(q, asked);
        assertTrue(sent("questions@getQuestion").getBoolean("is_save_me"));
    }

    /** Reports the question on the board, as the player leaves and returns; the sent question_uid. */
    String report(ActivityController<QuizBoardActivity> c) throws Exception {
        // Starts the report, pauses the board as the player leaves for the report screen, checks
        // the report shows the board's question, sends it, waits for the report to close, then
        // resumes the board and returns the question_uid StubServer received.
        click(c.get(), R.id.question_error_reporting_btn);
        Intent report = next(c.get());
        // The board must survive this pause, unlike the plain pause in
        // leavingPostsTheQuestionAsWrongAndCloses, which ends it.
        c.pause();
        ReportQuestion r = open(ReportQuestion.class, report);
        assertEquals(c.get().questionBoard.getQuestion().getQuestionDescription(), r.question.getQuestionDescription());
        ((EditText) r.findViewById(R.id.report_message)).setText("Two options are the same");
        click(r, R.id.submit_report);
        waitFor(r::isFinishing);
        c.resume();
        return sent("questions@reportQuestion").getString("question_uid");
    }

    @Test
    public void reportSendsTheQuestionOnTheBoardAndTheTimerTicksAfterReturning() throws Exception {
        ActivityController<QuizBoardActivity> c = board();
        QuizBoardActivity q = c.get();
        Question first = q.questionBoard.getQuestion();
        assertEquals(first.getQuestionUID(), report(c));
        choose(q, true);
        click(q, R.id.post_answer);
        later(2000);
        nextQuestion(q, first);
        // Reads the timer, advances one second and expects the text to change, which proves the
        // countdown still ticks after coming back from the report.
        String time = text(q, R.id.time);
        later(1000);
        assertNotEquals(time, text(q, R.id.time));
        // A second report must send the question now on the board, which is a different question
        // from the first one reported.
        assertEquals(q.questionBoard.getQuestion().getQuestionUID(), report(c));
        assertNotEquals(first.getQuestionUID(), q.questionBoard.getQuestion().getQuestionUID());
    }

    @Test
    public void leavingPostsTheQuestionAsWrongAndCloses() throws Exception {
        ActivityController<QuizBoardActivity> c = board();
        // A pause with no report started must finish the board and post the current question as a
        // wrong answer with result false.
        c.pause();
        assertTrue(c.get().isFinishing());
        // The post is asynchronous, so the test waits for it before reading the answer.
        waitFor(() -> sent("questions@postWrongAnswer") != null);
        JSONObject answer = sent("questions@postWrongAnswer").getJSONObject("answer");
        assertEquals(c.get().questionBoard.getQuestion().getQuestionUID(), answer.getString("question_uid"));
        assertFalse(answer.getBoolean("result"));
    }

    // Results and correct answers
    @Test
    public void lastAnswerOpensResultsThenCorrectAnswersAfterTheAd() {
        ActivityController<QuizBoardActivity> c = board();
        QuizBoardActivity q = c.get();
        // Answers correctly until the board finishes after its last question; the cap of 30 rounds
        // keeps the loop bounded if it never does.
        for (int i = 0; i < 30 && !q.isFinishing(); i++) {
            Question asked = q.questionBoard.getQuestion();
            choose(q, true);
            click(q, R.id.post_answer);
            later(2000);
            nextQuestion(q, asked);
        }
        // After the last question has been answered, no wrong answer may be posted for this
        // player, which is checked once the results show.
        c.pause(); // as the result screen opens: the answered last question is not posted as wrong
        ResultActivity r = open(ResultActivity.class, next(q));
        waitFor(() -> text(r, R.id.my_sample_score_tv).length() > 0);
        assertNull(sent("questions@postWrongAnswer"));
        click(r, R.id.correct_answers_btn);
        CorrectAnswersActivity a = open(CorrectAnswersActivity.class, next(r));
        waitFor(() -> a.answersList.getCount() > 0);
        // By the time the correct answers are listed, the interstitial must have been used and
        // cleared.
        assertNull(a.interstitialAd);
    }
}
