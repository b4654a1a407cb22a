/*
 * Lists individual glucose readings, each with an optional date header whose visibility the caller
 * chooses per entry. The caller builds the ReadingEntry list and passes it in through the
 * constructor or setData. onBindViewHolder formats the value by unit, colours it by threshold, and
 * marks readings that are unsynced or have no meal tag. A click reports the bound position, which
 * the caller can turn into the reading's UUID with getItemLocalId.
 */
package com.galtavo.gdmhealth.diary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.BloodGlucoseThresholds;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.SyncStatus;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReadingsAdapter extends RecyclerView.Adapter<ReadingsAdapter.ReadingViewHolder> {

	public interface OnReadingClickListener {

		void onReadingClick(int position);
	}

	private List<ReadingEntry> items;
	private OnReadingClickListener listener;

	/**
	 * Pairs a reading with a flag saying whether a day header appears above it. The adapter does
	 * not compute the flag; it comes from whoever builds the list.
	 */
	static class ReadingEntry {

		private Reading reading;
		private boolean showHeader;

		ReadingEntry(Reading reading, boolean showHeader) {
			this.reading = reading;
			this.showHeader = showHeader;
		}
	}

	static class ReadingViewHolder extends RecyclerView.ViewHolder {

		ConstraintLayout container;
		TextView description;
		TextView tag;
		TextView value;
		TextView unit;
		TextView header;
		ImageView syncIcon;
		ImageView warningIcon;

		ReadingViewHolder(View parent) {
			super(parent);
			container = parent.findViewById(R.id.item_reading_container);
			description = parent.findViewById(R.id.item_reading_description);
			tag = parent.findViewById(R.id.item_reading_tag);
			value = parent.findViewById(R.id.item_reading_value);
			unit = parent.findViewById(R.id.item_reading_unit);
			header = parent.findViewById(R.id.item_reading_header);
			syncIcon = parent.findViewById(R.id.item_reading_sync);
			warningIcon = parent.findViewById(R.id.item_reading_warning);
		}

	}

	public ReadingsAdapter(List<ReadingEntry> items, OnReadingClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Builds a date-and-time prefix with a trailing separator, such as "Tue 5 Mar | 09:30am | " in
	 * an English locale. Only the time part is lowercased.
	 */
	private String formatTimestamp(Reading reading) {
		Date dateTime = Utils.iso8601ToDate(reading.getTimestamp());
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma", Locale.getDefault());
		String timestamp = dateFormat.format(dateTime) + " | "
				+ timeFormat.format(dateTime).toLowerCase() + " | ";
		return timestamp;
	}

	private void notifyReadingClick(int position, View v) {
		listener.onReadingClick(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Maps a clicked position back to the reading's UUID in the current list.
	 */
	public String getItemLocalId(int position) {
		return items.get(position).reading.getUuid();
	}

	/**
	 * Swaps the list reference without notifying RecyclerView, so the caller must trigger the
	 * refresh.
	 */
	public void setData(List<ReadingEntry> entries) {
		this.items = entries;
	}

	@Override
	public void onBindViewHolder(@NonNull ReadingViewHolder holder, int position) {
		ReadingEntry entry = items.get(position);
		SimpleDateFormat headerFormat = new SimpleDateFormat("E d MMM", Locale.getDefault());
		Context context = holder.container.getContext();
		// The header is hidden rather than left alone when the flag is false, since holders are
		// recycled.
		if (entry.showHeader) {
			Date date = Utils.iso8601ToDate(entry.reading.getTimestamp());
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(headerFormat.format(date));
		} else {
			holder.header.setVisibility(View.GONE);
		}
		// Captures the position at bind time, so the listener receives the index the row had when
		// it was last bound.
		holder.container.setOnClickListener(v -> notifyReadingClick(position, v));
		// mg/dL values show no decimals, for example 101.4 shows as "101", while other units keep
		// one decimal, for example 5.63 shows as "5.6".
		String dFormat = "%.1f";
		if (entry.reading.getUnits().equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
			dFormat = "%.0f";
		}
		holder.value.setText(String.format(Locale.getDefault(), dFormat, entry.reading.getValue()));
		@ColorRes int colorId = BloodGlucoseThresholds.getTextColorResIdForReading(entry.reading);
		holder.value.setTextColor(ContextCompat.getColor(holder.header.getContext(), colorId));
		holder.unit.setText(entry.reading.getUnits());
		holder.description.setText(formatTimestamp(entry.reading));

		// The sync icon shows for any status other than SYNCED.
		if (entry.reading.getStatus() == SyncStatus.SYNCED) {
			holder.syncIcon.setVisibility(View.GONE);
		} else {
			holder.syncIcon.setVisibility(View.VISIBLE);
		}

		// Both branches set the text, colour, font and warning icon, so a recycled row never
		// carries the missing-tag styling into a tagged reading.
		if (entry.reading.getTag().getType() == Tag.Type.NONE) {
			holder.tag.setText(R.string.diary_tag_missing);
			holder.tag.setTextColor(ContextCompat.getColor(context, R.color.diary_missing_meal));
			holder.tag.setTypeface(ResourcesCompat.getFont(context, R.font.sourcesanspro_semibold));
			holder.warningIcon.setVisibility(View.VISIBLE);
		} else {
			holder.tag.setText(entry.reading.getTag().getType().getResId());
			holder.tag.setTextColor(ContextCompat.getColor(context, R.color.diary_text_reg));
			holder.tag.setTypeface(ResourcesCompat.getFont(context, R.font.sourcesanspro_regular));
			holder.warningIcon.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public ReadingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View holderView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_reading, parent, false);

		return new ReadingViewHolder(holderView);
	}

}
