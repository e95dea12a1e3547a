// Stand-in for org.netbeans.spi.wizard.WizardPage of Tim Boudreau's Wizard library (not served by any registry).
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard: a panel with the wizard data map and the hooks a page overrides.
 * {@link #createWizard(Class[])} builds a {@link Wizard} of page classes, whose pages share one map.
 */
public class WizardPage extends JPanel {

    private Map<Object, Object> m_WizardData = new HashMap<>();

    public WizardPage() {
    }

    /**
     * @param pages page classes with a public no-argument constructor, in the order of the steps
     */
    public static Wizard createWizard(Class[] pages) {
        return new Wizard(pages);
    }

    /** The wizard hands every page its one shared data map. */
    void useWizardData(Map<Object, Object> wizardData) {
        m_WizardData = wizardData;
    }

    /** Called each time the page is about to be shown. */
    protected void renderingPage() {
    }

    /** @return a message telling what blocks going on, or null if the page is complete. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    /** @return the value of a standard Swing component (a formatted field's value), or null for other components. */
    protected Object valueFrom(Component component) {
        if (component instanceof JFormattedTextField) {
            return ((JFormattedTextField) component).getValue();
        } else if (component instanceof JTextComponent) {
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

    /**
     * Puts the value stored under the component's name in the map into a standard Swing
     * component. Nothing happens when the map holds no value of that name.
     */
    protected void valueTo(Map settings, Component component) {
        Object value = component.getName() == null ? null : settings.get(component.getName());
        if (value == null) {
            return;
        }
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText(value.toString());
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).setSelected(Boolean.TRUE.equals(value) || "true".equals(value));
        } else if (component instanceof JComboBox) {
            ((JComboBox<?>) component).setSelectedItem(value);
        } else if (component instanceof JList) {
            ((JList<?>) component).setSelectedValue(value, true);
        } else if (component instanceof JSpinner) {
            ((JSpinner) component).setValue(value);
        } else if (component instanceof JSlider && value instanceof Number) {
            ((JSlider) component).setValue(((Number) value).intValue());
        }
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

    /**
     * Passed to a {@link CustomComponentListener}; tells the wizard that a custom component changed,
     * which stores its value and checks the page again.
     */
    public static final class CustomComponentNotifier {

        private final BiConsumer<Component, Object> m_Input;

        CustomComponentNotifier(BiConsumer<Component, Object> input) {
            m_Input = input;
        }

        public void userInputReceived(Component component, Object event) {
            m_Input.accept(component, event);
        }
    }
}
