package com.pelvatro.activities.sms_verification;

import android.app.Activity;

/**
 * The SMS code verification screen; the app-open ad manager keeps its ads off it.
 */
public class SMSVerificationActivity extends Activity {
}
