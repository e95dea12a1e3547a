package de.telranix.pasw.device.ui.configuration.editors;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The time base editor shows an element in seconds, minutes or hours and writes only what the user
 * enters.
 */
public class TimebaseElementEditorTest {

    @Test
    public void anElementWithoutValueCanBeShown() throws Exception {
        SwingUtilities.invokeAndWait(() -> new TimebaseElementEditor().setElement(new Element<Integer>("tb")));
    }

    /**
     * Each step runs as its own event, so the text the editor posts to the event queue is set in
     * between.
     */
    @Test
    public void aValueSetElsewhereIsNotTruncatedToTheSelectedUnit() throws Exception {
        Element<Integer> ele = new Element<>("tb");
        ele.setInitialValue(120);
        TimebaseElementEditor editor = new TimebaseElementEditor();
        SwingUtilities.invokeAndWait(() -> editor.setElement(ele));
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) editor.getComponent(1))
                .setSelectedItem(TimebaseElementEditor.TimeUnit.MINUTES));
        SwingUtilities.invokeAndWait(() -> ele.setValue(90));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Integer.valueOf(90), ele.getValue());
    }
}
