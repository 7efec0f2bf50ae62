package com.logging.core;

import com.logging.core.trees.LogTree;

/**
 * Where the app's log lines go: the tree installed at start-up (MyApplication). Lines logged
 * before a tree is installed are dropped.
 */
public class LogManager {
    public static LogTree tree;

    public static void install(LogTree logTree) {
        tree = logTree;
    }

    public static void log(int priority, String tag, String message) {
        if (tree != null) {
            tree.log(priority, tag, message);
        }
    }
}
