/*
 * Draws blood glucose readings on a combined line and scatter chart, either along a scrolling
 * timeline of days or folded onto a single 24-hour span (MODAL). initialise sets up the axes,
 * fonts and default mmol/L units once. populate then chooses units and limit lines, fixes the
 * x-axis origin for the current mode and rebuilds every data set. The x coordinate is in days
 * relative to originTime, so toDays, toMillis, the axis formatters and the gesture listener all
 * depend on the origin stored by the latest axis setup. Readings above highThreshold get a
 * triangle marker near the top instead of a visible circle, and horizontal drags report the month
 * of the leftmost visible day to a registered MonthUpdateListener.
 */
package com.galtavo.gdmhealth.diary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.BloodGlucoseThresholds;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.HighLow;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DiaryChart extends CombinedChart {

    /**
     * Upper glucose bound in mmol/L. It serves as the Y axis maximum and the high-reading
     * threshold, and is converted when mg/dL is in use.
     */
    private static final float DEFAULT_MAX_VALUE = 12f;

    /**
     * Receives the full month name in the default locale each time the left edge of the visible
     * window is recomputed.
     */
    public interface MonthUpdateListener {
        void onMonthUpdate(String month);
    }

    /**
     * Only onChartTranslate acts; the other callbacks are empty.
     */
    private class GestureListener implements OnChartGestureListener {

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            if (monthListener != null) {
                // Adding half a day picks the middle of the leftmost column rather than its edge.
                // In day mode, a lowest visible x of -7 becomes -6.5 days from the end of today,
                // which falls around midday six days before today.
                calendar.setTimeInMillis(toMillis(getLowestVisibleX() + 0.5f));
                monthListener.onMonthUpdate(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
            }
        }
    }

    /**
     * ALL and MODAL both let every reading through matchesMode; MODAL also switches to the 24-hour
     * axis.
     */
    public enum ChartMode {
        ALL,
        BREAKFAST,
        LUNCH,
        DINNER,
        OTHER,
        MODAL
    }

    /**
     * Shared scratch calendar: each user sets its time before reading fields, so uses must not
     * interleave. It is null until initialise runs.
     */
    private Calendar calendar;

    /**
     * Y axis maximum and the value above which a reading counts as high, in the current display
     * unit.
     */
    private float highThreshold;

    private ChartMode mode = ChartMode.ALL;
    /**
     * Epoch millis that x = 0 maps to, set again by setupDayAxis or setupModalAxis on each
     * populate.
     */
    private long originTime;

    /**
     * Distance below highThreshold at which high markers are drawn, in display units.
     */
    private float markerOffset;
    /**
     * X positions, in days, of readings above highThreshold. It is reset at the start of each
     * populate method and filled by the line builders.
     */
    private List<Float> highPoints;

    private MonthUpdateListener monthListener;

    public DiaryChart(Context context) {
        super(context);
    }

    public DiaryChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiaryChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removing all limit lines first means repeated populate calls replace the two dashed lines
     * instead of piling them up; both are drawn behind the data.
     */
    private void addLimitLines(float lowLimit, float highLimit) {
        LimitLine line = new LimitLine(highLimit);
        line.setLineWidth(0.2f);
        line.enableDashedLine(10f, 10f, 0f);
        line.setLineColor(ContextCompat.getColor(getContext(), R.color.reading_high));

        LimitLine low = new LimitLine(lowLimit);
        low.setLineWidth(0.2f);
        low.enableDashedLine(10f, 10f, 0f);
        low.setLineColor(ContextCompat.getColor(getContext(), R.color.reading_low));

        getAxisLeft().removeAllLimitLines();
        getAxisLeft().addLimitLine(line);
        getAxisLeft().addLimitLine(low);
        getAxisLeft().setDrawLimitLinesBehindData(true);
    }

    /**
     * Vertical accent line at the current time, running from 0 up to highThreshold. It relies on
     * originTime already being set for this populate.
     */
    private LineDataSet createNowLineSet() {
        List<Entry> nowEntries = new ArrayList<>();
        nowEntries.add(new Entry(toDays(System.currentTimeMillis()), 0));
        nowEntries.add(new Entry(toDays(System.currentTimeMillis()), highThreshold));

        LineDataSet nowLine = new LineDataSet(nowEntries, "");
        nowLine.setDrawValues(false);
        nowLine.setDrawCircles(false);
        nowLine.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        nowLine.setLineWidth(2f);
        nowLine.setHighlightEnabled(false);
        return nowLine;
    }

    /**
     * One triangle per high reading, pinned at highThreshold - markerOffset, for example 12 - 0.5
     * = 11.5 in mmol/L, because the real value lies above the axis maximum.
     */
    private ScatterDataSet createHighMarkers(List<Float> highPoints) {
        List<Entry> highPointEntries = new ArrayList<>();
        for (Float point : highPoints) {
            highPointEntries.add(new Entry(point, highThreshold - markerOffset));
        }

        ScatterDataSet highMarkerSet = new ScatterDataSet(highPointEntries, "");
        highMarkerSet.setDrawValues(false);
        highMarkerSet.setScatterShape(ScatterChart.ScatterShape.TRIANGLE);
        highMarkerSet.setColor(ContextCompat.getColor(getContext(), R.color.reading_high));
        highMarkerSet.setScatterShapeSize(Utils.convertDpToPx(getContext(), 12f));
        highMarkerSet.setHighlightEnabled(false);
        return highMarkerSet;
    }

    /**
     * Joins two readings of the same day with a grey line. High readings are also appended to
     * highPoints, so that list must exist before this runs.
     */
    private LineDataSet createPairedLine(Reading reading1, Reading reading2) {
        long time1 = Utils.iso8601ToDate(reading1.getTimestamp()).getTime();
        long time2 = Utils.iso8601ToDate(reading2.getTimestamp()).getTime();

        List<Entry> entries = new ArrayList<>();

        if (reading1.getValue() > highThreshold) {
            highPoints.add(toDays(time1));
        }
        if (reading2.getValue() > highThreshold) {
            highPoints.add(toDays(time2));
        }

        entries.add(new Entry(toDays(time1), reading1.getValue()));
        entries.add(new Entry(toDays(time2), reading2.getValue()));

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setCircleColors(getCircleColor(reading1), getCircleColor(reading2));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setColor(ContextCompat.getColor(getContext(), R.color.grey_mid));
        lineDataSet.setHighlightEnabled(false);
        return lineDataSet;
    }

    /**
     * A one-point data set with a transparent line, so only its circle shows.
     */
    private LineDataSet createSingleReadingLine(Reading reading) {
        long time = Utils.iso8601ToDate(reading.getTimestamp()).getTime();

        List<Entry> entries = new ArrayList<>();

        if (reading.getValue() > highThreshold) {
            highPoints.add(toDays(time));
        }

        entries.add(new Entry(toDays(time), reading.getValue()));

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setCircleColors(getCircleColor(reading));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setColor(Color.TRANSPARENT, 0);
        lineDataSet.setHighlightEnabled(false);
        return lineDataSet;
    }

    /**
     * High readings get a transparent circle because the triangle marker stands in for them. Other
     * readings take their text colour with the alpha forced to 0xCC, so 0xFF2E7D32 becomes
     * 0xCC2E7D32.
     */
    private int getCircleColor(Reading reading) {
        if (reading.getValue() > highThreshold) {
            return Color.TRANSPARENT;
        } else {
            int colorRes = BloodGlucoseThresholds.getTextColorResIdForReading(reading);
            int colorAlpha = 0xCC000000 | (ContextCompat.getColor(getContext(), colorRes) & 0x00FFFFFF);
            return colorAlpha;
        }
    }

    /**
     * Copies the second reading's year and day of year onto the first, so the comparison reduces
     * to time of day: 07:30 on any date sorts before 09:00 on any other date.
     */
    private static int compareByDay(Reading reading1, Reading reading2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(Utils.iso8601ToDate(reading1.getTimestamp()));
        calendar2.setTime(Utils.iso8601ToDate(reading2.getTimestamp()));
        calendar1.set(Calendar.YEAR, calendar2.get(Calendar.YEAR));
        calendar1.set(Calendar.DAY_OF_YEAR, calendar2.get(Calendar.DAY_OF_YEAR));
        return calendar1.compareTo(calendar2);
    }

    /**
     * With centred labels, the +0.5 moves from a day boundary to the middle of the day. In day
     * mode, x = -1 becomes -0.5, about midday today, so the label shows today's day of month.
     */
    private String formatDayLabel(float value, AxisBase axisBase) {
        calendar.setTimeInMillis(toMillis(value + 0.5f));
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The format is "%.0f" for mg/dL or "%.1f" for mmol/L, captured in configureUnits.
     */
    private static String formatValueLabel(String formatString, float value, AxisBase axisBase) {
        return String.format(Locale.getDefault(), formatString, value);
    }

    /**
     * In modal mode, x = -1 maps to originTime minus one day, which is 00:00:00.001 today, giving
     * a first label such as "12AM". Upper-casing evens out locales that print lowercase markers.
     */
    private String formatHourLabel(SimpleDateFormat dateFormat, float value, AxisBase axisBase) {
        calendar.setTimeInMillis(toMillis(value));
        return dateFormat.format(calendar.getTime()).toUpperCase(Locale.getDefault());
    }

    /**
     * Walks the list from the last index down, turning each reading that matches the mode into
     * either a paired line or a single-point line.
     */
    private void populatePairedReadings(List<Reading> readings) {
        LineData readingData = new LineData();

        int index = readings.size() - 1;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        // Must be reset before any line builder runs, because the builders append to it.
        highPoints = new ArrayList<>();
        // When a pair is taken, index drops by two and the continue skips the shared decrement.
        // With three readings, pairing indices 2 and 1 leaves index 0 for the tail step. If 2
        // stands alone instead, 1 and 0 may pair and index ends at -1.
        while (index > 0) {
            Reading reading1 = readings.get(index);
            Reading reading2 = readings.get(index - 1);
            if (matchesMode(reading1)) {
                long time1 = Utils.iso8601ToDate(reading1.getTimestamp()).getTime();
                long time2 = Utils.iso8601ToDate(reading2.getTimestamp()).getTime();
                calendar1.setTimeInMillis(time1);
                calendar2.setTimeInMillis(time2);
                // Same calendar day needs both day of year and year to match, so 1 January of two
                // different years does not pair.
                boolean sameDay = (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                        calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR));
                boolean sameTag = Tag.tagsArePaired(reading1.getTag(), reading2.getTag());
                if (sameDay && sameTag) {
                    LineDataSet lineDataSet = createPairedLine(reading1, reading2);
                    readingData.addDataSet(lineDataSet);
                    index -= 2;
                    continue;
                } else {
                    LineDataSet lineDataSet = createSingleReadingLine(reading1);
                    readingData.addDataSet(lineDataSet);
                }
            }
            index--;
        }

        // Index is 0 only when the first reading was not consumed by a pair; an empty list leaves
        // -1 and skips this step.
        if (index == 0) {
            Reading reading = readings.get(index);
            if (matchesMode(reading)) {
                LineDataSet lineDataSet = createSingleReadingLine(reading);
                readingData.addDataSet(lineDataSet);
            }
        }

        // The now line is added even when no reading matched the mode.
        LineDataSet lineDataSet = createNowLineSet();
        readingData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        // The scatter layer is set only when there is at least one high reading.
        if (!highPoints.isEmpty()) {
            ScatterData scatterData = new ScatterData();
            scatterData.addDataSet(createHighMarkers(highPoints));
            combinedData.setData(scatterData);
        }
        combinedData.setData(readingData);
        setData(combinedData);

        invalidate();
    }

    /**
     * Projects every reading onto today's date, keeping only its time of day, so all days overlay
     * within x from -1 to 0.
     */
    private void populateModalReadings(List<Reading> readings) {
        LineData lineData = new LineData();
        Calendar calendar = Calendar.getInstance();
        Calendar calendarFirst = Calendar.getInstance();

        highPoints = new ArrayList<>();

        // Sorting a copy by time of day leaves the caller's list untouched and keeps the single
        // data set's entries in ascending x order.
        List<Reading> sorted = new ArrayList<>(readings);
        Collections.sort(sorted, (reading1, reading2) ->
                compareByDay(reading1, reading2));

        List<Entry> entries = new ArrayList<>();
        // colors[i] matches entries.get(i), giving each circle its own colour.
        int[] colors = new int[sorted.size()];

        for (int i = 0; i < sorted.size(); i++) {
            Reading reading = sorted.get(i);

            calendar.setTimeInMillis(Utils.iso8601ToDate(reading.getTimestamp()).getTime());
            calendar.set(Calendar.DAY_OF_YEAR, calendarFirst.get(Calendar.DAY_OF_YEAR));
            calendar.set(Calendar.YEAR, calendarFirst.get(Calendar.YEAR));

            if (reading.getValue() > highThreshold) {
                highPoints.add(toDays(calendar.getTimeInMillis()));
            }

            entries.add(new Entry(toDays(calendar.getTimeInMillis()), reading.getValue()));
            colors[i] = getCircleColor(reading);
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setCircleColors(colors);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(6f);
        // A transparent line leaves only the circles, so points that come from different days are
        // not joined.
        lineDataSet.setColor(Color.TRANSPARENT, 0);
        lineDataSet.setHighlightEnabled(false);
        lineData.addDataSet(lineDataSet);

        LineDataSet nowLineSet = createNowLineSet();
        lineData.addDataSet(nowLineSet);

        CombinedData combinedData = new CombinedData();
        if (!highPoints.isEmpty()) {
            ScatterData scatterData = new ScatterData();
            scatterData.addDataSet(createHighMarkers(highPoints));
            combinedData.setData(scatterData);
        }
        combinedData.setData(lineData);
        setData(combinedData);

        invalidate();
    }

    /**
     * Fixes originTime at the last millisecond of today. Today then spans x from -1 to 0, and
     * earlier days fall at whole-day steps below that.
     */
    private void setupDayAxis(List<Reading> readings) {
        originTime = System.currentTimeMillis();
        // Time of the oldest reading. With no readings it stays Long.MAX_VALUE; toDays then gives
        // a huge positive value, and the default -365 minimum applies.
        long lowTime = Long.MAX_VALUE;

        for (Reading reading : readings) {
            long time = Utils.iso8601ToDate(reading.getTimestamp()).getTime();
            if (time < lowTime) {
                lowTime = time;
            }
        }

        calendar.setTimeInMillis(originTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        // Start of tomorrow minus 1 ms.
        originTime = calendar.getTimeInMillis() - 1;

        getXAxis().setValueFormatter((value, axis) -> formatDayLabel(value, axis));
        setVisibleXRangeMaximum(7);
        setVisibleXRangeMinimum(7);
        getXAxis().setLabelCount(7, false);
        getXAxis().setCenterAxisLabels(true);
        getXAxis().setTextSize(14f);

        // An oldest reading 400.3 days back gives floor(-400.3) = -401, widening the axis to
        // -401..0. Anything within a year keeps -365..0.
        float lowLimit = (float)Math.floor(toDays(lowTime));

        if (lowLimit < -365f) {
            getXAxis().setAxisMinimum((float)Math.floor(lowLimit));
            getXAxis().setAxisMaximum(0f);
        } else {
            getXAxis().setAxisMinimum(-365);
            getXAxis().setAxisMaximum(0);
        }

        setVisibleXRangeMaximum(7);
        setVisibleXRangeMinimum(7);
        // Shows the last seven days, x from -7 to 0, and the block below reports that left edge's
        // month.
        moveViewToX(-7f);

        if (monthListener != null) {
            calendar.setTimeInMillis(toMillis(-7f));
            monthListener.onMonthUpdate(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        }
    }

    /**
     * maxLimit and minLimit always arrive in mmol/L and are converted for mg/dL. Any unit string
     * other than the mg/dL display value is treated as mmol/L.
     */
    private void configureUnits(String bgUnit, float maxLimit, float minLimit) {
        String axisFormat;

        // The Y axis maximum, limit lines, marker gap and label decimals change with units. mg/dL labels
        // are whole numbers, and mmol/L labels use one decimal place.
        if (bgUnit.equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
            highThreshold = Reading.convertMmollToMgdl(DEFAULT_MAX_VALUE);

            float maxLimitMgdl = Reading.convertMmollToMgdl(maxLimit);
            float minLimitMgdl = Reading.convertMmollToMgdl(minLimit);
            addLimitLines(minLimitMgdl, maxLimitMgdl);

            markerOffset = 10f;
            axisFormat = "%.0f";
        } else {
            markerOffset = 0.5f;
            highThreshold = DEFAULT_MAX_VALUE;
            axisFormat = "%.1f";
            addLimitLines(minLimit, maxLimit);
        }

        // The same value caps the Y axis and defines which readings count as high.
        getAxisLeft().setAxisMaximum(highThreshold);

        // A final copy is needed so the lambda can capture it.
        String finalAxisFormat = axisFormat;
        getAxisLeft().setValueFormatter((value, axis) -> formatValueLabel(finalAxisFormat, value, axis));
    }

    /**
     * The origin here is the first millisecond of tomorrow, so x from -1 to 0 covers today from
     * 00:00:00.001 up to midnight.
     */
    private void setupModalAxis() {
        originTime = System.currentTimeMillis();
        calendar.setTimeInMillis(originTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        originTime = calendar.getTimeInMillis() + 1;

        SimpleDateFormat dateFormat = new SimpleDateFormat("ha", Locale.getDefault());
        getXAxis().setValueFormatter((value, axis) -> formatHourLabel(dateFormat, value, axis));
        getXAxis().setTextSize(14f);

        getXAxis().setCenterAxisLabels(false);
        // A forced count of 7 over one day spaces labels four hours apart, at 00:00, 04:00, and so
        // on up to 24:00.
        getXAxis().setLabelCount(7, true);

        getXAxis().setAxisMinimum(-1f);
        getXAxis().setAxisMaximum(0f);

        // The visible range is one day wide, matching the axis, so the whole day shows at once.
        setVisibleXRangeMaximum(1);
        setVisibleXRangeMinimum(1);
        moveViewToX(-1f);
    }

    /**
     * ALL, MODAL and any mode not listed fall to default and accept every reading. The reading's
     * tag must be non-null.
     */
    private boolean matchesMode(Reading reading) {
        Tag.Type type = reading.getTag().getType();
        switch (mode) {
            case BREAKFAST:
                return (type == Tag.Type.BEFORE_BREAKFAST || type == Tag.Type.AFTER_BREAKFAST);
            case LUNCH:
                return (type == Tag.Type.BEFORE_LUNCH || type == Tag.Type.AFTER_LUNCH);
            case DINNER:
                return (type == Tag.Type.BEFORE_DINNER || type == Tag.Type.AFTER_DINNER);
            case OTHER:
                return (type == Tag.Type.OTHER);
            default:
                return true;
        }
    }

    /**
     * Converts a day offset back to epoch millis: x = -1.5 gives originTime - 129,600,000 ms.
     */
    private long toMillis(float x) {
        return originTime + (long)(x * (1000f * 60f * 60f * 24f));
    }

    /**
     * Inverse of toMillis; the result depends on whichever origin the latest axis setup stored.
     */
    private float toDays(long time) {
        return (time - originTime) / (1000f * 60f * 60f * 24f);
    }

    public ChartMode getMode() {
        return mode;
    }

    /**
     * Must run once before populate. It creates calendar, which the axis setup and formatters use,
     * and applies mmol/L defaults so an empty chart still has a Y range and limit lines.
     */
    public void initialise() {

        highThreshold = DEFAULT_MAX_VALUE;
        originTime = 0;
        calendar = Calendar.getInstance();

        setNoDataText(getContext().getString(R.string.diary_chart_nodata));
        setNoDataTextColor(Color.DKGRAY);
        setNoDataTextTypeface(ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_regular));
        getPaint(Chart.PAINT_INFO)
                .setTextSize(Utils.convertDpToPx(getContext(), 36f));

        // Features common to all charts.
        getAxisRight().setEnabled(false);

        // Left axis configuration.
        getAxisLeft().setTextSize(13f);
        getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.diary_text_reg));
        Typeface regular = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_regular);
        getAxisLeft().setTypeface(regular);
        getAxisLeft().setAxisMinimum(0);
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setGridColor(ContextCompat.getColor(getContext(), R.color.grey_light));

        // X-axis configuration.
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setTextSize(13f);
        getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.diary_text_reg));
        Typeface semiBold = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold);
        getXAxis().setTypeface(semiBold);
        getXAxis().setGridColor(ContextCompat.getColor(getContext(), R.color.grey_light));
        getXAxis().setAxisMaximum(0);
        getXAxis().setAxisMinimum(-365);

        setExtraBottomOffset(Utils.convertPxToDp(getContext(), 12f));

        getLegend().setEnabled(false);
        getDescription().setEnabled(false);

        setScaleEnabled(false);
        setDragDecelerationEnabled(false);
        setOnChartGestureListener(new GestureListener());

        configureUnits(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay(),
                BloodGlucoseThresholds.DEFAULT_MMOLL_HIGH,
                BloodGlucoseThresholds.DEFAULT_MMOLL_LOW);

    }

    /**
     * Order matters here. configureUnits sets highThreshold before the data builders test readings
     * against it, and the axis setup sets originTime before any reading is converted to x.
     */
    public void populate(List<Reading> readings, Trustomer trustomer, String overrideBgUnits) {
        String bgUnits;
        // A non-empty override takes precedence over the stored unit.
        if (overrideBgUnits != null && !overrideBgUnits.isEmpty()) {
            bgUnits = trustomer.getBloodGlucoseUnitsWithOverride(overrideBgUnits).getDisplay();
        } else {
            bgUnits = trustomer.getBloodGlucoseUnitsEnum().getDisplay();
        }

        float maxLimit = BloodGlucoseThresholds.DEFAULT_MMOLL_HIGH;
        float minLimit = BloodGlucoseThresholds.DEFAULT_MMOLL_LOW;

        // When present, the graph thresholds replace the defaults and are passed to configureUnits
        // as mmol/L.
        HighLow highLow = trustomer.getBgThresholdMmolGraph();
        if (highLow != null) {
            maxLimit = highLow.getHigh();
            minLimit = highLow.getLow();
        }

        configureUnits(bgUnits, maxLimit, minLimit);

        if (mode == ChartMode.MODAL) {
            setupModalAxis();
            populateModalReadings(readings);
        } else {
            setupDayAxis(readings);
            populatePairedReadings(readings);
        }
    }

    public void registerListener(MonthUpdateListener listener) {
        monthListener = listener;
    }

    /**
     * Takes effect on the next populate call; the current data is not redrawn here.
     */
    public void setMode(ChartMode mode) {
        this.mode = mode;
    }

    /**
     * Clearing monthListener stops further month callbacks from drags or from populate.
     */
    public void unregisterListeners() {
        monthListener = null;
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
    }

}
