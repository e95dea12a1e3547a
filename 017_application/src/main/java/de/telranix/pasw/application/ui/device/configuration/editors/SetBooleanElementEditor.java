package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A JPanel containing a JCheckBox and a JLabel that indicates fails. This class listens
 * to property changes on attached elements and can induce or remove failure
 * declaring text color properties.
 */
public class SetBooleanElementEditor<T> extends JPanel implements PropertyChangeListener {

    private T m_MyValue = null; // the set member this check box stands for

    /**
     * The element holds a set. The box is checked while that set contains m_MyValue.
     */
    private Element<Set<T>> m_Element = null;
    private JCheckBox cbElement;
    private JLabel lbIcon;
    /**
     * Cleared only while this editor writes the set, so the resulting change event does not reset
     * the check state.
     */
    private boolean m_AllowUpdates = true;

    /**
     * Default text color of the check box.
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
            SetBooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));

    /**
     * Green OK Icon.
     */
    private static final ImageIcon GREEN_ICON = new ImageIcon(
            SetBooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));

    /**Gray icon shown while disabled. */
    private static final ImageIcon GRAY_ICON = new ImageIcon(
            SetBooleanElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));

    /**Creates a new instance of SetBooleanElementEditor. */
    public SetBooleanElementEditor() {
        initComponents();
        m_OldColor = cbElement.getForeground();
        setOpaque(false);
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
        cbElement.setEnabled(newEnabled);
        lbIcon.setEnabled(newEnabled);
        setCbElementForeground();
    }

    private void updateElementStatus() {
        if (m_Element.hasFailure()) {
            setCbElementForeground();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(GREEN_ICON);
            String nocfail = ResourceTool.getResource("TextElementEditor.NoFailure");
            lbIcon.setToolTipText(nocfail);
            setCbElementForeground();
        }
        if (m_AllowUpdates) {
            // The element's set must not be null. Membership follows the set's equals and
            // hashCode.
            cbElement.setSelected(m_Element.getValue().contains(m_MyValue));
        }
    }

    private void setCbElementForeground() {
        if (isEnabled() && m_Element != null) {
            if (m_Element.hasFailure()) {
                cbElement.setForeground(FAILURE_COLOR);
            } else if (m_Element.hasChanged()) {
                cbElement.setForeground(CHANGED_COLOR);
            } else {
                cbElement.setForeground(m_OldColor);
            }
        } else {
            cbElement.setForeground(m_OldColor);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        cbElement = new JCheckBox();
        JPanel jPanel1 = new JPanel();
        lbIcon = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        cbElement.setText("jCheckBox1");
        // A zero border removes the check box's default padding.
        cbElement.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbElement.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbElementActionPerformed(evt);
            }
        });
        add(cbElement);
        // The empty filler panel absorbs spare width in the BoxLayout and pushes the icon to the
        // right edge.
        add(jPanel1);

        lbIcon.setText(null);
        // While the label is disabled, this gray icon is shown instead of the status icon.
        lbIcon.setDisabledIcon(GRAY_ICON);
        add(lbIcon);
    }

    private void cbElementActionPerformed(ActionEvent evt) {
        m_AllowUpdates = false;
        // The element's set is copied, never modified in place, so setValue always receives a new
        // instance. Example: {A, B} with this box for C checked gives {A, B, C}; unchecking the
        // box for B then gives {A, C}.
        Set<T> set = new HashSet<T>(m_Element.getValue());
        if (cbElement.isSelected()) {
            set.add(m_MyValue);
        } else {
            set.remove(m_MyValue);
        }
        m_Element.setValue(set);
        m_AllowUpdates = true;
    }

    /** An overriden getBaselineResizeBehavior method for more
     * elegant resize behavior.
     *
     * @return
    */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return cbElement.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return cbElement.getBaseline(width, height);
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
        cbElement.addFocusListener(l);
    }

    @Override
    public void removeFocusListener(FocusListener l) {
        cbElement.removeFocusListener(l);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return cbElement.getFocusListeners();
    }

    public void setLabel(String strVal) {
        cbElement.setText(strVal);
    }
}
