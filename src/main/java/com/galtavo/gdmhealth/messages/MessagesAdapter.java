/*
 * Renders message rows in a RecyclerView, each with its content, an optional date header and call
 * and confirm buttons. Callers pass MessageItem wrappers that have already decided which rows get
 * a header. onBindViewHolder builds the header from the message's creation timestamp. It hides the
 * buttons when the message is confirmed or the record is not open. Button taps record an analytics
 * event and then go to the listener. setItems swaps the list and the open flag together.
 */
package com.galtavo.gdmhealth.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics;
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.messages.model.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessagesViewHolder> {

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * lookups.
     */
    public static class MessagesViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;
        ConstraintLayout container;
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        ConstraintLayout buttonsLayout;
        Button callButton;
        Button confirmButton;

        MessagesViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.item_message_header);
            container = itemView.findViewById(R.id.item_message_container);
            iconView = itemView.findViewById(R.id.item_message_icon);
            buttonsLayout = itemView.findViewById(R.id.item_message_buttons);
            callButton = itemView.findViewById(R.id.item_message_buttons_call);
            confirmButton = itemView.findViewById(R.id.item_message_buttons_confirm);
            titleView = itemView.findViewById(R.id.item_message_title);
            contentView = itemView.findViewById(R.id.item_message_content);
        }
    }

    public MessagesAdapter(List<MessageItem> messageItems, MessagesAdapter.OnMessageButtonClickListener onMessageButtonClickListener, IGdmAnalytics analytics, Boolean isRecordOpen) {
        this.items = messageItems;
        this.listener = onMessageButtonClickListener;
        this.analytics = analytics;
        this.isRecordOpen = isRecordOpen;
    }

    public interface OnMessageButtonClickListener {
        void onCallMeClick();
        void onConfirmClick(Message message);
    }

    private List<MessageItem> items;
    private OnMessageButtonClickListener listener;
    public IGdmAnalytics analytics;
    public Boolean isRecordOpen;

    @NonNull
    @Override
    public MessagesAdapter.MessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message, parent, false);
        return new MessagesAdapter.MessagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesAdapter.MessagesViewHolder holder,
                                 int position) {
        Message message = items.get(position).message;
        boolean showHeader = items.get(position).showHeader;

        if (showHeader) {
            // The header shows the full weekday name, the day number and the abbreviated month
            // name in the device locale, after the ISO 8601 created timestamp is parsed into a
            // date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE d MMM", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTime(Utils.iso8601ToDate(message.getCreated()));
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(dateFormat.format(cal.getTime()));
        } else {
            // Holders are recycled, so the header must be hidden explicitly or a previous row's
            // header would stay visible.
            holder.headerView.setVisibility(View.GONE);
        }

        // The title is always hidden, even though its text is still set below.
        holder.titleView.setVisibility(View.GONE);
        // A null or empty confirmed timestamp counts as unconfirmed.
        boolean hasConfirmed = message.getConfirmed() != null && !message.getConfirmed().isEmpty();
        // The buttons show only when the message is unconfirmed and the record is open; either
        // condition alone hides them.
        holder.buttonsLayout.setVisibility(hasConfirmed || !isRecordOpen ? View.GONE : View.VISIBLE);
        holder.iconView.setImageResource(R.drawable.icon_message);
        holder.titleView.setText(message.getMessageType().getType().getResId());
        holder.contentView.setText(message.getContent().trim());
        // Both listeners are reset on every bind; the confirm lambda captures this row's message,
        // so a recycled holder confirms the message last bound to it.
        holder.callButton.setOnClickListener(this::onCallMeClicked);
        holder.confirmButton.setOnClickListener(v -> onConfirmClicked(message, v));
    }

    /**
     * Replaces the list and the open flag without notifying RecyclerView; callers must trigger a
     * notify or rebind for the rows to change.
     */
    void setItems(List<MessageItem> items, Boolean isRecordOpen) {
        this.items = items;
        this.isRecordOpen = isRecordOpen;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Method to handle call button being clicked
     * @param v            View
     */
    private void onCallMeClicked(View v) {
        // Track Analytic & Notify listener
        analytics.record(GdmAnalytics.Event.REQUESTED_MESSAGE_CALLBACK);
        // The analytics event is recorded before the listener is called.
        listener.onCallMeClick();
    }

    /**
     * Method to handle confirm being clicked
     * @param message   Message to confirm
     * @param v         View
     */
    private void onConfirmClicked(Message message, View v) {
        // Track Analytic & Notify listener
        analytics.record(GdmAnalytics.Event.CONFIRMED_MESSAGE);
        listener.onConfirmClick(message);
    }

    /**
     * MessageItem POJO
     */
    static class MessageItem {
        /**
         * Decided by whoever builds the list; the adapter only reads it to show or hide the date
         * header.
         */
        private boolean showHeader;
        private Message message;

        MessageItem(Message message, boolean showHeader) {
            this.message = message;
            this.showHeader = showHeader;
        }
    }
}
