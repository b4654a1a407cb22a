package com.galtavo.gdmhealth.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.hub.HubActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * An activity that is shown as an onboarding sequence until onboarding has been completed
 */
public class OnboardActivity extends AppCompatActivity {

    /**
     * Resolved on the first getValue() call, which happens in onCreate.
     */
    private final Lazy<IGdmPreferences> preferences = KoinJavaComponent.inject(IGdmPreferences.class);

    /**
     * A PagerAdapter taking care over the "what" is displayed, it uses the header arrays and
     * drawable arrays and takes care over the hiding the buttons. The "how" and when" are left
     * to the main activity above
     */
    private class OnboardPagerAdapter extends PagerAdapter {
        /**
         * All three arrays are indexed by page position. The count comes from contents, so titles
         * and imageResIds need at least as many entries, or instantiateItem throws
         * ArrayIndexOutOfBoundsException.
         */
        private String[] titles;
        private String[] contents;
        private int[] imageResIds;

        OnboardPagerAdapter() {
            titles = getResources().getStringArray(R.array.onboard_titles);
            contents = getResources().getStringArray(R.array.onboard_content);
            // The order must match the entries of onboard_titles and onboard_content, because
            // pages pair them by index.
            imageResIds = new int[] {
                    R.drawable.onboard_take_readings,
                    R.drawable.onboard_view_diary,
                    R.drawable.onboard_view_messages,
                    R.drawable.onboard_keep_in_touch,
                    R.drawable.onboard_lets_go
            };
        }

        /**
         * Handler for the "let's go" button
         */
        private void openHub(View view) {
            // CLEAR_TOP removes any activities above an existing HubActivity in the task. finish()
            // drops onboarding so Back cannot return to it.
            Intent intent = new Intent(OnboardActivity.this, HubActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // just remove from the container
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Five drawables means five pages, if onboard_content has five entries.
            return contents.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // inflate the page and find all our interaction components the set the correct data in them
            ViewGroup pageView = (ViewGroup) LayoutInflater.from(OnboardActivity.this)
                                                           .inflate(R.layout.page_onboard,
                                                                    container,
                                                                    false);
            ImageView image = pageView.findViewById(R.id.onboard_image);
            TextView title = pageView.findViewById(R.id.onboard_title);
            TextView content = pageView.findViewById(R.id.onboard_content);
            Button letsgo = pageView.findViewById(R.id.onboard_letsgo);

            // Each page is inflated fresh, so its views hold only this position's data.
            image.setImageResource(imageResIds[position]);
            title.setText(titles[position]);
            content.setText(contents[position]);

            // Visibility is set on both branches so the result does not depend on the layout's
            // default.
            if (position == getCount() - 1) {
                // if we're showing the last page then show and wire up the let's go button
                letsgo.setVisibility(View.VISIBLE);
                letsgo.setOnClickListener(this::openHub);
            } else {
                // if we're not showing the last page then make sure the let's go button is hidden
                letsgo.setVisibility(View.GONE);
            }

            // all done, add the whole page view to the container and return it
            container.addView(pageView);

            return pageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        // grab references to the swipe ViewPager and it's tabs based indicator
        ViewPager pager = findViewById(R.id.onboard_pager);
        TabLayout indicator = findViewById(R.id.onboard_indicator);

        // connect the two together for both display and external control, also create a new
        // onboard pager adapter to take care over the content
        pager.setAdapter(new OnboardPagerAdapter());
        // Passing true makes the tabs rebuild whenever the adapter's data changes.
        indicator.setupWithViewPager(pager, true);

        // finally mark in the preferences that onboarding has been shown
        preferences.getValue().setOnboarded(true);
    }
}
