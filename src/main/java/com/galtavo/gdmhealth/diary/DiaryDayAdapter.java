/*
 * Renders a scrolling diary with one row per day, where each row shows six fixed meal slots from
 * before breakfast to after dinner, plus a summary of any other readings. onCreateViewHolder
 * inflates the six slot views into each row. onBindViewHolder then fills each slot with the latest
 * reading of that slot's meal type, using findLatestReading and bindSlot. Readings not placed in a
 * slot are listed in an extra text section. Slot clicks go to the listener together with the
 * medication list last set through setMedications.
 */
package com.galtavo.gdmhealth.diary;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BloodGlucoseThresholds;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiaryDayAdapter extends RecyclerView.Adapter<DiaryDayAdapter.DayViewHolder> {

	private static final String logTag = DiaryDayAdapter.class.getSimpleName();
	/**
	 * Must match the six cases in the onBindViewHolder switch and the number of child views
	 * inflated per row.
	 */
	private static final int slotCount = 6;
	private List<DayEntry> days;
	private OnDiaryReadingClickListener listener;
	/**
	 * Short date style in the default locale, fixed when the adapter is constructed.
	 */
	private DateFormat dateFormat;
	/**
	 * Null until setMedications is called, and passed to the listener unchanged on every slot
	 * click.
	 */
	private List<Medication> medications;

	DiaryDayAdapter(OnDiaryReadingClickListener listener) {
		this.listener = listener;
		days = new ArrayList<>();
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	}

	/**
	 * Holds the day-level views and one SlotViewHolder per meal slot, so binding never repeats
	 * findViewById lookups.
	 */
	static class DayViewHolder extends RecyclerView.ViewHolder {

		static class SlotViewHolder {

			ConstraintLayout container;
			TextView time;
			TextView value;
			ImageView details;
			View divider;

			SlotViewHolder(View slotView) {
				container = slotView.findViewById(R.id.item_diaryday_child_container);
				value = slotView.findViewById(R.id.item_diaryday_child_value);
				time = slotView.findViewById(R.id.item_diaryday_child_time);
				details = slotView.findViewById(R.id.item_diaryday_child_details);
				divider = slotView.findViewById(R.id.item_diaryday_child_divider);
			}

		}

		RelativeLayout container;
		TextView dateView;
		LinearLayout emptyView;
		LinearLayout extraView;
		TextView extraDescView;
		View internalView;

		SlotViewHolder[] slots;

		/**
		 * The slots array must hold at least slotCount views in slot order, which
		 * onCreateViewHolder provides in the order it adds them to the row.
		 */
		DayViewHolder(View parent, View[] slots) {
			super(parent);
			container = parent.findViewById(R.id.item_diaryday_container);
			dateView = parent.findViewById(R.id.item_diaryday_date);
			emptyView = parent.findViewById(R.id.item_diaryday_empty);
			extraView = parent.findViewById(R.id.item_diaryday_extra);
			extraDescView = parent.findViewById(R.id.item_diaryday_extra_desc);
			internalView = parent.findViewById(R.id.item_diaryday_internal);
			this.slots = new SlotViewHolder[slotCount];
			for (int i = 0; i < slotCount; i++) {
				this.slots[i] = new SlotViewHolder(slots[i]);
			}
		}

	}

	/**
	 * Called only for slots whose reading has a comment or doses, because bindSlot wires no click
	 * listener otherwise.
	 */
	public interface OnDiaryReadingClickListener {

		void onDiaryReadingClick(Reading reading, List<Medication> medications);

	}

	/**
	 * One diary row: a date and every reading for that day in any order, which onBindViewHolder
	 * sorts into slots itself.
	 */
	static class DayEntry {

		private Date date;
		private List<Reading> readings;

		DayEntry(Date date, List<Reading> readings) {
			this.date = date;
			this.readings = readings;
		}

		public Date getDate() {
			return date;
		}

		public List<Reading> getReadings() {
			return readings;
		}

		public void setDate(Date date) {
			this.date = date;
		}

		public void setReadings(List<Reading> readings) {
			this.readings = readings;
		}
	}

	/**
	 * Scans every reading and keeps the one with the greatest parsed timestamp for the given meal
	 * type. A strict comparison means the first reading wins a tie. The method returns null when
	 * no reading has that type.
	 */
	@Nullable
	private Reading findLatestReading(@NonNull List<Reading> rs, @NonNull Tag.Type rType) {
		Reading reading = null;
		long timestamp = 0L;
		for (Reading r : rs) {
			if (r.getTag().getType() == rType) {
				long newTimestamp = Utils.iso8601ToDate(r.getTimestamp()).getTime();
				if (newTimestamp > timestamp) {
					reading = r;
					timestamp = newTimestamp;
				}
			}
		}
		return reading;
	}

	private void notifyReadingClick(Reading reading, View v) {
		listener.onDiaryReadingClick(reading, this.medications);
	}

	/**
	 * Builds one line per reading, with the value, units, local HH:mm time and meal name, then
	 * shows the lines in detailsView. Values use no decimals for mg/dL and one decimal for other
	 * units.
	 */
	private void showReadingsSummary(
			@NonNull Context context, List<Reading> readings, TextView detailsView) {
		StringBuilder sb = new StringBuilder();
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		for (Reading r : readings) {
			String timeStr = timeFormat.format(Utils.iso8601ToDate(r.getTimestamp()));
			String typeStr = context.getString(r.getTag().getType().getResId());
			String dFormat = "%.1f";
			if (r.getUnits().equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
				dFormat = "%.0f";
			}
			String valueStr = String.format(dFormat, r.getValue());
			sb.append(String.format(
					Locale.getDefault(),
					"%s %s at %s, Meal type: %s\n",
					valueStr,
					r.getUnits(),
					timeStr,
					typeStr));
		}
		// Drops the trailing newline of the last line. The list must be non-empty, because
		// lastIndexOf returns -1 on an empty builder and deleteCharAt(-1) would throw, so the
		// caller only calls this with extra readings present.
		sb.deleteCharAt(sb.lastIndexOf("\n"));
		detailsView.setText(sb.toString());
	}

	/**
	 * Every branch sets the value, colour, time visibility, details icon and click listener,
	 * because slot views are reused across recycled rows and would otherwise keep a previous day's
	 * state.
	 */
	private void bindSlot(@NonNull Context context, @Nullable Reading slotReading, @NonNull
			DayViewHolder.SlotViewHolder slotHolder) {
		// An empty slot shows a grey placeholder, hides the time and disables clicks.
		if (slotReading == null) {
			slotHolder.value.setText("  --  ");
			slotHolder.value.setTextColor(ContextCompat.getColor(context, R.color.grey_mid));
			slotHolder.time.setVisibility(View.GONE);
			slotHolder.details.setVisibility(View.INVISIBLE);
			slotHolder.container.setOnClickListener(null);
		} else {
			String dFormat = "%.1f";
			if (slotReading.getUnits().equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
				dFormat = "%.0f";
			}
			// For example, 5.63 mmol/L shows as "5.6", and 101.4 mg/dL shows as "101".
			slotHolder.value.setText(String.format(Locale.getDefault(), dFormat, slotReading.getValue()));
			@ColorRes int colorId = BloodGlucoseThresholds.getTextColorResIdForReading(slotReading);
			slotHolder.value.setTextColor(ContextCompat.getColor(context, colorId));

			slotHolder.time.setVisibility(View.VISIBLE);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			slotHolder.time.setText(timeFormat.format(Utils.iso8601ToDate(slotReading.getTimestamp())));

			// The details icon and the click both appear only when there is a comment or at least
			// one dose to show.
			if (slotReading.getComment().isEmpty() && slotReading.getDoses().isEmpty()) {
				slotHolder.details.setVisibility(View.INVISIBLE);
				slotHolder.container.setOnClickListener(null);
			} else {
				slotHolder.details.setVisibility(View.VISIBLE);
				slotHolder.container.setOnClickListener(v -> notifyReadingClick(slotReading, v));
			}
		}
	}

	@Override
	public int getItemCount() {
		return days.size();
	}

	/**
	 * Replaces the list reference without calling any notify method, so refreshing the view is
	 * left to the caller.
	 */
	void setData(List<DayEntry> entries) {
		this.days = entries;
	}

	public void setMedications(List<Medication> medications) {
		this.medications = medications;
	}

	@Override
	public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
		List<Reading> rs = days.get(position).getReadings();
		Date date = days.get(position).getDate();
		Context context = holder.container.getContext();
		holder.dateView.setText(dateFormat.format(date));
		// A past day with no readings hides all slots and shows the empty view. Today with no
		// readings still shows six hatched empty slots.
		boolean emptyDay = (rs.isEmpty() && !DateUtils.isToday(date.getTime()));
		for (DayViewHolder.SlotViewHolder slot : holder.slots) {
			slot.container.setVisibility(emptyDay ? View.INVISIBLE : View.VISIBLE);
		}
		holder.emptyView.setVisibility(emptyDay ? View.VISIBLE : View.INVISIBLE);
		Tag.Type rType;
		Reading slotReading;
		List<String> readingsIds = new ArrayList<>();
		// The slot index fixes the meal type, from 0 for before breakfast up to 5 for after
		// dinner. Binding and background choice both depend on this order.
		for (int i = 0; i < slotCount; i++) {
			switch (i) {
				case 0:
					rType = Tag.Type.BEFORE_BREAKFAST;
					break;
				case 1:
					rType = Tag.Type.AFTER_BREAKFAST;
					break;
				case 2:
					rType = Tag.Type.BEFORE_LUNCH;
					break;
				case 3:
					rType = Tag.Type.AFTER_LUNCH;
					break;
				case 4:
					rType = Tag.Type.BEFORE_DINNER;
					break;
				case 5:
					rType = Tag.Type.AFTER_DINNER;
					break;
				// Unreachable while the loop bound equals the six cases above.
				default:
					GdmLog.e(logTag, "Unexpected state");
					throw new IllegalArgumentException();
			}
			slotReading = findLatestReading(rs, rType);
			bindSlot(context, slotReading, holder.slots[i]);
			// Index 5 is always after dinner, so the last slot's divider is hidden. It never needs
			// restoring, because other indices never take this branch.
			if (rType == Tag.Type.AFTER_DINNER) {
				holder.slots[i].divider.setVisibility(View.GONE);
			}
			// Filled slots alternate backgrounds by index: indices 0, 2 and 4 are white, and 1, 3
			// and 5 use the app background. Empty slots get the hatched drawable.
			if (slotReading != null) {
				@ColorRes int colorId = (i % 2 == 0 ? R.color.white : R.color.gdm_background);
				holder.slots[i].container.setBackgroundColor(ContextCompat.getColor(context, colorId));
			} else {
				holder.slots[i].container.setBackgroundResource(R.drawable.background_hatching_tiled);
			}
			if (slotReading != null) {
				readingsIds.add(slotReading.getUuid());
			}
		}

		// Readings are matched by UUID. An extra is either an older reading of a meal type whose
		// slot already shows a later one, or a reading of a type outside the six slots.
		List<Reading> extraReadings = new ArrayList<Reading>();
		// add any unlisted readings to the extra readings section.
		for (Reading r : rs) {
			if (!readingsIds.contains(r.getUuid())) {
				extraReadings.add(r);
			}
		}

		if (!extraReadings.isEmpty()) {
			showReadingsSummary(context, extraReadings, holder.extraDescView);
			holder.extraView.setVisibility(View.VISIBLE);
			holder.internalView.setVisibility(View.VISIBLE);
		} else {
			holder.extraView.setVisibility(View.GONE);
			holder.internalView.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the row, then adds six child slot views to its reading group in index order, so
	 * slot i in the holder is the i-th child.
	 */
	@NonNull
	@Override
	public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View holderView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_diaryday, parent, false);
		View[] slotViews = new View[slotCount];
		LinearLayout readingSlotsGroup = holderView.findViewById(R.id.item_diaryday_group);
		for (int i = 0; i < slotCount; i++) {
			slotViews[i] = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_diaryday_child, readingSlotsGroup, false);
			readingSlotsGroup.addView(slotViews[i]);
		}
		return new DayViewHolder(holderView, slotViews);
	}

}
