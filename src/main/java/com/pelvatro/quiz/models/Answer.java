/*
 * Serializable holder of one option's text and a flag marking whether it is the correct option;
 * AnswersBoard shows the text as a radio button.
 */
package com.pelvatro.quiz.models;

import java.io.Serializable;

/**
 * One option of a question and whether it is the correct one.
 */
public class Answer implements Serializable {
    public String answerDescription;
    public boolean isAnswer;

    public String getAnswerDescription() { return answerDescription; }
    public void setAnswerDescription(String answerDescription) { this.answerDescription = answerDescription; }
    public boolean isAnswer() { return isAnswer; }
    public void setIsAnswer(boolean isAnswer) { this.isAnswer = isAnswer; }
}
