package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A JPanel containing a JRadioButton and a JLabel that indicates fails. This class listens
 * to property changes on attached elements and can induce or remove failure
 * declaring text color proberties.
 */
public class SetRadioElementEditor<T> extends JPanel implements PropertyChangeListener {

    private T m_MyValue = null; // the set member this radio button stands for
    /**
     * The element holds a set. The button is selected while that set contains m_MyValue.
     */
    private Element<Set<T>> m_Element = null;
    private JLabel lbIcon;
    private JRadioButton rbElement;
    /**
     * Cleared only while this editor writes the set, so the resulting change event does not reset
     * the selection.
     */
    private boolean m_AllowUpdates = true;

    /**
     * Default text color of the radio button.
     */
    private final Color m_OldColor;

    /**
     * Color of the text. Equals with the color of a attached
     * Element in failure state
     */
    private static final Color FAILURE_COLOR = Color.RED;

    /**
     * Color of the text. Equals with the color of a attached
     * Element with pending value changes
     */
    private static final Color CHANGED_COLOR = Color.BLUE;

    /**
     * Red error icon to indicate failures.
     */
    private static final ImageIcon ERROR_ICON = new ImageIcon(
            SetRadioElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));

    /**
     * Green OK Icon.
     */
    private static final ImageIcon GREEN_ICON = new ImageIcon(
            SetRadioElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));

    /**Gray icon shown while disabled. */
    private static final ImageIcon GRAY_ICON = new ImageIcon(
            SetRadioElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));

    /**Creates a new instance of SetRadioElementEditor. */
    public SetRadioElementEditor() {
        initComponents();
        m_OldColor = rbElement.getForeground();
        setOpaque(false);
    }

    /**
     * Returns the radio button of this editor.
     *
     * @return AbstractButton
     *
     */
    public AbstractButton getButton() {
        // Any selection change on the returned button, whether made by a caller or by a
        // ButtonGroup, reaches the element through the item listener.
        return rbElement;
    }

    /**
     * MyValue is replaced on every call. Listeners move and the display refreshes only for a
     * different element. element must not be null.
     */
    public void setElement(Element<Set<T>> element, T MyValue) {
        m_MyValue = MyValue;
        if (m_Element != element) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(this);
            }
            m_Element = element;
            m_Element.addPropertyChangeListener(this);
            updateElementStatus();
            setEnabled(m_Element.isEnabled());
        }
    }

    /**
     * Enables the editor only if the attached element is enabled as well and
     * updates the foreground.
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean newEnabled;
        // ANDed with the element's own flag, so with no element the editor stays disabled.
        newEnabled = enabled && m_Element != null && m_Element.isEnabled();
        super.setEnabled(newEnabled);
        rbElement.setEnabled(newEnabled);
        lbIcon.setEnabled(newEnabled);
        setRbElementForeground();
    }

    private void updateElementStatus() {
        if (m_Element.hasFailure()) {
            setRbElementForeground();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(GREEN_ICON);
            String nocfail = ResourceTool.getResource("TextElementEditor.NoFailure");
            lbIcon.setToolTipText(nocfail);
            setRbElementForeground();
        }
        if (m_AllowUpdates) {
            // The item listener also fires for this programmatic change. The set it writes back
            // keeps the same content, because the new state mirrors containment.
            rbElement.setSelected(m_Element.getValue().contains(m_MyValue));
        }
    }

    private void setRbElementForeground() {
        if (isEnabled() && m_Element != null) {
            if (m_Element.hasFailure()) {
                rbElement.setForeground(FAILURE_COLOR);
            } else if (m_Element.hasChanged()) {
                rbElement.setForeground(CHANGED_COLOR);
            } else {
                rbElement.setForeground(m_OldColor);
            }
        } else {
            rbElement.setForeground(m_OldColor);
        }
    }

    /** An overriden getBaselineResizeBehavior method for more
     * elegant resize behavior.
     *
     * @return
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return rbElement.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return rbElement.getBaseline(width, height);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only properties ending in ":Enbaled" update the enabled state. Every other property
        // triggers a full status refresh.
        if (evt.getPropertyName().endsWith(":Enbaled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    @Override
    public void addFocusListener(FocusListener l) {
        rbElement.addFocusListener(l);
    }

    @Override
    public void removeFocusListener(FocusListener l) {
        rbElement.removeFocusListener(l);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return rbElement.getFocusListeners();
    }

    public void setLabel(String strName) {
        rbElement.setText(strName);
    }

    public void setRBVerticalTextPosition(int Konst) {
        rbElement.setVerticalTextPosition(Konst);
    }

    private void initComponents() {
        rbElement = new JRadioButton();
        JPanel jPanel1 = new JPanel();
        lbIcon = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        rbElement.setText("jRadioButton1");
        // Item events fire for every state change, whether from the user or from code, unlike
        // action events.
        rbElement.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbElementItemStateChanged(evt);
            }
        });
        add(rbElement);

        add(jPanel1);

        // While the label is disabled, this gray icon is shown instead of the status icon.
        lbIcon.setDisabledIcon(GRAY_ICON);
        add(lbIcon);
    }

    private void rbElementItemStateChanged(ItemEvent evt) {
        m_AllowUpdates = false;
        // The element's set is copied, never modified in place. Example: with {A}, selecting the
        // button for B gives {A, B}; deselecting it gives {A} again.
        Set<T> newSet = new HashSet<T>(m_Element.getValue());
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            newSet.add(m_MyValue);
        } else if (evt.getStateChange() == ItemEvent.DESELECTED) {
            newSet.remove(m_MyValue);
        }
        m_Element.setValue(newSet);
        m_AllowUpdates = true;
    }
}
