/*
 * Read-only prize holder; amount stays 0 and type stays null when the source lacks them.
 */
package com.pelvatro.quiz.models;

/**
 * The prize a question carries: type "coins" or "keys" and its amount (Gson from "prize").
 */
public class GamePrize {
    public String type;
    public int amount;

    public String getType() { return type; }
    public int getAmount() { return amount; }
}
