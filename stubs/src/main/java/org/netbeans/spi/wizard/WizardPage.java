// Stand-in for org.netbeans.spi.wizard.WizardPage of Tim Boudreau's Wizard library (not served by any registry).
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard: a panel whose named components' values are stored in the wizard data map
 * under the component names; custom components report through a {@link CustomComponentListener}.
 */
public class WizardPage extends JPanel {

    private Map<Object, Object> m_WizardData = new HashMap<>();
    private String m_Problem;
    private CustomComponentListener m_CustomListener;
    private final List<Component> m_CustomComponents = new ArrayList<>();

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

    protected final void setProblem(String problem) {
        m_Problem = problem;
    }

    /** Host side: the current problem text, null if the page is complete. */
    public final String getProblem() {
        return m_Problem;
    }

    /** Host side: shares the wizard's data map with this page. */
    public final void setWizardDataMap(Map<Object, Object> data) {
        m_WizardData = data;
    }

    /**
     * Host side: shows the page: hooks its custom components, renders it and validates it.
     *
     * @return the problem text, null if the page is complete
     */
    public final String enterPage() {
        if (m_CustomListener == null) {
            m_CustomListener = createCustomComponentListener();
            if (m_CustomListener != null) {
                hookCustomComponents(this);
            }
        }
        renderingPage();
        setProblem(validateContents(null, null));
        return m_Problem;
    }

    /** Host side: stores the values of all named and custom components in the wizard data map. */
    public final void storeValues() {
        storeValues(this);
    }

    private void storeValues(Container container) {
        for (Component c : container.getComponents()) {
            if (m_CustomComponents.contains(c)) {
                putWizardData(m_CustomListener.keyFor(c), m_CustomListener.valueFor(c));
                continue;
            }
            if (c.getName() != null) {
                Object value = valueFrom(c);
                if (value != null) {
                    putWizardData(c.getName(), value);
                }
            }
            if (c instanceof Container && !(c instanceof JComboBox) && !(c instanceof JSpinner)) {
                storeValues((Container) c);
            }
        }
    }

    private void hookCustomComponents(Container container) {
        for (Component c : container.getComponents()) {
            if (m_CustomListener.accept(c)) {
                m_CustomComponents.add(c);
                m_CustomListener.startListeningTo(c, new CustomComponentNotifier(this));
            } else if (c instanceof Container) {
                hookCustomComponents((Container) c);
            }
        }
    }

    private void customInputReceived(Component component, Object event) {
        if (m_CustomListener != null && m_CustomComponents.contains(component)) {
            putWizardData(m_CustomListener.keyFor(component), m_CustomListener.valueFor(component));
        }
        setProblem(validateContents(component, event));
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
            m_Page.customInputReceived(component, event);
        }
    }
}
