/*
 * Shows a bottom sheet with a meter's details (manufacturer, model, address, serial, battery,
 * time) and its list of readings, each with a spinner until its value arrives. Callers push values
 * through the setters at any time; each setter stores the value and calls refreshViews.
 * refreshViews writes whatever is stored into the views once setupDialog has bound them. Values
 * set before the sheet exists are applied by the refreshViews call at the end of setupDialog. The
 * host activity must implement OnStatusFragmentCloseListener, which is told whenever the fragment
 * stops.
 */
package com.galtavo.gdmhealth.meters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Reading;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StatusFragment extends BottomSheetDialogFragment {

    private static final String logTag = StatusFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = "fragment_status";
    private TextView manufacturerView, modelView, addressView, serialView, batteryView, timeView, readingTotalView;
    private ProgressBar manufacturerProgress, modelProgress, addressProgress, serialProgress, batteryProgress, timeProgress, readingProgress;
    private ArrayAdapter<String> readingsAdapter;
    private String manufacturerText, modelText, serialText, addressText, batteryText, timeText;
    private List<Reading> meterReadings;
    /**
     * Dragging the sheet down to hidden or collapsed dismisses the whole fragment. Because the
     * peek height is 0, collapsed leaves nothing visible, so both states are treated as closing.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                case BottomSheetBehavior.STATE_COLLAPSED:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private OnStatusFragmentCloseListener closeListener;

    public interface OnStatusFragmentCloseListener {
        void onStatusFragmentClose();
    }

    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Runs when the dialog is shown and opens the sheet fully expanded, so it never starts in the
     * zero-height collapsed state.
     */
    private static void expandSheet(BottomSheetBehavior behavior, DialogInterface dialogInterface) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Applies every stored value that is non-null and hides that field's spinner. Fields still
     * null keep their spinner, so partial data shows progressively as each setter is called.
     */
    private void refreshViews() {
        // getString below needs the fragment to be attached to an activity, so nothing is drawn
        // while it is detached.
        if (getActivity() == null) {
            return;
        }

        // Views are bound only in setupDialog, so a null view means the sheet is not built yet.
        // The stored values stay pending until setupDialog calls this method.
        if (manufacturerView == null) {
            return;
        }

        if (manufacturerText != null) {
            manufacturerView.setText(manufacturerText);
            manufacturerProgress.setVisibility(View.GONE);
        }

        if (modelText != null) {
            modelView.setText(modelText);
            modelProgress.setVisibility(View.GONE);
        }

        if (serialText != null) {
            serialView.setText(serialText);
            serialProgress.setVisibility(View.GONE);
        }

        if (addressText != null) {
            addressView.setText(addressText);
            addressProgress.setVisibility(View.GONE);
        }

        if (timeText != null) {
            timeView.setText(timeText);
            timeProgress.setVisibility(View.GONE);
        }

        if (batteryText != null) {
            batteryView.setText(batteryText);
            batteryProgress.setVisibility(View.GONE);
        }

        // The adapter is cleared and rebuilt on every call, so a new list passed to
        // setMeterReadings replaces the old rows rather than adding to them.
        if(meterReadings != null) {
            readingsAdapter.clear();

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            // An empty list gives one placeholder row, while the count line below still reports 0.
            if(meterReadings.size() == 0) {
                readingsAdapter.add(getString(R.string.bluetooth_no_readings));
            }

            for (Reading r : meterReadings) {
                GdmLog.d(logTag, String.format(Locale.getDefault(), "Displaying reading (val %.1f, time %s)",
                        r.getValue(),
                        r.getTimestamp()));

                // The ISO 8601 timestamp string is turned into a Date and shown in the device
                // locale as yyyy-MM-dd HH:mm.
                String date = dateFormatter.format(Utils.iso8601ToDate(r.getTimestamp()));

                String dispStr = getString(R.string.meter_reading_display,
                        r.getValue(),
                        Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay(),
                        date);

                // Control readings are marked in the text. For example, a control reading of 5.2
                // becomes its normal display string followed by " (CONTROL)". Readings without
                // metadata are shown plainly.
                if (r.getMetadata() != null && r.getMetadata().isControl()) {
                    dispStr += " (CONTROL)";
                    GdmLog.d(logTag, "CONTROL reading");
                }

                readingsAdapter.add(dispStr);
            }

            readingsAdapter.notifyDataSetChanged();
            // The total is the list size, so with two readings the count shows 2 and the spinner
            // is hidden.
            readingTotalView.setText(getString(R.string.bluetooth_readings_count_display, meterReadings.size()));
            readingProgress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that does not implement the listener fails at once with
        // ClassCastException, so onStop can call closeListener without a null check.
        if (context instanceof OnStatusFragmentCloseListener) {
            closeListener = (OnStatusFragmentCloseListener) context;
        } else {
            throw new ClassCastException("Activity must implement OnStatusFragmentCloseListener");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs whenever the fragment stops, which includes dismissal but also the host
        // going to the background, so the listener may be called more than once.
        closeListener.onStatusFragmentClose();
    }

    /**
     * Each setter triggers a full refreshViews, which also rebuilds the reading rows if a reading
     * list is stored.
     */
    public void setAddressText(String addressText) {
        this.addressText = addressText;
        refreshViews();
    }

    public void setBatteryText(String batteryText) {
        this.batteryText = batteryText;
        refreshViews();
    }

    public void setManufacturerText(String manufacturerText) {
        this.manufacturerText = manufacturerText;
        refreshViews();
    }

    public void setMeterReadings(List<Reading> meterReadings) {
        this.meterReadings = meterReadings;
        refreshViews();
    }

    public void setModelText(String modelText) {
        this.modelText = modelText;
        refreshViews();
    }

    public void setSerialText(String serialText) {
        this.serialText = serialText;
        refreshViews();
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
        refreshViews();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        Context context = getContext();

        if (context == null) return;

        // The view is inflated without a parent. After setContentView, the dialog's bottom-sheet
        // container becomes its parent.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_meter_status, null, false);

        ImageView closeView = contentView.findViewById(R.id.meterstatus_close);
        ListView readingListView = contentView.findViewById(R.id.meterstatus_reading_list);
        manufacturerView = contentView.findViewById(R.id.meterstatus_manufacturer);
        modelView = contentView.findViewById(R.id.meterstatus_model);
        addressView = contentView.findViewById(R.id.meterstatus_address);
        serialView = contentView.findViewById(R.id.meterstatus_serial);
        batteryView = contentView.findViewById(R.id.meterstatus_battery);
        timeView = contentView.findViewById(R.id.meterstatus_time);
        readingTotalView = contentView.findViewById(R.id.meterstatus_reading_total);
        manufacturerProgress = contentView.findViewById(R.id.meterstatus_manufacturer_progress);
        modelProgress = contentView.findViewById(R.id.meterstatus_model_progress);
        serialProgress = contentView.findViewById(R.id.meterstatus_serial_progress);
        addressProgress = contentView.findViewById(R.id.meterstatus_address_progress);
        batteryProgress = contentView.findViewById(R.id.meterstatus_battery_progress);
        timeProgress = contentView.findViewById(R.id.meterstatus_time_progress);
        readingProgress = contentView.findViewById(R.id.meterstatus_reading_progress);

        readingsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        readingListView.setAdapter(readingsAdapter);

        closeView.setOnClickListener((View view) -> dismissDialog(dialog, view));

        dialog.setContentView(contentView);

        // This must follow setContentView. Only then is the parent the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        final BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();

        // With no behavior, the method returns before sizing and before refreshViews. Values
        // stored earlier then appear only when a setter is next called.
        if (behavior == null) {
            GdmLog.e(logTag, "Could not retrieve BottomSheetBehavior");
            return;
        }

        behavior.setBottomSheetCallback(bottomSheetCallback);
        // A peek height of 0 means the collapsed state shows nothing, which is why the callback
        // dismisses on collapse.
        behavior.setPeekHeight(0);
        dialog.setOnShowListener((DialogInterface dialogInterface) -> expandSheet(behavior, dialogInterface));

        // The top of the visible display frame is taken as the status bar height. If there is no
        // activity, the rect stays empty and the height is 0.
        Rect rectangle = new Rect();
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        }
        int statusBarHeight = rectangle.top;

        View parent = (View) contentView.getParent();
        parent.setFitsSystemWindows(true);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;

        // The sheet fills the screen below the status bar. For example, 2000 px of screen height
        // minus a 60 px bar gives a 1940 px sheet.
        layoutParams.height = screenHeight - statusBarHeight;
        parent.setLayoutParams(layoutParams);

        // Applies any values that were set before the views existed.
        refreshViews();
    }
}
