package com.galtavo.gdmhealth.startup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.hub.HubActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A simple branching screen that is shown on boot. It loads default articles on first app
 * launch, otherwise does nothing. If the device has completed onboarding then the Hub activity
 * will be started, otherwise, Onboarding begins.
 */
public class StartupActivity extends AppCompatActivity implements StartupContracts.View {

    /**
     * Fetched eagerly when the activity is constructed, before onCreate.
     */
    private final StartupContracts.Presenter presenter = KoinJavaComponent.get(StartupContracts.Presenter.class);

    /**
     * Set once the continue or articles save sequence has been started for this activity.
     */
    private boolean startupRequested;

    @Override
    public void onArticlesSave(boolean replaced) {
        // Navigation continues whether or not the save succeeded, so a failed load never blocks
        // startup.
        presenter.requestContinueTrigger();
    }

    @Override
    public void onContinueTrigger(boolean onboarded) {
        // The chosen screen depends on the onboarded flag. The fade is applied after finish() so
        // it covers this transition.
        startActivity(new Intent(this, onboarded ? HubActivity.class : OnboardActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the content as normal and then get the presenter components watch our state
        setContentView(R.layout.activity_startup);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // we're destroyed, no longer care about asynchronous behaviour
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the sequence is still pending from an earlier resume, so don't start it again
        if (startupRequested) {
            return;
        }
        startupRequested = true;
        // first check if this is not the first run after install, then just tell the presenter to
        // continue, otherwise run the asynchronous sequence to load the default articles
        if (presenter.getPreferences().getAppFirstRunTs() > 0) {
            presenter.requestContinueTrigger();
        } else {
            // store the current timestamp for first run
            presenter.getPreferences().setAppFirstRunTs(System.currentTimeMillis());

            // open and parse the json file
            InputStream defaultArticles = getResources().openRawResource(R.raw.default_articles);
            // No charset is given, so the platform default is used.
            BufferedReader reader = new BufferedReader(new InputStreamReader(defaultArticles));
            Type articleType = new TypeToken<ArrayList<Article>>() {}.getType();
            // Parsing happens on the main thread; only the save is asynchronous.
            List<Article> articles = new Gson().fromJson(reader, articleType);

            // keep only the English articles
            List<Article> filteredArticles = new ArrayList<>();
            for (Article article : articles) {
                // Comparing from the literal side means articles with a null language are dropped
                // instead of throwing.
                if ("en".equals(article.getLanguage())) {
                    filteredArticles.add(article);
                }
            }
            // kick off the async articles load sequence to prevent blocking
           presenter.requestSaveArticles(filteredArticles);
        }
    }
}
