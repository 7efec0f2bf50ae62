/*
 * Builds a fresh single-entry Bundle so callers can pass one key-value string pair as event
 * parameters.
 */
package com.common.util.bundle;

import android.os.Bundle;

/**
 * Makes event bundles.
 */
public class BundleFactory {
    /**
     * A Bundle holding one string.
     */
    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
