// Stand-in for org.netbeans.spi.wizard.WizardPage of Tim Boudreau's Wizard library (not served by any registry).
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard: a panel with the wizard data map and the hooks a page overrides. No wizard
 * host is part of this stand-in, so nothing shows the pages or reads their problem texts.
 */
public class WizardPage extends JPanel {

    private final Map<Object, Object> m_WizardData = new HashMap<>();

    public WizardPage() {
    }

    /** Called each time the page is about to be shown. */
    protected void renderingPage() {
    }

    /** @return a message telling what blocks going on, or null if the page is complete. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    /** @return the value of a standard Swing component, or null for other components. */
    protected Object valueFrom(Component component) {
        if (component instanceof JTextComponent) {
            return ((JTextComponent) component).getText();
        } else if (component instanceof AbstractButton) {
            return ((AbstractButton) component).isSelected();
        } else if (component instanceof JComboBox) {
            return ((JComboBox<?>) component).getSelectedItem();
        } else if (component instanceof JList) {
            return ((JList<?>) component).getSelectedValuesList().toArray();
        } else if (component instanceof JSpinner) {
            return ((JSpinner) component).getValue();
        } else if (component instanceof JSlider) {
            return ((JSlider) component).getValue();
        }
        return null;
    }

    /** @return a listener for components the page handles itself, or null. */
    protected CustomComponentListener createCustomComponentListener() {
        return null;
    }

    public final Object getWizardData(Object key) {
        return m_WizardData.get(key);
    }

    public final void putWizardData(Object key, Object value) {
        m_WizardData.put(key, value);
    }

    /** Handles components the standard value storing does not know. */
    public static abstract class CustomComponentListener {

        public abstract boolean accept(Component component);

        public abstract void startListeningTo(Component component, CustomComponentNotifier notifier);

        public abstract void stopListeningTo(Component component);

        public abstract Object keyFor(Component component);

        public abstract Object valueFor(Component component);
    }

    /** Passed to a {@link CustomComponentListener}; tells the page that a custom component changed. */
    public static final class CustomComponentNotifier {

        private final WizardPage m_Page;

        CustomComponentNotifier(WizardPage page) {
            m_Page = page;
        }

        public void userInputReceived(Component component, Object event) {
            m_Page.validateContents(component, event);
        }
    }
}
