/*
 * Shows a welcome screen with a sign-in button that leads to StartupPermissionsActivity. On first
 * creation, an intent extra marked authenticated skips the screen at once. Either way the activity
 * forwards the flag and finishes itself, so it is not left under the next screen.
 */
package com.pelveria.msggo.ui.adobe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.pelveria.msggo.R;
import com.pelveria.msggo.databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends AppCompatActivity {
    public static final String EXTRA_IS_USER_AUTHENTICATED = "EXTRA_IS_USER_AUTHENTICATED";

    private boolean isAuthenticated;

    public ActivityWelcomeBinding binding;

    /**
     * Builds the launch intent that onCreate reads, for example passing true makes the new
     * activity forward immediately.
     */
    public static Intent newIntentWithUserAuthentication(Activity activity, boolean isAuthenticated) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra(EXTRA_IS_USER_AUTHENTICATED, isAuthenticated);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only has an effect when the activity uses a floating, dialog-style window. It stops a
        // tap outside that window from closing the screen.
        setFinishOnTouchOutside(false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        binding.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignInClick();
            }
        });

        // Skipped when the activity is recreated from saved state. isAuthenticated is not saved,
        // so after recreation it is false and no automatic forward happens.
        if (savedInstanceState == null) {
            // Without the extra the field keeps its default false, and the user has to press sign
            // in.
            if (getIntent() != null && getIntent().hasExtra(EXTRA_IS_USER_AUTHENTICATED)) {
                isAuthenticated = getIntent().getBooleanExtra(EXTRA_IS_USER_AUTHENTICATED, false);
            }

            if (isAuthenticated) {
                gotoStartupPermissionsActivity();
            }
        }
    }

    private void gotoStartupPermissionsActivity() {
        Intent intent = new Intent(this, StartupPermissionsActivity.class);
        // Passes the flag on unchanged, so an unauthenticated start forwards false.
        intent.putExtra(WelcomeActivity.EXTRA_IS_USER_AUTHENTICATED, isAuthenticated);
        startActivity(intent);
        // Removes the welcome screen so that Back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the stored flag as it is, which is false unless the launch intent said true.
     */
    public void onSignInClick() {
        gotoStartupPermissionsActivity();
    }
}
