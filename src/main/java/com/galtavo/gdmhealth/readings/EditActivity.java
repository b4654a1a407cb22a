/*
 * Edits one field of a reading and returns it to the caller as an activity result. The
 * EXTRA_READING_SCREEN extra chooses the mode: a tag picked from a NumberPicker, a medication dose
 * typed as a number, or a free-text comment. onCreate shows and fills only the widgets that mode
 * needs and wires Save to saveTag, saveDose or saveComment. Each save method checks its input and
 * shows an error dialog or returns RESULT_OK. Every result, including a cancelled one, echoes the
 * screen type so the caller can tell which edit came back.
 */
package com.galtavo.gdmhealth.readings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.DecimalDigitsInputFilter;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class EditActivity extends AppCompatActivity {
    private static final String logTag = EditActivity.class.getSimpleName();

    public static final String EXTRA_READING_SCREEN =   "extra_reading_screen";
    public static final String EXTRA_PARAM_TAG_VALUE =  "extra_param_tag_value";
    public static final String EXTRA_PARAM_COMMENT_VALUE = "extra_param_comment_value";
    public static final String EXTRA_PARAM_DOSE_VALUE = "extra_param_dose_value";
    public static final String EXTRA_PARAM_DOSE_MEDUUID = "extra_param_dose_meduuid";
    public static final String EXTRA_PARAM_DOSE_MEDUNIT = "extra_param_dose_unit";
    public static final String EXTRA_PARAM_DOSE_MEDNAME = "extra_param_dose_name";

    /**
     * This is the one intent returned by every outcome. It is created before the switch so that
     * cancel also carries the screen type.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        TextView title = findViewById(R.id.edit_title);
        TextView description = findViewById(R.id.edit_description);
        EditText value = findViewById(R.id.edit_value);
        TextView unit = findViewById(R.id.edit_unit);
        NumberPicker tag = findViewById(R.id.edit_picker);

        Button cancel = findViewById(R.id.edit_cancel);
        Button save = findViewById(R.id.edit_save);

        //region Cancel button

        cancel.setOnClickListener(this::cancelEdit);

        //endregion

        resultIntent = new Intent();

        Reading.Screen screen = (Reading.Screen) getIntent().getSerializableExtra(EXTRA_READING_SCREEN);

        resultIntent.putExtra(EXTRA_READING_SCREEN, screen);

        switch (screen) {
            case TAG:
                //region Tag screen

                Tag.Type tagParam = (Tag.Type) getIntent().getSerializableExtra(EXTRA_PARAM_TAG_VALUE);

                title.setText(R.string.add_tag_title);
                description.setText(R.string.add_tag_description);

                unit.setVisibility(View.GONE);

                value.setVisibility(View.GONE);

                //region NumberPicker

                tag.setVisibility(View.VISIBLE);

                // Picker positions 0 to tags.length-1 index the tags string array. The incoming
                // tag's value is used as the position, and saveTag builds a Tag from the chosen
                // position, so the array order must match Tag's value numbering.
                String[] tags = getResources().getStringArray(R.array.tags);

                tag.setMinValue(0);
                tag.setMaxValue(tags.length - 1);
                tag.setDisplayedValues(tags);

                tag.setValue(tagParam.getValue());
                Utils.setPickerDividerColor(tag, ContextCompat.getColor(this, R.color.colorAccent));

                //endregion

                //region Save button

                save.setOnClickListener((View v) -> saveTag(tag, v));

                //endregion

                //endregion
                break;
            case MEDICATION:
                //region Medication screen

                float doseValue = getIntent().getFloatExtra(EXTRA_PARAM_DOSE_VALUE, 0);
                String doseMedUUID = getIntent().getStringExtra(EXTRA_PARAM_DOSE_MEDUUID);
                String doseUnit = getIntent().getStringExtra(EXTRA_PARAM_DOSE_MEDUNIT);
                String doseMedName = getIntent().getStringExtra(EXTRA_PARAM_DOSE_MEDNAME);

                unit.setVisibility(View.VISIBLE);
                unit.setText(doseUnit);

                title.setText(R.string.add_medication_title);
                description.setText(String.format(getString(R.string.add_medication_description), doseMedName));

                //region EditText Value

                value.setVisibility(View.VISIBLE);
                value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // setFilters replaces any filters already on the field, so this
                // DecimalDigitsInputFilter is the only one applied.
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new DecimalDigitsInputFilter(3, 1);
                value.setFilters(filters);

                value.setLongClickable(false); // no pasting of values here
                value.requestFocus();
                // One optional decimal place in the default locale: 2.0 shows as "2", 12.5 as
                // "12.5", and a missing extra as "0". saveDose reads either '.' or ',' as the
                // decimal separator, so the default locale's one is read back.
                value.setText(new DecimalFormat("#.#").format(doseValue));
                // The whole pre-filled dose is selected, so typing replaces it rather than
                // appending.
                value.setSelection(0, value.getText().length());

                //endregion

                //region Save button

                save.setOnClickListener((View v) -> saveDose(value, doseMedName, doseUnit, doseMedUUID, v));

                //endregion

                //endregion
                break;
            case COMMENT:
                //region Comment screen

                String commentParam = getIntent().getStringExtra(EXTRA_PARAM_COMMENT_VALUE);

                title.setText(R.string.add_comment_title);
                description.setText(R.string.add_comment_description);

                unit.setVisibility(View.GONE);

                //region EditText Value

                value.setMaxLines(3);
                value.setVisibility(View.VISIBLE);
                value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                value.setLongClickable(true); // allow pasting of longer comments here
                value.requestFocus();

                // default to passed in message
                if(commentParam != null && !commentParam.isEmpty()) {
                    value.setText(commentParam);
                }

                // The cursor is put after any pre-filled comment so that typing continues it.
                value.setSelection(value.getText().length());

                //endregion

                //region Ok button

                save.setOnClickListener((View v) -> saveComment(value, v));

                //endregion

                //endregion
                break;
            // An unrecognised screen leaves the layout unfilled and Save unwired. Only Cancel
            // returns a result.
            default:
                GdmLog.e(logTag, "Unknown edit page");
                break;
        }

    }

    /**
     * Cancel returns RESULT_CANCELED with only the screen type in the intent.
     */
    private void cancelEdit(View v) {
        setResult(RESULT_CANCELED, resultIntent);

        finish();
    }

    private void saveTag(NumberPicker tag, View v) {
        // The tag is built from the picker position. When that position is the NONE tag, saving is
        // refused and the activity stays open.
        Tag highlightedTag = new Tag(tag.getValue());

        //region If None highlighted, show error

        if (highlightedTag.getType() == Tag.Type.NONE) {
            displayErrorDialog(R.drawable.illustration_mealtype,
                    getString(R.string.error_title_tag_missing),
                    getString(R.string.error_message_tag_missing));
            return;
        }

        //endregion

        setResult(RESULT_OK, resultIntent);

        // Extras put after setResult still reach the caller, because resultIntent is the object
        // passed to setResult and finish delivers it.
        resultIntent.putExtra(EXTRA_PARAM_TAG_VALUE, highlightedTag.getType());

        finish();
    }

    private void saveComment(EditText value, View v) {
        // The comment is trimmed, and an empty comment is accepted and returned as "".
        String inputComment = value.getText().toString().trim();

        setResult(RESULT_OK, resultIntent);

        resultIntent.putExtra(EXTRA_PARAM_COMMENT_VALUE, inputComment);

        finish();
    }

    private void saveDose(EditText value, String doseMedName, String doseUnit, String doseMedUUID, View v) {


        String inputDose = value.getText().toString();

        //region If blank, show error

        if (inputDose.isEmpty()) {
            displayErrorDialog(R.drawable.illustration_medication,
                    getString(R.string.error_title_dose_missing),
                    String.format(getString(R.string.error_message_dose_missing), doseMedName, doseUnit));
            return;
        }

        //endregion

        float doseValue;

        // A ',' is read as the decimal point, as is a '.'. Parsing reads the leading number and
        // ignores trailing text, so "1.5x" gives 1.5. Text with no leading number throws
        // ParseException.
        NumberFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        try {

            // Commas are turned into points before parsing with the US symbols, so "2,5" and "2.5"
            // both give 2.5.
            Number nDoseValue = format.parse(inputDose.replace(",", "."));
            if (nDoseValue == null) {
                throw new ParseException("Couldn't parse number", 0);
            }
            doseValue = nDoseValue.floatValue();

            //region If strange value, show error

            // Sanity check. Catch values above 9999 units or below 0
            if (doseValue < 0 || doseValue > 9999) {
                displayErrorDialog(R.drawable.illustration_medication,
                        getString(R.string.error_title_dose_unlikely),
                        String.format(getString(R.string.error_message_dose_unlikely), doseMedName));
                return;
            }

            //endregion
        } catch (ParseException e) {
            GdmLog.e(e, logTag, "Invalid number entered");
            displayErrorDialog(R.drawable.illustration_medication,
                    getString(R.string.error_title_dose_invald),
                    String.format(getString(R.string.error_message_dose_invalid), doseMedName, doseUnit));
            return;
        }

        setResult(RESULT_OK, resultIntent);

        // Only the dose and the medication id are returned. The name and unit were used only for
        // display and in error messages.
        resultIntent.putExtra(EXTRA_PARAM_DOSE_VALUE, doseValue);
        resultIntent.putExtra(EXTRA_PARAM_DOSE_MEDUUID, doseMedUUID);

        finish();
    }

    private void displayErrorDialog(int illustrationId, String title, String message) {
        // The keyboard is hidden first, so it does not cover the error dialog.
        Utils.hideSoftKeyboard(this);

        final Dialog dialog = new Dialog(EditActivity.this, R.style.GlobalDialog);
        View contentView = LayoutInflater.from(EditActivity.this).inflate(R.layout.dialog_error, null, false);

        ImageView imageView = contentView.findViewById(R.id.error_icon);
        Button okButton = contentView.findViewById(R.id.error_ok);
        TextView titleText = contentView.findViewById(R.id.error_title);
        TextView messageText = contentView.findViewById(R.id.error_message);

        imageView.setImageResource(illustrationId);
        titleText.setText(title);
        messageText.setText(message);

        // OK only dismisses the dialog, and the user stays on the edit screen to correct the
        // input.
        okButton.setOnClickListener((View internalView) -> dismissErrorDialog(dialog, internalView));

        dialog.setContentView(contentView);

        dialog.show();
    }

    private static void dismissErrorDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
