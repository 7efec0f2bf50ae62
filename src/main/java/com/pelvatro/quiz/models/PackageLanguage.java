/*
 * Describes one language by display name and code, with two flags marking it as a local main or a
 * local secondary language. The constructor sets the values and getters expose them.
 */
package com.pelvatro.quiz.models;

/**
 * A language offered by the app or the quiz; abbre is its code ("en", "tw").
 */
public class PackageLanguage {
    public String name;
    public String abbre;
    public boolean localMain;
    public boolean localSecondary;

    public PackageLanguage(String name, String abbre, boolean localMain, boolean localSecondary) {
        this.name = name;
        this.abbre = abbre;
        this.localMain = localMain;
        this.localSecondary = localSecondary;
    }

    public String getName() { return name; }
    public String getAbbre() { return abbre; }
    public boolean isLocalMain() { return localMain; }
    public boolean isLocalSecondary() { return localSecondary; }
}
