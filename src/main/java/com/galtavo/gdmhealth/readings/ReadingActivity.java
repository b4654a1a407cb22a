/*
 * Shows one blood-glucose reading with its tag, comment, doses and any transmitted value, and lets
 * the user change the tag, comment or a dose through EditActivity while the record is open.
 * onCreate attaches the presenter and asks it to load. The presenter calls back with the
 * medications plan, then the medication list, then the reading, and bindReading renders the
 * reading using the stored list and plan. Each edit launches EditActivity with a screen extra, and
 * onActivityResult reads the matching extra back and hands the new value to the presenter, whose
 * update callback rebinds the screen. The result intent tells the caller whether any edit came
 * back.
 */
package com.galtavo.gdmhealth.readings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BaseActivity;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.MedicationsPlan;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Dose;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

public class ReadingActivity extends BaseActivity implements ReadingContracts.View {

    /**
     * Boolean result extra that stays false until onActivityResult routes an edit result.
     */
    public static final String EXTRA_READING_CHANGED = "extra_reading_changed";
    /**
     * Request code used for every EditActivity launch; onActivityResult handles only results
     * carrying it and passes all others to the superclass.
     */
    private static final int requestCode = 13;
    private static final String logTag = ReadingActivity.class.getSimpleName();

    private String readingLocalId;

    /**
     * Resolved from Koin when the activity is constructed; the view is attached in onCreate and
     * detached in onDestroy.
     */
    private final ReadingContracts.Presenter presenter = KoinJavaComponent.get(ReadingContracts.Presenter.class);
    private Intent resultIntent;
    /**
     * Stays null until onAllMedications or onAllMedicationsUnavailable runs; findMedication and
     * populateDoses both iterate it.
     */
    private List<Medication> medications;
    /**
     * Replaced by an empty MedicationsPlan when the user has none, so populateDoses never filters
     * with a null plan.
     */
    private MedicationsPlan medicationsPlan;

    /**
     * Rows shown in the dose list; MEDICATION results edit these objects in place before the whole
     * list is sent to the presenter.
     */
    private List<Dose> doses;

