package de.telranix.pasw.application.ui.values;

import java.awt.Component;
import java.awt.Container;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * The date range panel of the value selection dialogs.
 */
public class DateSelectionPanelTest {

    @Test
    public void clearedDateOfCustomRangeIsInvalidInput() {
        final DateSelectionPanel panel = new DateSelectionPanel();
        // setting the dates switches the panel to the custom range
        panel.setStartDate(1500000000000L * 1000000L);
        panel.setEndDate(1500086400000L * 1000000L);

        // the user empties a date field
        findDatePicker(panel).setDate(null);

        assertFalse(panel.isInputValid());
    }

    private static JXDatePicker findDatePicker(final Container container) {
        for (final Component component : container.getComponents()) {
            if (component instanceof JXDatePicker) {
                return (JXDatePicker) component;
            }
            if (component instanceof Container) {
                final JXDatePicker picker = findDatePicker((Container) component);
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }
}
