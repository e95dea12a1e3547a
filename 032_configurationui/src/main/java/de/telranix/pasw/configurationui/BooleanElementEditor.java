package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Editor to edit boolean values in a form of a JCheckBox.
 *
 */
public class BooleanElementEditor extends JPanel {

    private static final String NAMESPACE = "BooleanElementEditor";

    /**
     * Element which is edited by this form
     */
    private Element<Boolean> m_Element = null;

    /**
     * Flag if the updates to ui are done each time a change comes to the edit field.
     */
    private boolean m_AllowUpdates = true;

    /**
     * Old foreground colour of the check box
     */
    private final Color m_OldColor;

    /**
     * Change listener for failure, enabled and value changes of the element
     */
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

    /**
     * Taken after initComponents, because cbElement is only created there.
     */
    public BooleanElementEditor() {
        initComponents();
        m_OldColor = cbElement.getForeground();
        setOpaque(false);
    }

    /**
     * Sets the element to edit
     *
     * @param element New element
     */
    public void setElement(Element<Boolean> element) {
        // The same element again does nothing. Null unregisters the listener but leaves the old
        // state shown.
        if (m_Element != element) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }

            m_Element = element;

            if (m_Element != null) {
                setElementName(m_Element.getName());
                // The listener is added before the first status update, so later changes are not
                // missed.
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                updateElementStatus();
                setEnabled(m_Element.isEnabled());
            }
        }
    }

    /**
     * Set the default element names
     *
     * @param eleName Element Name. Check the place what to put in here.
     */
    private void setElementName(String eleName) {
        setName(String.format("Form_%s", eleName));
        cbElement.setName(String.format("cbElement_%s", eleName));
        lbIcon.setName(String.format("lbIcon_%s", eleName));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The effective state is an AND: true still disables without an element or with a disabled
        // element.
        final boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enable);
        cbElement.setEnabled(enable);
        lbIcon.setEnabled(enable);
        setCbElementForeground();
    }

    /**
     * Update from current element
     */
    private void updateElementStatus() {
        // Order decides the tooltip: a failure in this namespace first, then any other failure.
        if (m_Element.hasFailure(NAMESPACE)) {
            setCbElementForeground();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
        } else if (m_Element.hasFailure()) {
            setCbElementForeground();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText(null);
            setCbElementForeground();
        }
        // False while the checkbox's own action writes to the element, so the selection is not set
        // again from the element during that write.
        if (m_AllowUpdates) {
            final Boolean value = m_Element.getValue();
            boolean realValue = false;
            // A null value is shown as unchecked.
            if (value != null) {
                realValue = value.booleanValue();
            }
            cbElement.setSelected(realValue);
        }
    }

    /**
     * Set the foreground gui for the check box. displays if the value is changed or
     * failure.
     */
    private void setCbElementForeground() {
        // Disabled or without an element the default colour is always used. A failure wins over a
        // change.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
                cbElement.setForeground(EditorConstants.FAILURE_COLOR);
            } else if (m_Element.hasChanged()) {
                cbElement.setForeground(EditorConstants.CHANGED_COLOR);
            } else {
                cbElement.setForeground(m_OldColor);
            }
        } else {
            cbElement.setForeground(m_OldColor);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        cbElement = new javax.swing.JCheckBox();
        JPanel jPanel1 = new javax.swing.JPanel();
        lbIcon = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new javax.swing.BoxLayout(this,
                javax.swing.BoxLayout.LINE_AXIS));

        cbElement.setText("jCheckBox1");
        cbElement.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbElement.setName("cbElement"); // NOI18N
        cbElement.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cbElementActionPerformed(evt);
            }
        });
        add(cbElement);

        jPanel1.setName("jPanel1"); // NOI18N
        add(jPanel1);

        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setName("lbIcon"); // NOI18N
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

    private void cbElementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbElementActionPerformed
        // Store to value
        m_AllowUpdates = false;
        if (m_Element != null) {
            m_Element.setValue(cbElement.isSelected());
        }
        m_AllowUpdates = true;
    }//GEN-LAST:event_cbElementActionPerformed

    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        return cbElement.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return cbElement.getBaseline(width, height);
    }

    @Override
    public void addFocusListener(FocusListener lst) {
        cbElement.addFocusListener(lst);
    }

    @Override
    public void removeFocusListener(FocusListener lst) {
        cbElement.removeFocusListener(lst);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return cbElement.getFocusListeners();
    }

    /**
     * The label is the checkbox text itself; there is no separate unit label.
     */
    public void setLabel(String label) {
        cbElement.setText(label);
    }

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    if (m_Element == null) { return; }
                    // Every property other than ":Enabled" refreshes icon, colour and value.
                    if (evt.getPropertyName().endsWith(":Enabled")) {
                        setEnabled(m_Element.isEnabled());
                    } else {
                        updateElementStatus();
                    }
                }
            };
            // Runs directly on the EDT, otherwise queued.
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbElement;
    private javax.swing.JLabel lbIcon;
    // End of variables declaration//GEN-END:variables
}
