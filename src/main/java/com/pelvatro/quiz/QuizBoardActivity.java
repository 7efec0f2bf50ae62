/*
 * Runs one quiz match against an opponent: it asks the server for a question, shows it with a
 * countdown, judges the picked option by its correct flag, and sends that result with the request
 * for the next question. Every request goes through loadQuestion, which keeps it as pendingPayload
 * so onFailure can resend it. onSuccess then either draws the next question or, when the reply
 * carries results, opens the result screen. Freezing the answer board in submitAfterDelay and
 * unfreezing it in onSuccess allows one answer per question. Coins and keys live in the shared
 * GameStore, and a key can buy a save-me question in place of posting a wrong answer.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.activities.report_question.ReportQuestion;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.GamePrize;
import com.pelvatro.quiz.models.GameValue;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.quiz.models.User;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.ui.ToastHelper;

import com.android.volley.VolleyError;
import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;
import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import app.handlers.quiz.PrizeAnimationTask;
import app.quiz.ui.QuizCountdownTimer;
import app.handlers.quiz.RawResourceFactory;
import app.handlers.quiz.SubmitAnswerTask;
import app.handlers.quiz.store.GameStore;
import app.store.Callback;
import tyrantgit.explosionfield.ExplosionField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the screen and also as the callback for network replies, question board setup, ad
 * readiness and store changes, so all of these flows meet in the fields below.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public class QuizBoardActivity extends BaseView implements View.OnClickListener, ApiCallback,
        QuestionBoard.OnQuestionSetUpFinishListener, AdReadyListener, Callback {

    // Only the first entry of the reply's data array is used as the question.
    public static final int ZERO_INDEX = 0;
    // Set by onSetUp once the question board is ready, and nulled by cancelTimer, so each question
    // has at most one countdown held here.
    public CountDownTimer timer;
    public QuestionBoard questionBoard;
    public AnswersBoard answersBoard;
    public TextView timeText;
    public TextView resultMessageText;
    public TextView prizeText;
    public AppPreferences session;
    public Challenge challenge;
    public User opponent;
    public Resources resources;
    public ProgressBar progressBar;
    public FrameLayout templateAd;
    public ProgressBar timerLine;
    public LinearLayout postAnswerButton;
    public ConstraintLayout buttonContainer, prizeContainer;
    public SimpleExoPlayer player;
    // Kept from the answer tap so the save-me cancel branch can still build the wrong-answer
    // payload after the dialog closes.
    public Answer selectedAnswer;
    public Question currentQuestion;
    // Cleared in onPause. A reply that arrives while this is false releases the music player and
    // skips drawing the question.
    public boolean isInForeground = true;
    // The last request sent by loadQuestion, resent unchanged on failure.
    public JSONObject pendingPayload;
    // Failed attempts for the pending request. It is reset on any success, so each request gets up
    // to three resends.
    public int retryCount = 0;
    public GameStore gameStore;
    public TextView coinsCountText;
    public TextView keysCountText;
    public TextView mySampleScoreText;
    public TextView opponentSampleScoreText;
    public ExplosionField explosionField;
    // Prize offered for the current question. It is credited on a correct answer, exploded on a
    // wrong answer or a time out, and null when none is offered.
    public GamePrize prize;
    // Taken from the reply's save_me_eligible flag and true until the server says otherwise.
    public boolean saveMeEligible = true;
    public ImageView coinsIcon;
    public ImageView keyIcon;
    public ConstraintLayout saveMeContainer;
    public TextView saveMeText;
    // When true, onPause neither posts a wrong answer nor finishes. buildQuestionRequest clears it
    // again.
    public boolean isReportingQuestion = false;
    public TextView questionCountText;
    public ImageView priceImage;
    public TextView saveMeAttemptText;

    // Ad subscription handed over by onAdReady and destroyed with the activity.
    public AdSubscription callback;


    // Stops the countdown and music before the normal back handling. The onPause that follows
    // still posts a wrong answer unless a report is in progress.
    @Override
    public void onBackPressed() {

        cancelTimer();

        releasePlayer();

        super.onBackPressed();
    }

    // Handles the answer button, both buttons of the save-me dialog, and the report button.
    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.post_answer) {

            // Nothing happens until an option is chosen.
            if (answersBoard.getAnswer() == null) return;

            cancelTimer();

            // A frozen board means submitAfterDelay already queued a request for this question, so
            // a second tap sends nothing.
            if (!answersBoard.isFrozen()) {

                selectedAnswer = answersBoard.getAnswer();
                currentQuestion = questionBoard.getQuestion();

                showResult(selectedAnswer);

                // The save-me offer appears only when the player owns at least one key, picked a
                // wrong option, and the server still allows it. Otherwise the answer is sent after
                // the default delay.
                if (gameStore.getValue().getKeys() > 0 && !selectedAnswer.isAnswer() && saveMeEligible) {


                    saveMeContainer.setVisibility(View.VISIBLE);
                    final int noOfKeys = gameStore.getValue().getKeys();
                    // Example: 1 key gives "You still have 1 Key", while 3 give "You still have 3
                    // Keys".
                    saveMeText.setText("You still have " + noOfKeys + " " + (noOfKeys > 1 ? "Keys" : "Key"));

                } else {

                    submitAfterDelay(buildAnswerPayload(currentQuestion, selectedAnswer), null);
                }
            }
        } else if (id == R.id.save_me_btn_cancel) {

            cancelTimer();

            saveMeContainer.setVisibility(View.GONE);
            // Declining the offer sends the stored wrong answer at once, with no two-second pause.
            submitAfterDelay(buildAnswerPayload(currentQuestion, selectedAnswer), 0);

        } else if (id == R.id.save_me_btn) {

            cancelTimer();

            /* Remove Key */
            saveMeContainer.setVisibility(View.GONE);
            // Spends one key, so 2 stored keys become 1, and then redraws the counters.
            final int noOFKeys = gameStore.getInt("game_keys");
            gameStore.setInt("game_keys", Math.abs(noOFKeys - 1));
            refreshCounters();

            // In place of the wrong answer, a new question request flagged is_save_me is sent, so
            // the wrong pick is never posted.
            JSONObject request = buildQuestionRequest(true);


            submitAfterDelay(request, 0);

        } else if (id == R.id.question_error_reporting_btn) {

            // Stops the onPause that follows startActivity from posting a wrong answer and closing
            // the match.
            isReportingQuestion = true;

            Intent intent = new Intent(this, ReportQuestion.class);
            intent.putExtra("question", questionBoard.getQuestion());
            // The answers are copied into a new ArrayList before being put in the Intent.
            intent.putExtra("answer", new ArrayList<>(answersBoard.getAnswers()));
            startActivity(intent);
        }
    }

    // Shows the outcome and plays its sound. A null answer means time ran out, a correct answer
    // credits the offered prize, and a wrong answer or a time out blows up the prize display.
    public final void showResult(Answer answer) {

        if (answer == null) {

            resultMessageText.setText(resources.getString(R.string.time_out));
            resultMessageText.setTextColor(resources.getColor(R.color.error_result_message_color));

            Config.playSound(this, R.raw.sound_wrong);

            playPrizeAnimation();

        } else if (answer.isAnswer()) {

            prizeContainer.setVisibility(View.GONE);
            resultMessageText.setText(getRandomString(R.array.correct_emojis));
            resultMessageText.setTextColor(resources.getColor(R.color.darkColor));

            Config.playSound(this, R.raw.sound_correct);

            // Credits only a prize whose type is coins or keys, compared ignoring case, and then
            // redraws the counters from the store.
            if (prize != null && prize.getType() != null) {

                if (prize.getType().equalsIgnoreCase("coins")) {
                    gameStore.add("game_coins", prize.getAmount());
                    ToastHelper.animateIcon(this, coinsIcon);
                } else if (prize.getType().equalsIgnoreCase("keys")) {
                    gameStore.add("game_keys", prize.getAmount());
                    ToastHelper.animateIcon(this, keyIcon);
                }

                final GameValue value = gameStore.getValue();
                coinsCountText.setText(String.valueOf(value.getCoins()));
                keysCountText.setText(String.valueOf(value.getKeys()));
            }


        } else {

            resultMessageText.setText(getRandomString(R.array.wrong_emojis));
            resultMessageText.setTextColor(resources.getColor(R.color.darkColor));

            Config.playSound(this, R.raw.sound_wrong);

            playPrizeAnimation();
        }

        // All three outcomes share the same entry animation for the message.
        animateView(resultMessageText, R.anim.from_bottom_to_middle);


    }

    // Binds the views, reads the opponent and challenge passed in, and sends the first question
    // request only after every view and listener is set up.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_board_layout);

        templateAd = findViewById(R.id.template_ad);

        setStatus();


        ConstraintLayout root = findViewById(R.id.root);
        ImageView bottomHeader = findViewById(R.id.bottom_image_decorator);
        explosionField = ExplosionField.attach2Window(this);

        session = AppPreferences.getInstance();

        Config.logFBEvent(this, "Quiz Play");

        priceImage = findViewById(R.id.price_img);
        prizeContainer = findViewById(R.id.prize_container);

        saveMeContainer = findViewById(R.id.save_me_container);

        ConstraintLayout gameCompleteView = findViewById(R.id.game_completed_cnt);

        prizeText = findViewById(R.id.prize_text);

        questionCountText = findViewById(R.id.number_of_questions);

        saveMeAttemptText = findViewById(R.id.save_me_attempt);

        resources = getResources();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gameStore = GameStore.getInstance();
        gameStore.getValue();

        // With no keys, the save-me attempt label is hidden from the start.
        if (gameStore.getValue().getKeys() < 1) {
            saveMeAttemptText.setVisibility(View.GONE);
        }

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            if (bundle.containsKey("opponent_key"))
                opponent = bundle.getParcelable("opponent_key");

            if (bundle.containsKey("challenge_key"))
                challenge = bundle.getParcelable("challenge_key");

            if (opponent != null) {

                // The label uses the first word of the name, so "Ann Lee" gives "Ann's" plus the
                // score string. The generic label stays only when the name is all spaces, because
                // split then returns an empty array.
                String[] splitName = opponent.getName().split("\\ ");
                String inputText = resources.getString(R.string.opponent) + " " + resources.getString(R.string.score);

                if (splitName.length > 0) {
                    inputText = splitName[0] + "'s " + resources.getString(R.string.score);

                }

                final TextView opponentName = (TextView) findViewById(R.id.opponent_name_on_score);
                opponentName.setText(inputText);

            }
        }

        ConstraintLayout adLoader = findViewById(R.id.ad_loader);

        Config.loadBannerAd(this, findViewById(R.id.template_ad), "QuizBoardActivity");

        progressBar = findViewById(R.id.progress_bar);

        mySampleScoreText = findViewById(R.id.my_sample_score_tv);
        opponentSampleScoreText = findViewById(R.id.opponent_sample_score_tv);

        timerLine = findViewById(R.id.timer_line);
        questionBoard = findViewById(R.id.question_board);
        questionBoard.setOnQuestionSetUpFinishListener(this);
        answersBoard = findViewById(R.id.answers_board);

        coinsCountText = findViewById(R.id.number_of_coins);
        keysCountText = findViewById(R.id.number_of_keys);

        refreshCounters();

        coinsIcon = findViewById(R.id.coins_icon);
        keyIcon = findViewById(R.id.key_icon);
        saveMeText = findViewById(R.id.save_me_text);

        // setZ exists only from Lollipop on. It raises the answer board above its siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            answersBoard.setZ(10);
        }

        timeText = findViewById(R.id.time);
        resultMessageText = findViewById(R.id.result_message);
        postAnswerButton = findViewById(R.id.post_answer);

        buttonContainer = findViewById(R.id.btn_cnt);

        postAnswerButton.setOnClickListener(this);

        findViewById(R.id.save_me_btn_cancel).setOnClickListener(this);
        findViewById(R.id.save_me_btn).setOnClickListener(this);
        findViewById(R.id.question_error_reporting_btn).setOnClickListener(this);

        // loadQuestion returns silently when the challenge, opponent or logged-in user is missing.
        loadQuestion(buildQuestionRequest(false));

    }


    // Stops the countdown and music and tears down the ad subscription.
    @Override
    public void onDestroy() {

        cancelTimer();
        releasePlayer();

        if (callback != null)
            callback.destroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }


    // Any call through the store Callback opens the result screen.
    @Override
    public void notifyChanged() {
        openResultScreen();
    }

    // Resends the pending request up to three times, so it gets four attempts in all. Example:
    // retryCount values 0, 1 and 2 each lead to a resend, and the fourth failure sees 3, hides the
    // spinner and shows an error toast.
    @Override
    public void onFailure(VolleyError error) {

        // Nothing is resent if no request went through loadQuestion.
        if (pendingPayload == null) return;

        if (retryCount < 3) {

            retryCount++;
            loadQuestion(pendingPayload);
        } else {

            progressBar.setVisibility(View.GONE);

            ToastHelper.showToast(this, resources.getString(R.string.error_has_occurred));
        }


    }

    // Leaving the screen for anything but the report flow counts as a wrong answer. It posts
    // questions@postWrongAnswer for the question on screen and finishes the activity.
    @Override
    public void onPause() {

        cancelTimer();
        releasePlayer();

        if (!isReportingQuestion) {

            JSONObject request = buildQuestionRequest(false);

            try {
                request.put("action", "questions@postWrongAnswer");

                JSONObject data = request.getJSONObject("data");

                final JSONObject answer = new JSONObject();
                // If no question is set, the NullPointerException is caught below and the request
                // is still sent, without the answer.
                answer.put("question_uid", questionBoard.getQuestion().getQuestionUID());
                answer.put("result", false);

                data.put("answer", answer);
                data.put("time_used", 0);
                data.put("is_save_me", false);

                request.put("data", data);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Sent with no callback, so the reply to this post is ignored.
            ToastHelper.sendRequest(request, null);

            finish();
        }

        // Set after the post so that replies arriving in the background are not drawn.
        isInForeground = false;

        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();

        isInForeground = true;

        // Reapplies the app language every time the screen returns.
        Config.setLanguageForApp(this);

    }

    // Called by the question board when it finishes setting up. It starts a QuizCountdownTimer
    // built from the question's duration and a 1000 interval.
    @Override
    public void onSetUp(int duration) {

        timer = new QuizCountdownTimer(this, duration, 1000, duration);
        timer.start();
    }

    // Handles every question reply. It starts the looping music on the first reply when sound is
    // on, then reads the prize, save-me state and question count, and either the next question or
    // the end of the match.
    @Override
    public void onSuccess(JSONObject responseObject) {


        retryCount = 0;

        progressBar.setVisibility(View.GONE);

        if (isInForeground) {

            // The music player is created once and reused across questions. releasePlayer nulls it
            // so a later reply can build it again.
            if (player == null && session.isSoundEnabled()) {

                player = ExoPlayerFactory.newSimpleInstance(this);

                DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.beat1));
                final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
                try {
                    // The raw resource is opened first so that getUri below returns its URI for
                    // the media source.
                    rawResourceDataSource.open(dataSpec);
                } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                    e.printStackTrace();
                }

                final ExtractorMediaSource mediaSource = new ExtractorMediaSource(rawResourceDataSource.getUri(), new RawResourceFactory(rawResourceDataSource),
                        new DefaultExtractorsFactory(), null, null);

                final LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);


                player.prepare(loopingMediaSource);
                player.setPlayWhenReady(true);
            }

        } else {

            // In the background the player is stopped and released, and the reply is dropped
            // without drawing anything.
            if (player != null) {

                player.setPlayWhenReady(false);
                player.stop(true);
                player.release();

                return;
            }
        }


        // Reopens the board that submitAfterDelay locked.
        answersBoard.unfreeze();

        try {

            // A missing or false status leaves the board as it was.
            boolean status = responseObject.has("status") && responseObject.getBoolean("status");
            if (status) {


                // A null prize clears both the display and the stored prize, so nothing is
                // credited for this question.
                if (responseObject.has("prize") && !responseObject.isNull("prize")) {

                    showPrize(responseObject.getJSONObject("prize"));

                } else {

                    prizeContainer.setVisibility(View.GONE);
                    prize = null;
                }

                if (responseObject.has("save_me_eligible"))
                    saveMeEligible = responseObject.getBoolean("save_me_eligible");


                if (responseObject.has("number_of_questions"))
                    questionCountText.setText(responseObject.getString("number_of_questions") + " Qns");

                if (responseObject.has("save_me_used")) {

                    saveMeAttemptText.setText(responseObject.getString("save_me_used"));
                }

                // An empty or missing data array means no question came back.
                if (responseObject.has("data") && responseObject.getJSONArray("data").length() > 0) {

                    final Question question = new Question();
                    final ArrayList<Answer> answers = new ArrayList<>();

                    final JSONObject quizData = responseObject.getJSONArray("data").getJSONObject(ZERO_INDEX);

                    question.setQuestionDescription(quizData.getString("question"));
                    question.setQuestionUID(quizData.getString("question_uid"));
                    question.setDuration(quizData.getInt("timeMillis"));
                    question.setQuestionType(quizData.getInt("question_type"));

                    // The option flagged correct becomes the question's answer. If several are
                    // flagged, the last one wins.
                    if (quizData.has("options") && quizData.getJSONArray("options").length() > 0) {

                        final JSONArray options = quizData.getJSONArray("options");

                        for (int i = 0; i < options.length(); i++) {


                            final JSONObject optionData = options.getJSONObject(i);

                            final Answer answer = new Answer();
                            answer.setAnswerDescription(optionData.getString("text"));
                            answer.setIsAnswer(optionData.getBoolean("correct"));

                            answers.add(answer);

                            if (answer.isAnswer()) {

                                question.setAnswer(answer);
                            }
                        }
                    }


                    // Colors follow the lead. For example, my 5 against the opponent's 3 marks
                    // mine as leading and theirs as losing, and equal scores are both white.
                    if (responseObject.has("sample_scores")) {

                        final JSONObject sampleScores = responseObject.getJSONObject("sample_scores");

                        final int myScore = sampleScores.getInt("my_score");
                        final int opponentScore = sampleScores.getInt("opponent_score");

                        mySampleScoreText.setText(String.valueOf(myScore));
                        opponentSampleScoreText.setText(String.valueOf(opponentScore));

                        if (myScore > opponentScore) {

                            mySampleScoreText.setTextColor(resources.getColor(R.color.score_leading_color));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.loss_color));

                        } else if (opponentScore > myScore) {

                            mySampleScoreText.setTextColor(resources.getColor(R.color.loss_color));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.score_leading_color));

                        } else {

                            mySampleScoreText.setTextColor(resources.getColor(R.color.colorWhite));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.colorWhite));

                        }
                    }

                    // The question board reports finished setup through onSetUp, which starts the
                    // countdown.
                    questionBoard.initializeQuestionBoard(question);
                    answersBoard.initializeAnswerOptions(answers);

                    buttonContainer.setVisibility(View.VISIBLE);

                    animateView(questionBoard, R.anim.from_right_to_middle);
                    animateView(answersBoard, R.anim.from_right_to_middle);
                    animateView(postAnswerButton, R.anim.button_bottom_animation);

                } else {

                    // A reply with results but no question ends the match.
                    if (responseObject.has("results")) {

                        openResultScreen();
                    } else {

                        // With neither a question nor results, the answer button is hidden and a
                        // toast says no question came.
                        buttonContainer.setVisibility(View.GONE);

                        ToastHelper.showToast(this, resources.getString(R.string.couldnt_get_any_question));
                    }


                }
            }

        } catch (JSONException e) {

            // A malformed reply is only logged and leaves the screen as it was.
            e.printStackTrace();
        }


    }

    // Redraws the coin and key counts from the store's current value.
    public final void refreshCounters() {

        coinsCountText.setText(String.valueOf(gameStore.getValue().getCoins()));
        keysCountText.setText(String.valueOf(gameStore.getValue().getKeys()));
    }

    // Parses the prize with Gson into the prize field, then shows its amount and a flipping icon
    // GIF.
    @SuppressLint("SetTextI18n")
    public final void showPrize(JSONObject prizeJSON) {
        try {


            // Restores full size and opacity, which the explosion after an earlier wrong answer
            // may have changed.
            prizeContainer.setVisibility(View.VISIBLE);
            prizeContainer.setScaleX(1);
            prizeContainer.setScaleY(1);
            prizeContainer.setAlpha(1f);

            int awardIconDrawable;


            Gson gson = new Gson();
            Type type = new TypeToken<GamePrize>() {
            }.getType();

            prize = gson.fromJson(prizeJSON.toString(), type);

            // Only the exact type "coins" shows coins, and any other type is drawn as keys. An
            // amount of 1 reads "1 coin", and 4 reads "4 coins".
            if (prize.getType().equals("coins")) {

                prizeText.setText(prize.getAmount() + " " + (prize.getAmount() > 1 ? "coins" : "coin"));

                awardIconDrawable = R.drawable.flipping_coin;

            } else {

                prizeText.setText(prize.getAmount() + " " + (prize.getAmount() > 1 ? "keys" : "key"));

                awardIconDrawable = R.drawable.flipping_key;

            }


            // The GIF skips both the memory cache and the disk cache.
            Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(awardIconDrawable).into(priceImage);


        } catch (Exception e) {

            // Any failure, including a prize without a type, is logged and keeps whatever was set
            // so far.
            e.printStackTrace();
        }

    }


    // Explodes the prize display only when a prize was at stake, then runs PrizeAnimationTask two
    // seconds later.
    public final void playPrizeAnimation() {

        if (prize == null) return;

        try {
            explosionField.explode(prizeContainer);

            new Handler().postDelayed(new PrizeAnimationTask(this), 2000);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Nulling the reference lets later calls skip a timer that is already stopped.
    public final void cancelTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Locks the answer board so taps can't queue a second request, then hands the request to
    // SubmitAnswerTask after the delay in milliseconds. A delay of 0 runs it on the next pass of
    // the main loop.
    public final void submitAfterDelay(JSONObject request, Integer delay) {

        answersBoard.freeze();

        // A null delay falls back to two seconds
        new Handler().postDelayed(new SubmitAnswerTask(this, request), delay == null ? 2000 : delay);
    }

    // Picks a uniformly random entry from a string array resource. The bound length - 1 + 1 equals
    // length, so 4 entries give an index from 0 to 3, and an empty array makes nextInt throw.
    public final String getRandomString(int resid) {

        final String[] array = resources.getStringArray(resid);

        final Random random = new Random();
        final int i = random.nextInt(array.length - 1 + 1);

        return array[i];
    }

    // Builds a getQuestion request and adds the answer, so the result travels with the request for
    // the next question. time_used is always sent as 0.
    public final JSONObject buildAnswerPayload(Question question, Answer answer) {

        JSONObject request = buildQuestionRequest(false);

        try {
            JSONObject data = request.getJSONObject("data");

            final JSONObject gameAnswer = new JSONObject();
            gameAnswer.put("question_uid", question.getQuestionUID());
            gameAnswer.put("result", answer.isAnswer());

            data.put("answer", gameAnswer);
            data.put("time_used", 0);

            request.put("data", data);

        } catch (JSONException e) {
            // With a null question or answer, the request is returned without an answer.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return request;
    }

    // Sends the request with this activity as the callback. The early return leaves the spinner
    // hidden and stores nothing to retry.
    public final void loadQuestion(JSONObject requestBody) {


        if (challenge == null || opponent == null || session.getUser() == null) return;


        progressBar.setVisibility(View.VISIBLE);

        pendingPayload = requestBody;

        ToastHelper.sendRequest(requestBody, this);
    }

    // Builds the getQuestion request that every call shares. Building it also clears
    // isReportingQuestion, so the next pause posts a wrong answer again. If a needed object is
    // missing, the NullPointerException is caught and the request has no data.
    public final JSONObject buildQuestionRequest(boolean saveMe) {

        isReportingQuestion = false;

        JSONObject request = new JSONObject();
        try {

            request.put("action", "questions@getQuestion");

            JSONObject data = new JSONObject();
            data.put("challenge_uid", challenge.getChallengeUID());
            data.put("user_uid", session.getUser().getUid());
            data.put("opponent_uid", opponent.getUid());
            data.put("is_save_me", saveMe);
            data.put("game_language_settings", session.getString("game_language_settings"));
            data.put("has_latest", true);
            data.put("has_prize_resolve", true);

            request.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Logs.d("payload", request.toString());
        return request;
    }

    // Logs a completion event, opens ResultActivity with the challenge, and finishes this
    // activity.
    public final void openResultScreen() {

        String eventName = "game_complete";
        Bundle params = new Bundle();
        params.putString("item_name", eventName);


        MyApplication.logEvent(this, eventName, params);

        // The game is over, so the pause that follows sends no wrong answer for the last question.
        isReportingQuestion = true;
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);
        finish();


    }

    // Keeps the subscription so onDestroy can destroy it.
    @Override
    public void onAdReady(AdSubscription callback) {

        this.callback = callback;
    }

    public final void animateView(View v, int resId) {

        v.startAnimation(AnimationUtils.loadAnimation(this, resId));
    }

    // Stops, rewinds and releases the music player, then clears the reference so onSuccess can
    // build a new one.
    public final void releasePlayer() {

        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
            player.release();
            player = null;
        }


    }

}
