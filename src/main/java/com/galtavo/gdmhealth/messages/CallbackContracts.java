/*
 * Declares the two sides of the callback screen. Presenter requests trust numbers and finds,
 * cancels or creates a callback, and View receives the results of those requests.
 */
package com.galtavo.gdmhealth.messages;

import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.hub.model.PhoneNumber;
import com.galtavo.gdmhealth.messages.model.Message;

import java.util.List;

public interface CallbackContracts {

    interface View {

        void onTrustNumbers(List<PhoneNumber> numbers);

        void onNoActiveCallback();
        void onActiveCallback(Message message);

        /**
         * CallbackPresenter passes true once the callback is saved locally, even if syncing it
         * fails.
         */
        void onNewCallback(boolean onSync);
        void onCancelledCallback(boolean onSync);

        void onEnableAction(boolean enableAction);
    }

    interface Presenter extends BasePresenterContract<View> {

        void requestTrustNumbers();

        // Requests an active callback if one exists
        void requestActiveCallback();

        void requestCancelActiveCallback();
        void requestNewCallback();
    }
}
