package de.telranix.pasw.device.ui.configuration.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;

import java.awt.Component;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Input rule of the IP address editor: valid text is written into the element, invalid text marks
 * the element as failed and keeps its last valid address.
 */
public class IPAddressElementEditorTest {

    private static JFormattedTextField editField(IPAddressElementEditor editor) {
        for (Component c : editor.getComponents()) {
            if (c instanceof JFormattedTextField) {
                return (JFormattedTextField) c;
            }
        }
        throw new AssertionError("no edit field");
    }

    /**
     * Runs on the event dispatch thread, where the editor handles element events at once.
     */
    @Test
    public void validAddressIsStoredAndInvalidAddressIsAFailure() throws Exception {
        SwingUtilities.invokeAndWait(IPAddressElementEditorTest::checkInput);
    }

    private static void checkInput() {
        Element<IPAddress> ele = new Element<>("ip");
        ele.setInitialValue(IPAddress.checkaddress("10.0.0.1"));
        IPAddressElementEditor editor = new IPAddressElementEditor();
        editor.setElement(ele);
        JFormattedTextField field = editField(editor);

        field.setText("192.168.  1. 20");
        assertFalse(ele.hasFailure());
        assertEquals(IPAddress.checkaddress("192.168.1.20"), ele.getValue());

        field.setText("300.  1.  1.  1");
        assertTrue(ele.hasFailure());
        assertEquals(IPAddress.checkaddress("192.168.1.20"), ele.getValue());

        field.setText("172. 16.  0.  5");
        assertFalse(ele.hasFailure());
        assertEquals(IPAddress.checkaddress("172.16.0.5"), ele.getValue());
    }
}
