/*
 * Shows one radio button that stands for a single value of an attached Element, next to an icon
 * label that shows the element's failure state. setElement stores the button's value, moves the
 * property change listener to the new element and adds the button to a ButtonGroup. From then on,
 * propertyChange keeps the selection, text color, icon and tool tip in step with the element.
 * Clicking the button writes its value into the element, and m_AllowUpdates keeps the status
 * refresh from overwriting the selection during that write. Focus listeners and baseline queries
 * are forwarded to the radio button itself.
 */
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

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

/**
 * A JPanel containing a JRadioButton and a JLabel that indicates fails. This class listens
 * to property changes on attached elements and can induce or remove failure
 * declaring text color proberties.
 */
public class RadioElementEditor<T> extends JPanel implements PropertyChangeListener {

    /**
     * Captured after initComponents has created the button, so it holds the look-and-feel default
     * and is restored whenever neither failure nor change applies.
     */
    private final Color m_OldColor;
    private Element<T> m_Element = null;
    private T m_MyValue = null;
    private boolean m_AllowUpdates = true;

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

    /**Creates a new instance of RadioElementEditor. */
    public RadioElementEditor() {
        initComponents();
        m_OldColor = rbElement.getForeground();
        setOpaque(false);
    }

    /**
     * The element must not be null, because it is dereferenced when it differs from the current
     * one. The value is always stored, but the status is refreshed only when the element changes,
     * so passing the same element with a new value leaves the selection stale until the next
     * property change.
     */
    public void setElement(Element<T> element, T MyValue, ButtonGroup group) {
        m_MyValue = MyValue;
        if (m_Element != element) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(this);
            }
            m_Element = element;
            m_Element.addPropertyChangeListener(this);
            // Status is refreshed before setEnabled, so the final recolor uses the enabled state
            // derived from the new element.
            updateElementStatus();
            setEnabled(m_Element.isEnabled());
        }
        group.add(rbElement);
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
        // The requested state is ANDed with the element's own state, so calling setEnabled(true)
        // while the element is disabled or absent still disables the editor.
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
        // Cleared only while this editor itself writes to the element, so a refresh triggered by
        // that write does not re-drive the selection.
        if (m_AllowUpdates) {
            Object mbValue = m_Element.getValue();
            // Selection means equality with the element value. With value "A", an element value of
            // "A" selects the button and "B" does not. With a null value, the button is selected
            // only when the element value is also null.
            if (m_MyValue != null)
                rbElement.setSelected(m_MyValue.equals(mbValue));
            else if (mbValue != null)
                rbElement.setSelected(mbValue.equals(m_MyValue));
            else
                rbElement.setSelected(true);

        }
    }

    private void setRbElementForeground() {
        // Failure takes precedence over pending change. A disabled editor always uses the default
        // color.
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

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        rbElement = new JRadioButton();
        lbIcon = new JLabel();

        rbElement.setText("jRadioButton1");
        rbElement.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rbElementActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(rbElement)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 297, Short.MAX_VALUE)
                .addComponent(lbIcon))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rbElement)
                .addComponent(lbIcon))
        );
    }

    private void rbElementActionPerformed(ActionEvent evt) {
        // Only a selected button writes. Deselection happens through the ButtonGroup when another
        // button writes its own value.
        m_AllowUpdates = false;
        if (rbElement.isSelected())
            m_Element.setValue(m_MyValue);
        m_AllowUpdates = true;
    }



    /** An overriden getBaselineResizeBehavior method for more
     * elegant resize behavior.
     *
     * @return
    */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        // Delegating to the radio button lets baseline-aligned layouts line this panel up with
        // neighbouring labels.
        return rbElement.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return rbElement.getBaseline(width, height);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // A property name ending in this suffix only re-evaluates the enabled state. Every other
        // event refreshes the full status and selection.
        if (evt.getPropertyName().endsWith(":Enbaled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    @Override
    public void addFocusListener(FocusListener l) {
        // Registered on the radio button, because the button, not the panel, is the component that
        // receives focus.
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

    public void setLabel(String strLabel) {
        rbElement.setText(strLabel);
    }

    public void setRBVerticalTextPosition(int iConst) {
        rbElement.setVerticalTextPosition(iConst);
    }

    private JLabel lbIcon;
    private JRadioButton rbElement;
}
