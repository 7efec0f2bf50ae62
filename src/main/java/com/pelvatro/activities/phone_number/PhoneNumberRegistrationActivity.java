package com.pelvatro.activities.phone_number;

import android.app.Activity;

/**
 * The phone-number registration screen; the app-open ad manager keeps its ads off it.
 */
public class PhoneNumberRegistrationActivity extends Activity {
}
