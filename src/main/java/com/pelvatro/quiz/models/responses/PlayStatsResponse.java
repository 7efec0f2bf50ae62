/*
 * Pairs two Stats records, one for the player and one for the opponent. Each holds play, win, loss
 * and draw counts plus points, and the field names keep the snake_case form their getters repeat.
 */
package com.pelvatro.quiz.models.responses;

/**
 * Head-to-head play stats of the player ("me") and the opponent.
 */
public class PlayStatsResponse {
    public Stats me;
    public Stats opponent;

    public Stats getMe() { return me; }
    public Stats getOpponent() { return opponent; }

    /** One player's totals. */
    public static class Stats {
        public int total_plays;
        public int num_won;
        public int num_loss;
        public int num_drew;
        public int points;

        public int getTotal_plays() { return total_plays; }
        public int getNum_won() { return num_won; }
        public int getNum_loss() { return num_loss; }
        public int getNum_drew() { return num_drew; }
        public int getPoints() { return points; }
    }
}
