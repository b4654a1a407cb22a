/*
 * Limits an editable text field to a decimal number with bounded digit counts before and after a
 * dot or comma separator. The constructor compiles one regular expression from the two limits.
 * filter applies each proposed edit to a copy of the current text and tests the result against it,
 * keeping or undoing the edit.
 */
package com.galtavo.gdmhealth.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeDP, int digitsAfterDP) {
        String pattern;

        // With no decimal places allowed, only up to digitsBeforeDP digits are accepted. matches()
        // still requires the whole text to fit even though there are no anchors.
        if (digitsAfterDP == 0) {
            pattern = String.format(
                    Locale.getDefault(),
                    "\\d{0,%d}",
                    digitsBeforeDP
            );
        } else {
            // For limits 3 and 1 this accepts "", "123", "12.", "12,5" and ".5", and rejects
            // "1234" and "1.25".
            pattern = String.format(
                    Locale.getDefault(),
                    "^((\\d{0,%d})|(\\d{1,%d}([\\.\\,]\\d{0,%d})?)|([\\.\\,]\\d{1,%d}))$",
                    digitsBeforeDP,
                    digitsBeforeDP,
                    digitsAfterDP,
                    digitsAfterDP
            );
        }

        mPattern = Pattern.compile(pattern);
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // The edit is tried on a copy of the destination text so it can be checked before anything
        // changes in the field.
        StringBuilder sb = new StringBuilder(spanned);

        if (dend > dstart) {
            sb.replace(dstart, dend, charSequence.toString());

            //replacing a selection (including deletions); keep the old text if the result is invalid
            if (!mPattern.matcher(sb.toString()).matches()) {
                // Returning the replaced span's own text cancels the edit, so a selection or
                // deletion that would leave invalid text has no effect.
                return spanned.toString().substring(dstart, dend);
            } else {
                return null;
            }

        } else {
            //inserting text; reject it if the result is invalid
            sb.insert(dstart, charSequence);

            if (!mPattern.matcher(sb.toString()).matches()) {
                // An empty result drops the inserted characters, while null accepts them as typed.
                return "";
            } else {
                return null;
            }
        }
    }
}
