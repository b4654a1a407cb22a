/*
 * Declares the messages screen's requests, to load all messages and to confirm one, and the view
 * callbacks that report their outcomes.
 */
package com.galtavo.gdmhealth.messages;

import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.messages.model.Message;

import java.util.List;

public interface MessagesContracts {

    interface View {

        void onMeterFound();
        void onMessagesFound(List<Message> messages);
        void onMessagesUnavailable();
        /**
         * MessagesPresenter passes true unless saving the confirmation locally failed.
         */
        void onMessageConfirmed(boolean successful);
    }

    interface Presenter extends BasePresenterContract<View> {

        IGdmPreferences getPreferences();

        void requestMessages();
        void requestConfirmMessage(Message message);
    }
}
