/*
 * Combo box model that lists the years from 1970 up to the current year, newest first.
 */
package de.telranix.pasw.time.ui.desktop.common.models;

import java.util.Calendar;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class YearRangeComboboxModel extends ListComboBoxModel<Integer> {
    private static final int MIN_YEAR = 1970;
    /**
     * The year is read once, when the class loads, so the list does not grow if the application
     * keeps running into a new year.
     */
    private static final int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    
    public YearRangeComboboxModel() {
        // The upper bound of range is exclusive, so the +1 includes the current year.
        super(IntStream.range(MIN_YEAR, CURRENT_YEAR + 1).boxed().sorted(Collections.reverseOrder()).collect(Collectors.toList()));
    }
}
