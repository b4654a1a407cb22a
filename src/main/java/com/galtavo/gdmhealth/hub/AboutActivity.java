/*
 * Shows the about screen. onCreate fills a version label and a UDI line from one version string,
 * styles the middle part of the instructions sentence as a link, and points both the instructions
 * icon and text at one ACTION_VIEW intent built from a string resource. The toolbar close icon
 * goes through onBackPressed, so closing by the icon or by the back key uses the same exit
 * animation.
 */
package com.galtavo.gdmhealth.hub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtavo.gdmhealth.R;

/**
 * Displays version information.
 */
public class AboutActivity extends AppCompatActivity
{
    private void onCloseClicked(View view)
    {
        // Routing through onBackPressed keeps the close animation in one place for both exit
        // paths.
        onBackPressed();
    }

    private void openIfuLink(Intent intent, View view)
    {
        startActivity(intent);
    }

    private void openIfuTextLink(Intent intent, View view)
    {
        startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish so these animations replace the default transition for closing
        // this activity.
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageView closeImage = findViewById(R.id.about_toolbar_close);
        TextView lotText = findViewById(R.id.about_lot_text);
        ImageView instructionsIcon = findViewById(R.id.about_instructions_icon);
        TextView instructionsText = findViewById(R.id.about_instructions_text);
        TextView udiText = findViewById(R.id.about_udi);

        // One string feeds both the displayed version label and the tail of the UDI text, so
        // changing it here updates both.
        String version = "20.1.26";
        lotText.setText(getString(R.string.about_version, version));
        udiText.setText("(01)5060702830096(8012)" + version);

        closeImage.setOnClickListener(this::onCloseClicked);

        // The trailing space here and the leading space in text3 separate the link words from the
        // text around them, without putting spaces inside the styled span.
        String text1 = getString(R.string.about_instructions_text1) + " ";
        String text2 = getString(R.string.about_instructions_text2);
        String text3 = " " + getString(R.string.about_instructions_text3);

        Spannable readMoreLink = new SpannableString(text1 + text2 + text3);

        // The span bounds cover only text2. For example, with text1 "See " (4 chars) and text2
        // "instructions" (12 chars), the colour and underline run from index 4 to index 16, with
        // the end exclusive.
        int linkStart = text1.length();
        int linkEnd = text1.length() + text2.length();

        int readMoreColour = getResources().getColor(R.color.text_link);
        readMoreLink.setSpan(new ForegroundColorSpan(readMoreColour), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readMoreLink.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        instructionsText.setText(readMoreLink, TextView.BufferType.SPANNABLE);

        // One intent serves both listeners, so the icon and the whole instructions text open the
        // same address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_eu_ifu_link)));
        instructionsIcon.setOnClickListener(view -> { openIfuLink(intent, view); });
        instructionsText.setOnClickListener(view -> { openIfuTextLink(intent, view); });
    }
}