    private ConstraintLayout container;
    private TextView unitsView;
    private TextView levelValue;
    private TextView dateTimeView;
    private TextView typeView;
    private ImageView typeWarning;
    private TextView dosesLabel;
    private ListView dosesList;
    private TextView commentView;
    private TextView commentEdit;
    private TextView manualWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reading);

        Toolbar myToolbar = findViewById(R.id.reading_toolbar);
        container = findViewById(R.id.reading_container);
        unitsView = findViewById(R.id.reading_level_units);
        levelValue = findViewById(R.id.reading_level_value);
        dateTimeView = findViewById(R.id.reading_datetime_value);
        typeView = findViewById(R.id.reading_type_value);
        typeWarning = findViewById(R.id.reading_type_warning);
        dosesLabel = findViewById(R.id.reading_doses_label);
        dosesList = findViewById(R.id.reading_doses);
        commentView = findViewById(R.id.reading_comment_value);
        commentEdit = findViewById(R.id.reading_comment_edit);
        manualWarning = findViewById(R.id.manual_reading_warning);

        getAnalytics().getValue().record(GdmAnalytics.Event.VIEWED_READING_DETAILS);

        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        Intent intent = getIntent();
        // Passed to the presenter as is; a missing or failed load comes back through
        // onReadingUnavailable.
        readingLocalId = intent.getStringExtra("extra_reading_local_id");

        // The result is set to unchanged straight away, so leaving with back still returns
        // RESULT_OK with the flag false.
        resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_READING_CHANGED, false);
        setResult(RESULT_OK, resultIntent);

        // Attach comes before the request because the presenter calls back into the view.
        presenter.attachView(this);
        presenter.requestReadingAndMedications(readingLocalId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onReading(@NonNull Reading reading) {

        bindReading(reading);
    }

    @Override
    public void onReadingUnavailable() {

        // Only logs and shows a snackbar; no field is cleared or filled.
        GdmLog.e(logTag, "Could not load reading with local ID %s", readingLocalId);
        Snackbar.make(container, R.string.reading_error_couldntload, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onReadingUpdate(@NonNull Reading reading) {

        // The presenter passes its cached reading, already back in display units.
        Snackbar.make(container, R.string.reading_update_succeeded, Snackbar.LENGTH_SHORT).show();
        bindReading(reading);
    }

    @Override
    public void onReadingUpdateFailed() {

        Snackbar.make(container, R.string.reading_update_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAllMedications(@NonNull List<Medication> allMedications) {

        this.medications = allMedications;
    }

    @Override
    public void onAllMedicationsUnavailable() {

        GdmLog.e(logTag, "Could not load medications");
        // An empty list lets the dose loops run, and every existing dose then shows as an unknown
        // medication.
        this.medications = new ArrayList<>();
    }

    @Override
    public void onMedicationsPlan(@NonNull MedicationsPlan plan) {

        this.medicationsPlan = plan;
    }

    @Override
    public void onMedicationsPlanUnavailable() {
        this.medicationsPlan = new MedicationsPlan();
    }

    private void bindReading(@NonNull Reading reading) {

        // Uses a 12-hour clock with an AM/PM marker and a literal @, in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM '@' hh:mm a", Locale.getDefault());
        Date date = Utils.iso8601ToDate(reading.getTimestamp());
        Tag.Type tagType = reading.getTag().getType();
        unitsView.setText(String.format("(%s)", reading.getUnits()));
        // mg/dL shows no decimals and any other unit shows one: 126.4 mg/dL shows as 126, and 7.04
        // in another unit shows as 7.0.
        String displayFormat = reading.getUnits().equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay()) ? "%.0f" : "%.1f";
        levelValue.setText(String.format(Locale.getDefault(), displayFormat, reading.getValue()));
        dateTimeView.setText(sdf.format(date));
        // An untagged reading shows a placeholder; any other tag type supplies its own string
        // resource.
        typeView.setText(tagType == Tag.Type.NONE ? R.string.reading_missing_type : tagType.getResId());

        // When metadata holds a transmitted reading, the warning shows it in the same decimal
        // format and units as the main value.
        if (reading.getMetadata() != null && reading.getMetadata().getTransmittedReading() != null) {
            String transmittedReadingString = String.format(Locale.getDefault(), displayFormat, reading.getMetadata().getTransmittedReading());
            manualWarning.setText(getString(R.string.reading_manual_warning, transmittedReadingString, reading.getUnits()));
            manualWarning.setVisibility(View.VISIBLE);
        }

        // Editing is tied to the record-open flag. The open branch styles type and comment as
        // links and wires their clicks, and shows the type warning only for an untagged reading.
        // The closed branch greys the type and hides the comment edit control and the warning.
        if (canEditReading()) {
            typeWarning.setVisibility(tagType == Tag.Type.NONE ? View.VISIBLE : View.GONE);
            typeView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_link));
            typeView.setPaintFlags(typeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            typeView.setOnClickListener((v) -> onTypeClick(tagType, v));

            commentEdit.setPaintFlags(typeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            commentEdit.setOnClickListener((v) -> onCommentClick(reading, v));
        } else {

            typeView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey_dark));
            commentEdit.setVisibility(View.GONE);
            typeWarning.setVisibility(View.GONE);
        }

        // Doses are rebuilt on every bind, so an update response refreshes them too.
        populateDoses(reading);

        // A blank or whitespace-only comment shows a placeholder; any other comment is shown
        // trimmed.
        if (reading.getComment().trim().isEmpty()) {
            commentView.setText(R.string.reading_comment_value);
        } else {
            commentView.setText(reading.getComment().trim());
        }
    }

    /**
     * Linear search of the loaded medications by UUID; null when none matches, which the adapter
     * shows as an unknown medication.
     */
    @Nullable
    private Medication findMedication(Dose dose) {

        for (Medication medication : medications) {
            if (dose.getMedicationUuid().equals(medication.getUuid())) {
                return medication;
            }
        }

        return null;
    }

    private boolean canEditReading() {

        return presenter.getPreferences().isRecordOpen();
    }

    /**
     * Both editors open EditActivity under the shared request code, with a screen extra that
     * onActivityResult uses to tell the edits apart.
     */
    private void onTypeClick(Tag.Type type, View v) {

        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("extra_reading_screen", Reading.Screen.TAG);
        intent.putExtra("extra_param_tag_value", type);
        startActivityForResult(intent, requestCode);
    }

    private void onCommentClick(Reading reading, View v) {

        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("extra_reading_screen", Reading.Screen.COMMENT);
        // The untrimmed comment is sent, so the editor starts from the stored text.
        intent.putExtra("extra_param_comment_value", reading.getComment());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the rows in two passes. First it drops near-zero doses, then it adds a zero-amount
     * dose for each medication chosen by plan and tag that has none, so those medications show as
     * editable rows.
     */
    private void populateDoses(@NonNull Reading reading) {

        doses = reading.getDoses();

        // Amounts below 0.01 count as no dose: 0.005 is removed and 0.01 stays. Removal goes
        // through the iterator on the list that getDoses returned.
        for (Iterator<Dose> iterator = doses.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getAmount() < 0.01) {
                iterator.remove();
            }
        }

        // A placeholder carries the medication UUID, which is the key a later MEDICATION result
        // uses to find it.
        for (Medication medication : Utils.filterMedsUsingPlanAndTag(this.medications, medicationsPlan, reading.getTag().getType())) {
            boolean foundDose = false;
            for (Dose dose : reading.getDoses()) {
                if (medication.getUuid().equals(dose.getMedicationUuid())) {
                    foundDose = true;
                }
            }
            if (!foundDose) {
                Dose dose = new Dose();
                dose.setAmount(0);
                dose.setMedicationUuid(medication.getUuid());
                doses.add(dose);
            }
        }

        // The adapter wraps this same list, so in-place amount changes reach the same Dose objects
        // the rows show.
        ArrayAdapter adapter = new DoseAdapter(this, doses);
        dosesList.setAdapter(adapter);

        // The label and the list hide together when there is no dose to show.
        if (doses.isEmpty()) {
            dosesList.setVisibility(View.GONE);
            dosesLabel.setVisibility(View.GONE);
        } else {
            dosesList.setVisibility(View.VISIBLE);
            dosesLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with another request code or a non-OK result go to the superclass.
        if (requestCode == ReadingActivity.requestCode && resultCode == RESULT_OK) {

            // The screen extra decides which field the result updates; without it the result is
            // logged and dropped before the changed flag is set.
            Reading.Screen screen = (Reading.Screen) data.getSerializableExtra("extra_reading_screen");

            if (screen == null) {
                GdmLog.e(logTag, "Screen type not available");
                return;
            }

            switch (screen) {

                case TAG:
                    Tag.Type type = (Tag.Type) data.getSerializableExtra("extra_param_tag_value");
                    if (type != null) {
                        presenter.requestUpdateReadingTag(type);
                    } else {
                        GdmLog.e(logTag, "Reading tag not available");
                    }
                    break;
                case COMMENT:

                    String comment = data.getStringExtra("extra_param_comment_value");
                    if (comment != null) {
                        presenter.requestUpdateReadingComment(comment);
                    } else {
                        GdmLog.e(logTag, "Reading comment not available");
                    }
                    break;
                case MEDICATION:
                    // The amount defaults to 0 when absent. Only the first row with the same
                    // medication UUID is updated, and then the whole list, placeholders included,
                    // goes to the presenter.
                    float dose = data.getFloatExtra("extra_param_dose_value", 0);
                    String medUuid = data.getStringExtra("extra_param_dose_meduuid");
                    boolean done = false;
                    for (Dose updatableDose : doses) {
                        if (updatableDose.getMedicationUuid().equals(medUuid)) {
                            updatableDose.setAmount(dose);
                            done = true;
                            break;
                        }
                    }
                    if (done) {
                        presenter.requestUpdateReadingDoses(doses);
                    } else {
                        GdmLog.e(logTag, "Unknown medication dose added");
                        Snackbar.make(container, R.string.reading_unknown_dose, Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    GdmLog.e(logTag, "Unexpected screen type %s", screen.toString());
            }

            // This runs for every routed screen, even when an extra was missing or no dose
            // matched, so the caller is told the reading may have changed.
            resultIntent.putExtra(EXTRA_READING_CHANGED, true);
            setResult(RESULT_OK, resultIntent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row adapter over the doses; rows are never enabled, so only the dose text takes clicks.
     */
    private class DoseAdapter extends ArrayAdapter<Dose> {

        DoseAdapter(@NonNull Context context, List<Dose> doses) {
            // Passes resource 0 because getView inflates its own row layout.
            super(context, 0, doses);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Dose dose = getItem(position);
            // A recycled row is reused when one is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_medication, parent, false);
            }

            if (dose == null) {
                return convertView;
            }

            TextView medIcon = convertView.findViewById(R.id.item_medication_name);
            TextView medDose = convertView.findViewById(R.id.item_medication_dose);

            Medication medication = findMedication(dose);

            if (medication != null) {
                medIcon.setText(medication.getName());
                // #.# keeps at most one decimal and drops a trailing zero: 2.0 shows as 2 and 1.5
                // shows as 1.5.
                medDose.setText(String.format(Locale.getDefault(), "%s %s", new DecimalFormat("#.#").format(dose.getAmount()), medication.getUnit()));
                // The dose becomes a link to the editor only for a known medication in an open
                // record.
                if (canEditReading()) {
                    medDose.setPaintFlags(medDose.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    medDose.setTextColor(ContextCompat.getColor(ReadingActivity.this, R.color.text_link));
                    medDose.setOnClickListener(v -> openDoseEditor(dose, medication, v));
                } else {
                    medDose.setTextColor(ContextCompat.getColor(ReadingActivity.this, R.color.grey_dark));
                }
            } else {
                // A row with no matching medication has no name or unit, and its click listener is
                // removed so a recycled row does not keep an earlier editor.
                medIcon.setText(R.string.diary_unknown_medication);
                medDose.setText(String.format(Locale.getDefault(), "%.1f %s", dose.getAmount(), getString(R.string.diary_unknown_med_units)));
                medDose.setTextColor(ContextCompat.getColor(ReadingActivity.this, R.color.default_text));
                medDose.setOnClickListener(null);
            }

            return convertView;
        }

        /**
         * Sends the current amount and the medication's UUID, name and unit; onActivityResult
         * later finds the dose to update by the UUID.
         */
        private void openDoseEditor(Dose dose, Medication medication, View v) {
            Intent intent = new Intent(ReadingActivity.this, EditActivity.class);
            intent.putExtra("extra_reading_screen", Reading.Screen.MEDICATION);
            intent.putExtra("extra_param_dose_value", dose.getAmount());
            intent.putExtra("extra_param_dose_meduuid", medication.getUuid());
            intent.putExtra("extra_param_dose_name", medication.getName());
            intent.putExtra("extra_param_dose_unit", medication.getUnit());
            startActivityForResult(intent, requestCode);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
