/*
 * Both buttons share onClick, and only accept_policy gets special handling. Any click then
 * finishes, so this screen never stays on the back stack. The stored boolean is the only state it
 * leaves behind.
 */
package com.pelvatro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.quiz.components.views.BaseView;

import app.core.support.AppPreferences;

/**
 * The community's rules, shown until they are accepted. Accepting stores "com_policy_acceptance"
 * and opens the community; declining closes the screen.
 */
public class CommunityPrivacyAcceptance extends BaseView implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_privacy_acceptance);
        findViewById(R.id.accept_policy).setOnClickListener(this);
        findViewById(R.id.decline_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.accept_policy) {
            // The flag is written before the community screen starts, so it is already stored when
            // that screen opens.
            AppPreferences.getInstance().putBoolean("com_policy_acceptance", true);
            startActivity(new Intent(this, ChristianComMainActivity.class));
        }
        finish();
    }
}
