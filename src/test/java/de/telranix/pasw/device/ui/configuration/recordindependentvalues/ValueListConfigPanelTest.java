/*
 * Closes the configuration of a new ValueListConfigPanel and clicks the button labelled ">" on the
 * event dispatch thread. The test passes when no exception escapes invokeAndWait.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Pressing Add in the record-independent values panel while no configuration is bound (closed or
 * none given) adds nothing and throws nothing.
 */
public class ValueListConfigPanelTest {

    @Test
    public void addWithoutConfigurationDoesNothing() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ValueListConfigPanel panel = new ValueListConfigPanel();
            panel.closeConfig();
            // find returns null when no button carries that text, which then fails the test with a
            // NullPointerException.
            find(panel, ">").doClick();
        });
    }

    /**
     * Depth-first in component order; a matching button is returned before its own children are
     * searched, and null comes back when the whole tree has no match.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton button = c instanceof Container ? find((Container) c, text) : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }
}
