package com.galtavo.gdmhealth.startup;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;

import java.util.List;

/**
 * This class defines the interface contract between our presenter and the relative view. This
 * creates a "request" based communication mechanism where by the view requests for behaviour,
 * and the presenter notifies the view of results.
 */
public interface StartupContracts {


    /**
     * The View interface represents all possible things that a Presenter can notify the View about
     */
    interface View {

        /**
         * Called when the asynchronous articles save request is completed, this can either have
         * saved new articles from the saved resource, or could have failed
         *
         * @param replaced - boolean flag to detect that we have actually replaced articles
         */
        void onArticlesSave(boolean replaced);

        /**
         * Called when the triggered delay has passed in order to actually display the content
         * screen we need to display immediately after this startup logo screen
         *
         * @param onboarded - whether onboarding has already been completed
         */
        void onContinueTrigger(boolean onboarded);
    }

    /**
     * The Presenter interface acts a set of requests that a view can make to the presentation
     * layer. In this case there are only two such requests are handled within this presenter
     */
    interface Presenter extends BasePresenterContract<StartupContracts.View> {

        /**
         * Getter for kicking up the preferences object used in this presenter all the way up to the
         * parent activity for the onResume continue logic
         */
        IGdmPreferences getPreferences();

        /**
         * Requests for behaviour whereby the presenter waits for a predefined duration to then
         * notify the view back to continue it's work (switching activity to Hub or Onboarding).
         * We wait instead of the screen being instantly replaced by the next activity
         */
        void requestContinueTrigger();

        /**
         * Requests that the presenter performs an asynchronous save sequence of the articles list.
         * This should only run on application first run
         */
        void requestSaveArticles(@NonNull List<Article> articles);
    }
}
