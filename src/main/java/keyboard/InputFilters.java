package keyboard;

import android.text.InputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Input filters for the engine's edit-box input modes: 0 any, 1 email, 2 numeric, 3 phone,
 * 4 URL, 5 decimal, 6 single line.
 */
public class InputFilters {
    private static final String DIGITS = "0123456789";

    public static InputFilter[] create(int keyboardType, boolean autoCapitalization) {
        List<InputFilter> filters = new ArrayList<>();
        if (keyboardType == 2) {
            filters.add(characters(DIGITS, true));
        } else if (keyboardType == 3) {
            filters.add(characters(DIGITS + "+*#()- ", true));
        } else if (keyboardType == 5) {
            filters.add(characters(DIGITS + ".-", true));
        } else if (keyboardType == 6) {
            filters.add(characters("\r\n", false));
        }
        if (autoCapitalization) {
            // A letter typed at the start of the text becomes upper case.
            filters.add((source, start, end, dest, dstart, dend) -> {
                if (dstart != 0 || start == end || !Character.isLowerCase(source.charAt(start))) {
                    return null;
                }
                return Character.toUpperCase(source.charAt(start)) + source.subSequence(start + 1, end).toString();
            });
        }
        return filters.toArray(new InputFilter[0]);
    }

    /** Keeps only the given characters, or drops them when keep is false. */
    private static InputFilter characters(String chars, boolean keep) {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if ((chars.indexOf(source.charAt(i)) >= 0) == keep) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept;
        };
    }
}
