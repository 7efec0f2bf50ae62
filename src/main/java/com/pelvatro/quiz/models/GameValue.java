/*
 * Immutable pair of coin and key counts; both fields are final and set once by the constructor.
 */
package com.pelvatro.quiz.models;

/**
 * The player's coins and keys at one moment.
 */
public class GameValue {
    public final int coins;
    public final int keys;

    public GameValue(int coins, int keys) {
        this.coins = coins;
        this.keys = keys;
    }

    public int getCoins() { return coins; }
    public int getKeys() { return keys; }
}
