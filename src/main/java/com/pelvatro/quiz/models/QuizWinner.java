/*
 * Read-only holder of the winner announcement's three texts; any field absent from the source
 * stays null.
 */
package com.pelvatro.quiz.models;

/**
 * The quiz winner announced to the app (pref "quiz_winner", as JSON): message, title and picture URL.
 */
public class QuizWinner {
    public String msg;
    public String title;
    public String picture;

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
