/*
 * Paints two list rows with one RecordingCellRenderer: first a recording whose type Element holds
 * Histogram, then one whose getType is null. It reads the renderer's lbType label after each row.
 * The recordings are java.lang.reflect.Proxy objects wrapped in Element rows.
 */
package de.telranix.pasw.device.ui.configuration;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The recordings list of the device configuration window: one renderer paints every row, so a
 * row without a type must not show the type of the row painted before it.
 */
public class RecordingCellRendererTest {

    @Test
    public void rowWithoutTypeDoesNotShowTheTypeOfThePreviousRow() throws Exception {
        Element<RecordingType> type = new Element<>("type");
        type.setValue(RecordingType.Histogram);
        Element<IRecording> withType = row(recording(type));
        Element<IRecording> withoutType = row(recording(null));
        SwingUtilities.invokeAndWait(() -> {
            RecordingCellRenderer renderer = new RecordingCellRenderer();
            JList<Object> list = new JList<>();
            // Row 0 puts "Histogram" into the label; the same renderer then paints row 1, which
            // must clear the label to "".
            renderer.getListCellRendererComponent(list, withType, 0, false, false);
            assertEquals("Histogram", find(renderer, "lbType").getText());
            renderer.getListCellRendererComponent(list, withoutType, 1, false, false);
            assertEquals("", find(renderer, "lbType").getText());
        });
    }

    /**
     * Passing null gives a recording whose getType returns null; equals and hashCode use identity,
     * and every other method returns null.
     */
    private static IRecording recording(Element<RecordingType> type) {
        return (IRecording) Proxy.newProxyInstance(IRecording.class.getClassLoader(), new Class<?>[]{IRecording.class},
                (p, method, args) -> "equals".equals(method.getName()) ? (Object) (p == args[0])
                        : "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "getType".equals(method.getName()) ? type : null);
    }

    private static Element<IRecording> row(IRecording recording) {
        Element<IRecording> row = new Element<>("recording");
        row.setValue(recording);
        return row;
    }

    /**
     * The same depth-first search as in the other panel tests, but by component name: a subtree
     * without the name throws AssertionError, which is caught so that siblings are still searched.
     */
    private static JLabel find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                // A component with this name that is not a JLabel fails with ClassCastException.
                return (JLabel) c;
            }
            if (c instanceof Container) {
                try {
                    return find((Container) c, name);
                } catch (AssertionError notHere) {
                    // look further
                }
            }
        }
        throw new AssertionError("no " + name);
    }
}
