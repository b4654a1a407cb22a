/*
 * Formats activation-code input in an EditText as upper-case groups split by a hyphen after the
 * third and seventh characters. Two paths do the work. The InputFilter from getInputFilters strips
 * everything but letters, digits and the hyphen as text arrives. afterTextChanged then rebuilds
 * the whole text with separators, upper case and a twelve-character cap. The static
 * suppressFormatting flag links the two: the filter sets it when it has already formatted a
 * SpannableStringBuilder in place, and afterTextChanged then skips its pass. getActionModeCallback
 * supplies a callback that blocks the selection action mode.
 */
package com.galtavo.gdmhealth.common.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import java.util.Locale;

public class ActivationCodeTextWatcher implements TextWatcher {

    /**
     * Kept so afterTextChanged can detach and reattach this watcher around its own edit.
     */
    private EditText editText;

    public static final String SEPARATOR = "-";
    public static final int MAX_LENGTH_DEPRECATED_INC_SEPARATORS = 11;
    public static final int MAX_LENGTH_INC_SEPARATORS = 12;
    public static final int URL_LENGTH = 5;

    private static final int FIRST_GROUP_LENGTH = 3;
    private static final int SECOND_GROUP_LENGTH = 3;

    private static final String ALLOWED_CHARACTERS_PATTERN = "[a-zA-Z0-9]";

    /**
     * Static, so one filter call sets it for every watcher instance at once; true means the filter
     * has already formatted the text.
     */
    private static boolean suppressFormatting;

    public ActivationCodeTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Spannable sources are edited in place. Looping from the end keeps lower indices valid
        // while characters are deleted, then hyphens go in at indices 3 and 7 when missing, and
        // the returned source is the changed builder.
        if (source instanceof SpannableStringBuilder) {
            suppressFormatting = true;

            SpannableStringBuilder keepSpecialChar = (SpannableStringBuilder) source;
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);

                if (!String.valueOf(currentChar).matches(ALLOWED_CHARACTERS_PATTERN)
                        && SEPARATOR.charAt(0) != currentChar) {
                    keepSpecialChar.delete(i, i + 1);
                } else {
                    keepSpecialChar.replace(i, i + 1, String.valueOf(Character.toUpperCase(currentChar)));
                }
            }


            if ((source.toString().length() > FIRST_GROUP_LENGTH && source.charAt(FIRST_GROUP_LENGTH) != SEPARATOR.charAt(0))) {
                keepSpecialChar.insert(FIRST_GROUP_LENGTH, SEPARATOR);
            }

            if ((source.toString().length() > FIRST_GROUP_LENGTH + SECOND_GROUP_LENGTH + 1 && source.charAt(FIRST_GROUP_LENGTH + SECOND_GROUP_LENGTH + 1) != SEPARATOR.charAt(0))) {
                keepSpecialChar.insert(FIRST_GROUP_LENGTH + SECOND_GROUP_LENGTH + 1, SEPARATOR);
            }

            return source;
        } else {
            // Any other source only loses disallowed characters and keeps its case, leaving upper
            // case and grouping to afterTextChanged.
            suppressFormatting = false;

            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);

                if (String.valueOf(currentChar).matches(ALLOWED_CHARACTERS_PATTERN)
                        || SEPARATOR.charAt(0) == currentChar) {
                    sb.append(currentChar);
                }
            }
            return sb.toString();
        }

    }

    public static ActionMode.Callback getActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // Returning false aborts the action mode, so no copy, cut or paste menu appears on
                // selection.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        };
    }

    public static InputFilter[] getInputFilters() {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)};
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0 && !suppressFormatting) {
            // Detached first because the clear and append below would otherwise call this method
            // again.
            editText.removeTextChangedListener(this);

            StringBuilder sb = new StringBuilder(editable.toString().replace(SEPARATOR, ""));


            if (sb.toString().length() > FIRST_GROUP_LENGTH) {
                 sb.insert(FIRST_GROUP_LENGTH, SEPARATOR);
            }

            if (sb.toString().length() > FIRST_GROUP_LENGTH + SECOND_GROUP_LENGTH + 1) {
                sb.insert(FIRST_GROUP_LENGTH + SECOND_GROUP_LENGTH + 1, SEPARATOR);
            }

            // Example: ABCDEFGHIJK becomes ABC-DEFGHIJK, then ABC-DEF-GHIJK (13 characters), which
            // is cut to ABC-DEF-GHIJ; six characters give ABC-DEF, too short for the second
            // hyphen.
            if (sb.toString().length() >= MAX_LENGTH_INC_SEPARATORS) {
                String truncated = sb.substring(0, MAX_LENGTH_INC_SEPARATORS);
                sb.setLength(0);
                sb.append(truncated);
            }

            editable.clear();
            editable.append(sb.toString().toUpperCase(Locale.getDefault()));
            editText.addTextChangedListener(this);
        }
    }
}
