/*
 * Shows a confirmation screen whose title and description depend on a boolean intent extra; its
 * button returns to the hub and closes this screen.
 */
package com.galtavo.gdmhealth.meters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.BaseActivity;
import com.galtavo.gdmhealth.hub.HubActivity;

public class ConfirmActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate. When true, the "_other" title and description strings are
     * shown; when absent, it counts as false.
     */
    public static final String EXTRA_IS_OWN_METER = "extra_is_own_meter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm);

        TextView title = findViewById(R.id.confirm_title);
        TextView description = findViewById(R.id.confirm_description);

        findViewById(R.id.confirm_button).setOnClickListener(v -> navigateToHub(v));

        boolean isOwnMeter = getIntent().getBooleanExtra(EXTRA_IS_OWN_METER, false);

        title.setText(isOwnMeter ? R.string.connection_succeeded_title_other
                : R.string.connection_succeeded_title);
        description.setText(isOwnMeter ? R.string.connection_succeeded_desc_other
                : R.string.connection_succeeded_desc);
    }

    /*
     * Navigate to the hub.
     */
    private void navigateToHub(View view) {
        Intent intent = new Intent(this, HubActivity.class);
        // CLEAR_TOP closes any activities above an existing hub in the task rather than stacking
        // another hub on top of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
