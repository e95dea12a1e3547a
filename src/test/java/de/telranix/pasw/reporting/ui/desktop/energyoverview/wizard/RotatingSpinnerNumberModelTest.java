package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The date spinners of the energy overview wizard run round: after December comes January, before
 * the first day comes the last day of the month.
 */
public class RotatingSpinnerNumberModelTest {

    @Test
    public void spinnerWrapsAtItsBounds() {
        RotatingSpinnerNumberModel month = new RotatingSpinnerNumberModel(12, 1, 12, 1);
        assertEquals(1, month.getNextValue());
        month.setValue(1);
        assertEquals(12, month.getPreviousValue());
        assertEquals(2, month.getNextValue());
        // the day spinner's maximum follows the month (February 2023)
        RotatingSpinnerNumberModel day = new RotatingSpinnerNumberModel(1, 1, 31, 1);
        day.setMaximum(28);
        assertEquals(28, day.getPreviousValue());
    }
}
