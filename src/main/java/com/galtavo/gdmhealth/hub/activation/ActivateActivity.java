/*
 * Shows the activation layout and closes with a custom exit animation when back is pressed.
 */
package com.galtavo.gdmhealth.hub.activation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galtavo.gdmhealth.R;

public class ActivateActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so this pair replaces the default close transition.
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
    }
}
