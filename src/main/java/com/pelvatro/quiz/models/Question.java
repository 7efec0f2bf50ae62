/*
 * Serializable question record. QuestionBoard shows its description and passes its duration on,
 * and answer holds the correct option for the question.
 */
package com.pelvatro.quiz.models;

import java.io.Serializable;

/**
 * A quiz question as the server sends it; duration is the time allowed in milliseconds.
 */
public class Question implements Serializable {
    public String questionDescription;
    public String questionUID;
    /**
     * QuestionBoard hands this number unchanged to its listener's onSetUp, so a value of 30000
     * means thirty seconds.
     */
    public int duration;
    public int questionType;
    public Answer answer;

    public String getQuestionDescription() { return questionDescription; }
    public void setQuestionDescription(String questionDescription) { this.questionDescription = questionDescription; }
    public String getQuestionUID() { return questionUID; }
    public void setQuestionUID(String questionUID) { this.questionUID = questionUID; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setQuestionType(int questionType) { this.questionType = questionType; }
    /** The correct option. */
    public Answer getAnswer() { return answer; }
    public void setAnswer(Answer answer) { this.answer = answer; }
}
