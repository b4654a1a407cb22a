/*
 * Shows a troubleshooting screen whose text is an HTML raw resource, read line by line and
 * rendered into a TextView. Both the close button and the back action end the screen through
 * onBackPressed, which pairs finish with a fade and slide-down exit animation.
 */
package com.galtavo.gdmhealth.hub;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TroubleshootActivity extends BaseActivity
{
    @SuppressWarnings("unused")
    private static final String LOG_TAG = TroubleshootActivity.class.getSimpleName();

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so the animation applies to this screen closing.
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot);

        /* Get references to the view elements */
        ImageView closeButton = (ImageView) findViewById(R.id.troubleshoot_toolbar_close);

        TextView contentView = (TextView) findViewById(R.id.troubleshoot_content);
        /* Read in the raw troubleshooting content and render to TextView */
        try (BufferedReader in = new BufferedReader(
            new InputStreamReader(getResources().openRawResource(R.raw.troubleshooting)))) {
            StringBuilder sb = new StringBuilder();
            String read = in.readLine();
            while (read != null) {
                // readLine drops line endings, so one newline is added back after each line before
                // the HTML is parsed.
                sb.append(read).append('\n');
                read = in.readLine();
            }
            contentView.setText(Html.fromHtml(sb.toString()));
        } catch (IOException e) {
            // On a read failure the error is logged and the screen still opens, without the
            // rendered troubleshooting text.
            GdmLog.e(e, LOG_TAG, "Couldn't read troubleshooting HTML raw resource");
        }

        // Register handler functions for the button(s).
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }
}
