/*
 * Shows a user's blood glucose readings in one of two layouts, picked from the orientation
 * recorded in onCreate: portrait gets a chart, a filterable day-grouped list and a target-range
 * button, while landscape gets one row per calendar day. State from DiaryViewModel arrives through
 * render, which toggles the loader and hands off to updateUi, the only place that decides between
 * the empty state and real content. Filtering runs in UpdateModeTask, which works on the readings
 * captured when the filter button was last set up and writes its result back into the chart,
 * title, warning banner and list. Tapping a portrait reading opens ReadingActivity, and a reported
 * change there triggers a reload.
 */
package com.galtavo.gdmhealth.diary

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.BaseVMFabActivity
import com.galtavo.gdmhealth.diary.DiaryChart.ChartMode
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.ReadingActivity
import com.galtavo.gdmhealth.readings.model.Medication
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

class DiaryActivity : BaseVMFabActivity(), ReadingsAdapter.OnReadingClickListener,
        DiaryDayAdapter.OnDiaryReadingClickListener, DiaryChart.MonthUpdateListener {


    /**
     * Supplied by Koin; onCreate subscribes to it and onResume and onActivityResult ask it to
     * reload readings.
     */
    override val viewModel: DiaryViewModel by viewModel()


    /**
     * Full-screen loading overlay; null-safe in setLoading so hiding it never throws.
     */
    private var loader: FrameLayout? = null

    /**
     * Portrait-only views: onCreate through updateUi touch these only when orientation is
     * portrait.
     */
    private var chartTitle: TextView? = null
    private var chartUnits: TextView? = null
    private var chart: DiaryChart? = null
    private var emptyContainer: ConstraintLayout? = null
    private var syncWarningContainer: ConstraintLayout? = null
    private var chartMonth: TextView? = null
    private var listContainer: NestedScrollView? = null
    private var targetRangesButton: TextView? = null
    private var readingsAdapter: ReadingsAdapter? = null
    private var filterButton: ImageView? = null

    /**
     * Landscape-only adapter, created in onCreate and filled by populateDiaryDays.
     */
    private var diaryDayAdapter: DiaryDayAdapter? = null
    private var landscapeContent: RecyclerView? = null
    private var landscapeEmpty: ConstraintLayout? = null
    /**
     * Orientation at creation time; updateUi compares the current configuration against it and
     * onResume/onStop use it to decide whether the chart listener exists.
     */
    private var orientation = 0


    /* *
     * An extremely simple tuple class to associate a reading title with its value.
     */
    private class DiaryDetailRow(val title: String, val content: String)


    /* *
     * A simple ListAdapter that populates a ListView with DiaryDetailRows.
     */
    private inner class DiaryDetailAdapter internal constructor(context: Context, data: List<DiaryDetailRow>) : ArrayAdapter<DiaryDetailRow>(context, 0, data) {

        /**
         * Reuses convertView when the ListView offers one and inflates a fresh row only otherwise;
         * a null item leaves the recycled row's old text in place.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = getItem(position)

            val view: View
            if (convertView != null) {
                view = convertView
            } else {
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(R.layout.list_item_diarydetail, parent, false)
            }

            row?.let {
                val titleView = view.findViewById<TextView>(R.id.item_diarydetails_title)
                val contentView = view.findViewById<TextView>(R.id.item_diarydetails_content)

                titleView.text = row.title
                contentView.text = row.content
            }

            return view
        }

        /**
         * Returning false for every position makes the detail rows non-selectable, so the dialog
         * list is display-only.
         */
        override fun isEnabled(position: Int): Boolean {
            return false
        }
    }


    /* *
     * Filters the readings off the UI thread and then updates the chart with the result.
     */
    private class UpdateModeTask constructor(activity: DiaryActivity,
                                             private val mode: ChartMode,
                                             readings: List<Reading>,
                                             private val trustomer: Trustomer,
                                             private val unitOverride: String?,
                                             private val analytics: IGdmAnalytics) : AsyncTask<Void, Void, Void>() {

        /**
         * Snapshot handed over by setupFilterButton; filtering never reads the view model again.
         */
        private val readings: List<Reading> = readings
        private var filteredReadings: List<Reading> = ArrayList()
        /**
         * Stays -1 until doInBackground picks a title; onPostExecute only reads it after that step
         * has run for a changed mode.
         */
        private var chartTitleRes = -1
        /**
         * Mode the chart showed when the task was built; each stage compares it to the requested
         * mode and does nothing when they match, so picking the current filter again is a no-op
         * apart from the analytics event.
         */
        private val previousMode: ChartMode
        /**
         * Held weakly so a finished activity can be collected; every stage bails out when the
         * reference has been cleared.
         */
        private val activityRef: WeakReference<DiaryActivity>

        init {
            activityRef = WeakReference(activity)
            // Reads chart!!, so a task can only be built while the portrait chart exists.
            previousMode = activity.chart!!.mode
        }

        override fun onPreExecute() {
            // Recorded before the unchanged-mode check, so the event fires even when nothing is
            // redrawn.
            analytics.recordWithSuffix(GdmAnalytics.Event.FILTERED_READINGS, mode.toString())
            val activity = activityRef.get() ?: return

            if (previousMode == mode) { // If the mode didn't change, we don't need to do anything.
                return
            }

            // Only shown for a real mode change; onPostExecute hides it again.
            activity.setLoading(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            val activity = activityRef.get() ?: return null

            if (previousMode == mode) { // If the mode didn't change, we don't need to do anything.
                return null
            }

            // Runs off the UI thread; filterReadings reads reading tags only and touches no views.
            filteredReadings = activity.filterReadings(readings, mode)

            // ALL, and any mode not listed below, keep the generic title.
            @StringRes var chartTitle = R.string.diary_chart_title_all
            when (mode) {
                ChartMode.BREAKFAST -> chartTitle = R.string.diary_chart_title_breakfast
                ChartMode.LUNCH -> chartTitle = R.string.diary_chart_title_lunch
                ChartMode.DINNER -> chartTitle = R.string.diary_chart_title_dinner
                ChartMode.OTHER -> chartTitle = R.string.diary_chart_title_other
                ChartMode.MODAL -> chartTitle = R.string.diary_chart_title_modal
                else -> {
                }
            }
            chartTitleRes = chartTitle

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            val activity = activityRef.get() ?: return

            if (previousMode == mode) { // If the mode didn't change, we don't need to do anything.
                return
            }

            // Mode is set even when the filtered list is empty, so the next filter compares
            // against the new mode.
            activity.chart!!.mode = mode
            // With no matching readings the chart keeps its previous data, while the list below is
            // still cleared to the empty result.
            if (!filteredReadings.isEmpty()) {
                activity.chart!!.populate(filteredReadings, trustomer, unitOverride)
            }

            activity.chartTitle!!.setText(chartTitleRes)
            // Banner reflects only the filtered subset, e.g. an unsynced lunch reading shows the
            // warning under LUNCH but not under BREAKFAST.
            activity.syncWarningContainer!!.visibility = if (hasUnsyncedReadings(filteredReadings)) View.VISIBLE else View.GONE
            activity.populateReadings(filteredReadings)
            // MODAL hides the month label; every other mode shows it.
            activity.chartMonth!!.visibility = if (mode != ChartMode.MODAL) View.VISIBLE else View.GONE
            activity.setLoading(false)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)


        // All views are looked up here regardless of orientation; later code uses only the ones
        // belonging to the recorded orientation.
        loader = findViewById(R.id.diary_loader)

        chartTitle = findViewById(R.id.diaryport_chart_title)
        chartUnits = findViewById(R.id.diaryport_chart_units)
        chart = findViewById(R.id.diaryport_chart)
        emptyContainer = findViewById(R.id.diaryport_empty)
        syncWarningContainer = findViewById(R.id.diaryport_syncwarning_container)
        chartMonth = findViewById(R.id.diaryport_chart_month)
        filterButton = findViewById(R.id.diaryport_toolbar_filter)
        listContainer = findViewById(R.id.diaryport_list_container)
        landscapeContent = findViewById(R.id.diaryland_content)
        landscapeEmpty = findViewById(R.id.diaryland_empty)
        targetRangesButton = findViewById(R.id.diary_show_target_ranges)


        val list = findViewById<RecyclerView>(R.id.diaryport_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.diaryport_toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
        }

        // Drives every later portrait/landscape branch; the value is not re-read after this, apart
        // from updateUi's comparison.
        orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (analytics.value as IGdmAnalytics).record(GdmAnalytics.Event.VIEWED_MY_READINGS)

            // Raised so the overlay draws above the portrait content.
            loader!!.bringToFront()
            // Starts empty; populateReadings swaps in day-grouped entries once state arrives.
            readingsAdapter = ReadingsAdapter(ArrayList(), this)
            list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            list.setAdapter(readingsAdapter)
            // Turning off nested scrolling stops the RecyclerView from scrolling on its own.
            list.isNestedScrollingEnabled = false

            chart!!.initialise()
            // Listener feeds onMonthUpdate; onStop removes it and onResume adds it back.
            chart!!.registerListener(this)

            // Shows the target-range dialog under a fixed tag in the support fragment manager.
            targetRangesButton!!.setOnClickListener {
                val targetRangesFrag = DiaryTargetRangeDialog.newInstance()
                targetRangesFrag.show(supportFragmentManager, "DiaryTargetRangeDialog")
            }
        } else {
            (analytics.value as IGdmAnalytics).record(GdmAnalytics.Event.VIEWED_DIARY)
            diaryDayAdapter = DiaryDayAdapter(this)

            landscapeContent!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            landscapeContent!!.adapter = diaryDayAdapter
        }

        // Starts delivering state to render and one-off events to handleSideEffect for this
        // activity's lifecycle.
        viewModel.observe(this, ::render, ::handleSideEffect)
    }

    /**
     * Does nothing until the state carries a trustomer, since chart population and unit lookup
     * both need one.
     */
    private fun updateUi(state: DiaryState) {
        val trustomer = state.trustomer
        trustomer?.let {
            // Views and adapters were set up for the orientation recorded in onCreate, so a
            // mismatched configuration skips rendering rather than touching the wrong set.
            if (resources.configuration.orientation != orientation) {
                GdmLog.i(logTag, "Orientation has changed, will update UI later.")
                return
            }
            // Empty readings go to showEmptyState, which also keeps populateDiaryDays from being
            // called with a list it would index at zero.
            if (state.readings.isEmpty()) {
                showEmptyState()
                return
            }

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                syncWarningContainer!!.visibility = if (hasUnsyncedReadings(state.readings)) View.VISIBLE else View.GONE
                populateReadings(state.readings)
                emptyContainer!!.visibility = View.GONE
                listContainer!!.visibility = View.VISIBLE
                // Always plots the full unfiltered list, whatever filter mode the chart is in.
                chart!!.populate(state.readings, trustomer, state.unitOverride)
                // A non-empty override wins; null or "" falls back to the trustomer's own units,
                // shown in brackets such as "(mmol/L)".
                val units = if (state.unitOverride != null && state.unitOverride.isNotEmpty())
                    trustomer.getBloodGlucoseUnitsWithOverride(state.unitOverride).display
                else
                    trustomer.getBloodGlucoseUnitsEnum().display
                chartUnits!!.text = String.format("(%s)", units)

                // Rebuilt on each render so the filter dialog works on the latest readings.
                setupFilterButton(state.readings, trustomer, state.unitOverride)
            } else {
                populateDiaryDays(state.readings, trustomer, state.medications)
                // setData is followed by an explicit refresh because populateDiaryDays does not
                // notify the adapter itself.
                diaryDayAdapter!!.notifyDataSetChanged()
                landscapeEmpty!!.visibility = View.GONE
                landscapeContent!!.visibility = View.VISIBLE
            }

            // Hides the loader after content is shown, overriding the loading flag render applied
            // first.
            setLoading(false)
        }
    }

    /**
     * ALL and MODAL both return every reading; MODAL differs only in how the chart and title
     * present them. Always returns a new list, so callers never share the input.
     */
    private fun filterReadings(unfilteredReadings: List<Reading>, mode: ChartMode): List<Reading> {
        if (mode == ChartMode.ALL || mode == ChartMode.MODAL) {
            return ArrayList(unfilteredReadings)
        }

        val readings = ArrayList<Reading>()
        for (reading in unfilteredReadings) {
            if (matchesFilter(reading, mode)) {
                readings.add(reading)
            }
        }
        return readings
    }

    /**
     * Each meal mode accepts both its before and after tags, e.g. BREAKFAST keeps BEFORE_BREAKFAST
     * and AFTER_BREAKFAST, and OTHER keeps only the OTHER tag.
     */
    private fun matchesFilter(r: Reading, mode: ChartMode): Boolean {
        val type = r.tag.type
        when (mode) {
            ChartMode.BREAKFAST -> {
                if (type === Tag.Type.BEFORE_BREAKFAST || type === Tag.Type.AFTER_BREAKFAST) {
                    return true
                }
            }
            ChartMode.LUNCH -> {
                if (type === Tag.Type.BEFORE_LUNCH || type === Tag.Type.AFTER_LUNCH) {
                    return true
                }
            }
            ChartMode.DINNER -> {
                if (type === Tag.Type.BEFORE_DINNER || type === Tag.Type.AFTER_DINNER) {
                    return true
                }
            }
            ChartMode.OTHER -> if (type === Tag.Type.OTHER) {
                return true
            }
            else -> GdmLog.e(logTag, "Tried to filter unexpected meal type %s", getString(type.resId))
        }
        return false
    }

    /**
     * Replaces the click listener on each call, so the dialog always uses the readings, trustomer
     * and unit override from the latest render.
     */
    private fun setupFilterButton(readings: List<Reading>, trustomer: Trustomer, unitOverride: String?) {
        filterButton!!.setOnClickListener {
            val filterPopup = BottomSheetDialog(this@DiaryActivity)
            val inflater = LayoutInflater.from(this@DiaryActivity)
            val layout = inflater.inflate(R.layout.dialog_filter, null, false)
            val allButton = layout.findViewById<LinearLayout>(R.id.filter_all_readings)
            val breakfastButton = layout.findViewById<LinearLayout>(R.id.filter_breakfast)
            val lunchButton = layout.findViewById<LinearLayout>(R.id.filter_lunch)
            val dinnerButton = layout.findViewById<LinearLayout>(R.id.filter_dinner)
            val otherButton = layout.findViewById<LinearLayout>(R.id.filter_other)
            val dayButton = layout.findViewById<LinearLayout>(R.id.filter_modal_day)

            // ALL goes through the companion helper; the other five buttons build their task
            // inline, but every path dismisses the sheet before starting a task.
            allButton.setOnClickListener { v -> triggerAllFilter(filterPopup, this, readings, trustomer, unitOverride, v) }
            breakfastButton.setOnClickListener {
                filterPopup.dismiss()
                UpdateModeTask(this, ChartMode.BREAKFAST, readings, trustomer, unitOverride, analytics.value as IGdmAnalytics).execute()
            }
            lunchButton.setOnClickListener {
                filterPopup.dismiss()
                UpdateModeTask(this, ChartMode.LUNCH, readings, trustomer, unitOverride, analytics.value as IGdmAnalytics).execute()
            }
            dinnerButton.setOnClickListener {
                filterPopup.dismiss()
                UpdateModeTask(this, ChartMode.DINNER, readings, trustomer, unitOverride, analytics.value as IGdmAnalytics).execute()
            }
            otherButton.setOnClickListener {
                filterPopup.dismiss()
                UpdateModeTask(this, ChartMode.OTHER, readings, trustomer, unitOverride, analytics.value as IGdmAnalytics).execute()
            }
            dayButton.setOnClickListener {
                filterPopup.dismiss()
                UpdateModeTask(this, ChartMode.MODAL, readings, trustomer, unitOverride, analytics.value as IGdmAnalytics).execute()
            }

            val labelView: TextView
            val iconView: ImageView
            // Highlights the option matching the chart's current mode; unmatched modes fall back
            // to highlighting "all readings".
            when (chart!!.mode) {
                ChartMode.BREAKFAST -> {
                    labelView = layout.findViewById(R.id.filter_breakfast_text)
                    iconView = layout.findViewById(R.id.filter_breakfast_icon)
                }
                ChartMode.LUNCH -> {
                    labelView = layout.findViewById(R.id.filter_lunch_text)
                    iconView = layout.findViewById(R.id.filter_lunch_icon)
                }
                ChartMode.DINNER -> {
                    labelView = layout.findViewById(R.id.filter_dinner_text)
                    iconView = layout.findViewById(R.id.filter_dinner_icon)
                }
                ChartMode.OTHER -> {
                    labelView = layout.findViewById(R.id.filter_other_text)
                    iconView = layout.findViewById(R.id.filter_other_icon)
                }
                ChartMode.MODAL -> {
                    labelView = layout.findViewById(R.id.filter_modal_day_text)
                    iconView = layout.findViewById(R.id.filter_modal_day_icon)
                }
                ChartMode.ALL -> {
                    labelView = layout.findViewById(R.id.filter_all_readings_text)
                    iconView = layout.findViewById(R.id.filter_all_readings_icon)
                }
                else -> {
                    labelView = layout.findViewById(R.id.filter_all_readings_text)
                    iconView = layout.findViewById(R.id.filter_all_readings_icon)
                }
            }
            // Both label and icon take the accent colour; the other options keep their layout
            // colours because the layout is inflated fresh each time.
            labelView.setTextColor(ContextCompat.getColor(this@DiaryActivity, R.color.colorAccent))
            iconView.setColorFilter(ContextCompat.getColor(this@DiaryActivity, R.color.colorAccent))

            filterPopup.setContentView(layout)
            filterPopup.show()
        }
    }

    /**
     * Marks each entry with whether it starts a new calendar day compared with the reading before
     * it, so the list order decides where day headers go.
     */
    private fun populateReadings(readings: List<Reading>) {
        val entries = ArrayList<ReadingsAdapter.ReadingEntry>()

        val last = Calendar.getInstance()
        var current = Calendar.getInstance()
        // Starting from the epoch makes the first reading begin a new day unless it shares the
        // epoch's calendar day in the default time zone.
        last.timeInMillis = 0

        for (r in readings) {
            val timestamp = Utils.iso8601ToDate(r.timestamp)
            current.time = timestamp
            // Checks the year as well as the day of year, so 5 March in two different years still
            // counts as different days.
            val differentDays = last.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR) ||
                    last.get(Calendar.YEAR) != current.get(Calendar.YEAR)

            entries.add(ReadingsAdapter.ReadingEntry(r, differentDays))
            last.time = timestamp
        }
        readingsAdapter!!.setData(entries)
        readingsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Precondition: readings is non-empty and ordered newest first; it walks backwards one day at
     * a time from the latest day and consumes readings while they fall on that day.
     */
    private fun populateDiaryDays(readings: List<Reading>, trustomer: Trustomer, medications: List<Medication>) {
        val calendar = Calendar.getInstance()
        val firstReading = Utils.iso8601ToDate(readings[0].timestamp)
        val lastReading = Utils.iso8601ToDate(readings[readings.size - 1].timestamp)

        // The walk starts from end of today, or end of the first reading's day if that is later,
        // so days with no readings up to today still get an empty row.
        calendar.timeInMillis = Math.max(System.currentTimeMillis(), firstReading.time)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59

        val diffInMillis = calendar.timeInMillis - lastReading.time
        // 8.64E7 milliseconds in a day
        val diffInDays = Math.ceil((diffInMillis / 8.64E7f).toDouble()).toInt()

        val days = ArrayList<DiaryDayAdapter.DayEntry>()
        val dayCalendar = Calendar.getInstance()
        var readingIndex = 0
        for (dayIndex in 0 until diffInDays) {
            val entry = ArrayList<Reading>()
            // Stops at the first reading from another day and leaves readingIndex there, so that
            // reading is tested again against the next earlier day.
            while (readingIndex < readings.size) {
                val r = readings[readingIndex]
                dayCalendar.time = Utils.iso8601ToDate(r.timestamp)
                if (dayCalendar[Calendar.DAY_OF_YEAR] != calendar[Calendar.DAY_OF_YEAR] ||
                        dayCalendar[Calendar.YEAR] != calendar[Calendar.YEAR]) {
                    break
                }

                entry.add(r)
                readingIndex++
            }

            // Days with no readings are still added with an empty list.
            days.add(DiaryDayAdapter.DayEntry(calendar.time, entry))
            calendar.add(Calendar.DATE, -1)
        }

        diaryDayAdapter!!.setData(days)
        diaryDayAdapter!!.setMedications(medications)
    }

    /**
     * Clears whichever adapter belongs to the current orientation and swaps its content view for
     * the empty view; also reached from the error side effect.
     */
    private fun showEmptyState() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            readingsAdapter!!.setData(ArrayList())
            readingsAdapter!!.notifyDataSetChanged()
            emptyContainer!!.visibility = View.VISIBLE
            listContainer!!.visibility = View.GONE
        } else {
            diaryDayAdapter!!.setData(ArrayList())
            diaryDayAdapter!!.notifyDataSetChanged()
            landscapeEmpty!!.visibility = View.VISIBLE
            landscapeContent!!.visibility = View.GONE
        }

        setLoading(false)
    }

    private fun setLoading(isLoading: Boolean) {
        loader?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Applies the loading flag first; updateUi may then hide the loader again after drawing
     * content.
     */
    fun render(state: DiaryState) {
        setLoading(state.loading)
        updateUi(state)
    }

    fun handleSideEffect(sideEffect: DiarySideEffect) {
        // A failed load shows the empty state instead of leaving stale content.
        if (sideEffect == DiarySideEffect.ErrorLoadingReadings) {
            showEmptyState()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads only when ReadingActivity returns OK and reports a change; any other result is
        // passed to the superclass.
        if (requestCode == REQUEST_READING && resultCode == Activity.RESULT_OK) {
            val readingChanged = data!!.getBooleanExtra("extra_reading_changed", false)
            if (readingChanged) {
                viewModel.getReadings()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Builds a read-only detail dialog: a row titled with the last-modified time holding the
     * comment, then a medication row, plus an optional warning when a transmitted reading is
     * present.
     */
    override fun onDiaryReadingClick(reading: Reading, medications: List<Medication>) {
        val popupBuilder = Dialog(this@DiaryActivity, R.style.GlobalDialog)
        val inflater = LayoutInflater.from(this@DiaryActivity)
        val view = inflater.inflate(R.layout.dialog_diary, null, false)

        val closeBtn = view.findViewById<ImageView>(R.id.diary_close)
        val detailsList = view.findViewById<ListView>(R.id.diary_details)

        val rows = ArrayList<DiaryDetailRow>()

        // Quoted text stays literal while the date parts follow the default locale.
        val format = SimpleDateFormat("'Last updated' EEE d MMM '@' h:mm a", Locale.getDefault())
        rows.add(DiaryDetailRow(format.format(Utils.iso8601ToDate(reading.modified)),
                if (reading.comment.isEmpty()) getString(R.string.diary_nocomment_content) else reading.comment))

        val doses = reading.doses
        if (!doses.isEmpty()) {
            val sb = StringBuilder()
            // Each dose is matched to a medication by UUID with a linear scan, giving one "name:
            // amount unit" line per dose.
            for (d in reading.doses) {
                var matchedMedication: Medication? = null
                for (m in medications) {
                    if (d.getMedicationUuid() == m.uuid) {
                        matchedMedication = m
                        break
                    }
                }
                val medication: Medication
                if (matchedMedication == null) { //We have a UUID, but we don't have the medication locally.
                    GdmLog.e(logTag, "Could not find medication with UUID %s", d.getMedicationUuid())
                    // Unknown UUIDs still get a line, using placeholder name and unit strings
                    // instead of being dropped.
                    medication = Medication(null, getString(R.string.diary_unknown_medication), getString(R.string.diary_unknown_med_units))
                } else {
                    medication = matchedMedication
                }
                sb.append(medication.name).append(": ").append(d.getAmount()).append(" ").append(medication.unit).append("\n")
            }
            rows.add(DiaryDetailRow(getString(R.string.diary_medication_title), sb.toString()))
        } else {
            rows.add(DiaryDetailRow(getString(R.string.diary_medication_title), getString(R.string.diary_nomedication)))
        }

        /* Check if the reading has metadata with a transmitted reading. */
        reading.metadata?.transmittedReading?.toFloat()?.let {
            val warningTxt = view.findViewById<TextView>(R.id.manual_reading_warning)
            // mg/dL values print with no decimals, other units with one, e.g. 126.4 prints "126"
            // and 7.25 prints "7.3".
            val format = if (reading.units == Trustomer.BloodGlucoseUnits.MG_DL.display) "%.0f" else "%.1f"
            val bloodGlucoseTxt = String.format(Locale.getDefault(), format, reading.metadata.transmittedReading)
            val verboseWarningTxt = getString(R.string.reading_manual_warning, bloodGlucoseTxt, reading.units)
            warningTxt.text = verboseWarningTxt
            warningTxt.visibility = View.VISIBLE
        }

        // Rows are disabled by the adapter, so the list shows text only.
        detailsList.adapter = DiaryDetailAdapter(this@DiaryActivity, rows)

        closeBtn.setOnClickListener { popupBuilder.dismiss() }

        popupBuilder.setContentView(view)
        popupBuilder.show()
    }

    override fun onReadingClick(position: Int) {
        val readingIntent = Intent(this, ReadingActivity::class.java)
        // Sends the adapter's local id for the tapped position under EXTRA_READING_UUID.
        readingIntent.putExtra(EXTRA_READING_UUID, readingsAdapter!!.getItemLocalId(position))
        startActivityForResult(readingIntent, REQUEST_READING)
    }


    /**
     * Called by the chart listener registered in portrait to show the month being displayed.
     */
    override fun onMonthUpdate(monthText: String) {
        chartMonth!!.text = monthText
    }

    override fun onResume() {
        super.onResume()
        // Readings are reloaded on each resume, not only on first creation.
        viewModel.getReadings()
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Registration here pairs with the removal in onStop; the chart listener exists only
            // in portrait.
            chart!!.registerListener(this)
        }
    }

    override fun onStop() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Removing the chart listeners before the superclass stop call keeps month updates
            // away from a stopped screen.
            chart!!.unregisterListeners()
        }
        super.onStop()
    }

    companion object {
        /**
         * Intent extra key read by ReadingActivity; the value put under it is the adapter's local
         * id.
         */
        const val EXTRA_READING_UUID = "extra_reading_local_id"

        private val logTag = DiaryActivity::class.java.simpleName

        /**
         * Request code matched in onActivityResult to recognise results from ReadingActivity.
         */
        private const val REQUEST_READING = 17

        @JvmStatic
        fun triggerAllFilter(dialog: BottomSheetDialog, activity: DiaryActivity, readings: List<Reading>, trustomer: Trustomer, unitOverride: String?, v: View) {
            applyAllFilter(dialog, activity, readings, trustomer, unitOverride, v)
        }

        /**
         * True as soon as any reading's status is not SYNCED; an empty list gives false.
         */
        private fun hasUnsyncedReadings(readings: List<Reading>): Boolean {
            for (r in readings) {
                if (r.status !== SyncStatus.SYNCED) {
                    return true
                }
            }
            return false
        }

        /**
         * Closes the filter sheet, then starts a task switching the chart to ALL.
         */
        private fun applyAllFilter(dialog: BottomSheetDialog, activity: DiaryActivity, readings: List<Reading>, trustomer: Trustomer, unitOverride: String?, v: View) {
            dialog.dismiss()
            UpdateModeTask(activity, ChartMode.ALL, readings, trustomer, unitOverride, (activity.analytics.value as IGdmAnalytics)).execute()
        }
    }
}
