/*
 * Shows a swipeable set of tutorial pages, each built from an image, a title and a body text at
 * the same index, with tab dots tracking the current page. Leaving by the close icon or by the
 * button on the last page records in preferences that the reading tutorial has been seen and
 * finishes the activity.
 */
package com.galtavo.gdmhealth.readings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TutorialActivity extends AppCompatActivity {
    /**
     * Koin resolves the preferences lazily on first getValue, which happens only when the user
     * closes or finishes the tutorial.
     */
    private final Lazy<IGdmPreferences> preferences = KoinJavaComponent.inject(IGdmPreferences.class);

    private void onCloseClicked(View view) {
        preferences.getValue().setTaughtReading(true);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        ViewPager pager = findViewById(R.id.tutorial_pager);
        ImageView closeButton = findViewById(R.id.tutorial_close);
        TabLayout tabIndicator = findViewById(R.id.tutorial_indicator);

        closeButton.setOnClickListener(this::onCloseClicked);

        pager.setAdapter(new TutorialPagerAdapter());
        // Passing true makes the indicator refresh its tabs when the adapter's content changes.
        tabIndicator.setupWithViewPager(pager, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class TutorialPagerAdapter extends PagerAdapter {
        /**
         * Titles, contents and images are read by the same position, so the titles array and the
         * five images must have at least as many entries as tutorial_content, which sets the page
         * count.
         */
        private String[] titles = TutorialActivity.this.getResources().getStringArray(R.array.tutorial_titles);
        private String[] contents = TutorialActivity.this.getResources().getStringArray(R.array.tutorial_content);
        private int[] images = new int[] {
                R.drawable.tutorial_wash_hands,
                R.drawable.tutorial_place_strip,
                R.drawable.tutorial_prick_finger,
                R.drawable.tutorial_place_drop,
                R.drawable.tutorial_remove_strip
        };

        /**
         * Same outcome as the close icon: marks the tutorial as taught and closes the activity.
         */
        private void onFinishClicked(View view) {
            preferences.getValue().setTaughtReading(true);
            finish();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return contents.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added once below; the page view itself is returned
            // as the key used by isViewFromObject and destroyItem.
            ViewGroup page = (ViewGroup) LayoutInflater.from(TutorialActivity.this).inflate(R.layout.page_onboard, container, false);
            ImageView imgView = page.findViewById(R.id.onboard_image);
            TextView title = page.findViewById(R.id.onboard_title);
            TextView content = page.findViewById(R.id.onboard_content);
            Button letsgoButton = page.findViewById(R.id.onboard_letsgo);

            imgView.setImageResource(images[position]);
            title.setText(titles[position]);
            content.setText(contents[position]);

            // Only the last page, index getCount() - 1, shows the finish button; with five
            // contents that is index 4.
            if (position == getCount() - 1) {
                letsgoButton.setVisibility(View.VISIBLE);
                letsgoButton.setOnClickListener(this::onFinishClicked);
            } else {
                letsgoButton.setVisibility(View.GONE);
            }

            container.addView(page);

            return page;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Keys are the page views themselves, so an identity comparison matches each page to
            // its key.
            return view == object;
        }
    }
}
