/*
 * Ties a TimebaseintervalElementEditor to an element and forces a parse failure through its text
 * field, then sets a value on the element directly and checks what the editor shows.
 */
package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.TimebaseInterval;

import java.awt.Component;

import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A value set on the element from outside is shown by the editor and not written back changed.
 */
public class TimebaseintervalElementEditorTest {

    @Test
    public void valueFromOutsideIsKeptAndReplacesAParseError() {
        final Element<TimebaseInterval> element = new Element<TimebaseInterval>("TIMEBASE");
        element.setInitialValue(new TimebaseInterval(120));
        final TimebaseintervalElementEditor editor = new TimebaseintervalElementEditor();
        editor.setElement(element);
        JTextField field = null;
        // Takes the last JTextField among the editor's direct children; with none, field stays
        // null and setText fails.
        for (Component c : editor.getComponents()) {
            if (c instanceof JTextField) {
                field = (JTextField) c;
            }
        }

        field.setText("abc");
        assertTrue(element.hasFailure());

        element.setValue(new TimebaseInterval(7200));

        assertEquals(7200, element.getValue().getTimeBase());
        // The field does not show the raw timebase: 7200 appears as 2.
        assertEquals("2", field.getText());
        assertFalse(element.hasFailure());
    }
}
