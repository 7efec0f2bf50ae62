/*
 * Holder of a feedback comment with the sender's name, email and player id; every field is final
 * and set once by the constructor.
 */
package com.pelvatro.quiz.models;

/**
 * Request data of "feedback@saveComment".
 */
public class Feedback {
    public final String name;
    public final String email;
    public final String message;
    public final String playerId;

    public Feedback(String name, String email, String message, String playerId) {
        this.name = name;
        this.email = email;
        this.message = message;
        this.playerId = playerId;
    }
}
