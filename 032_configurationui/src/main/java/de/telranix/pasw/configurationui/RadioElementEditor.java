/*
 * Shows one radio button and a status icon for one candidate value of an Element. Several editors
 * that share a ButtonGroup together offer a choice. Selecting the button writes that value into
 * the element. Changes to the element come back through a property listener, which runs on the
 * event dispatch thread and refreshes the icon, tooltip, text colour, selection and enabled state.
 * Call setElement after construction: until then the editor stays disabled, because setEnabled
 * needs an element.
 */
package de.telranix.pasw.configurationui;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class RadioElementEditor<T> extends JPanel
{
    private static final String NAMESPACE               = "PasswordElementEditor";
    /**
     * Captured from the freshly generated button and restored whenever the editor is disabled or
     * the element has neither a failure nor a change.
     */
    private final        Color m_OldColor;
    private              Element<T> m_Element        = null;
    private              T m_MyValue        = null;
    /**
     * False only while rbElementActionPerformed writes the value, so a change notification
     * delivered during that write leaves the button's selection alone.
     */
    private              boolean    m_AllowUpdates   = true;
    /**
     * One instance per editor, so the listener added to an element is the same object removed from
     * it later.
     */
    private final        PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

    /**
     * Creates new form RadioElementEditor
     */
    public RadioElementEditor()
    {
        initComponents();
        // Must follow initComponents, because rbElement does not exist before it runs.
        m_OldColor = rbElement.getForeground();
        setOpaque(false);
    }

    public void setElement(Element<T> element, T myT, ButtonGroup group)
    {
        // Stored before the identity check, but when the same element is passed again the
        // selection is not recomputed until its next property change.
        m_MyValue = myT;
        if (m_Element != element)
        {
            if (m_Element != null)
            {
                // Detaching from the old element stops its notifications from driving this editor.
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_Element = element;
            if (m_Element != null)
            {
                setElementName(m_Element.getName());
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                updateElementStatus();
                // Passing the element's own flag keeps the editor's state in line with it and also
                // recolours the button.
                setEnabled(m_Element.isEnabled());
            }
        }
        group.add(rbElement);
    }

    private void setElementName(String eleName)
    {
        // For element name "x" this gives "Form_x", "lbIcon_x" and "rbElement_x", so each
        // component can be found by name.
        setName(String.format("Form_%s", eleName));
        lbIcon.setName(String.format("lbIcon_%s", eleName));
        rbElement.setName(String.format("rbElement_%s", eleName));
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enabled only when the caller, an existing element and that element all allow it, so an
        // editor without an element is always disabled.
        final boolean enable = enabled && (null != m_Element) && m_Element.isEnabled();
        super.setEnabled(enable);
        rbElement.setEnabled(enable);
        lbIcon.setEnabled(enable);
        setRbElementForeground();
    }

    private void updateElementStatus()
    {
        // A failure under NAMESPACE is checked first, so its message wins over a general failure
        // message in the tooltip.
        if (m_Element.hasFailure(NAMESPACE))
        {
            setRbElementForeground();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
        }
        else if (m_Element.hasFailure())
        {
            setRbElementForeground();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        }
        else
        {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText(null);
            setRbElementForeground();
        }
        // Selection rule: with m_MyValue "A", element value "A" selects the button and "B"
        // deselects it; a null m_MyValue is selected only when the element value is also null.
        if (m_AllowUpdates)
        {
            final T value = m_Element.getValue();
            if (null != m_MyValue)
            {
                rbElement.setSelected(m_MyValue.equals(value));
            }
            else if (value != null)
            {
                rbElement.setSelected(value.equals(m_MyValue));
            }
            else
            {
                rbElement.setSelected(true);
            }

        }
    }

    private void setRbElementForeground()
    {
        // A disabled editor keeps the original colour even when the element has a failure or a
        // change.
        if (isEnabled() && (m_Element != null))
        {
            if (m_Element.hasFailureInDefaultOrNamespace(NAMESPACE))
            {
                rbElement.setForeground(EditorConstants.FAILURE_COLOR);
            }
            else if (m_Element.hasChanged())
            {
                rbElement.setForeground(EditorConstants.CHANGED_COLOR);
            }
            else
            {
                rbElement.setForeground(m_OldColor);
            }
        }
        else
        {
            rbElement.setForeground(m_OldColor);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        rbElement = new JRadioButton();
        lbIcon = new JLabel();

        setName("Form"); // NOI18N

        rbElement.setText("jRadioButton1");
        rbElement.setName("rbElement"); // NOI18N
        rbElement.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                rbElementActionPerformed(evt);
            }
        });

        lbIcon.setName("lbIcon"); // NOI18N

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
    }// </editor-fold>//GEN-END:initComponents

    private void rbElementActionPerformed(ActionEvent evt)//GEN-FIRST:event_rbElementActionPerformed
    {//GEN-HEADEREND:event_rbElementActionPerformed
        // Cleared before writing so that updateElementStatus, if reached through the element's
        // listener, keeps the user's selection.
        m_AllowUpdates = false;
        if (rbElement.isSelected())
        {
            // Deselection writes nothing; the button newly selected in the group writes its own
            // value.
            m_Element.setValue(m_MyValue);
        }
        m_AllowUpdates = true;
    }//GEN-LAST:event_rbElementActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbIcon;
    private JRadioButton rbElement;
    // End of variables declaration//GEN-END:variables

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior()
    {
        // Baseline queries are delegated to the radio button, so the panel lines up with
        // neighbouring components in baseline layouts.
        return rbElement.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height)
    {
        return rbElement.getBaseline(width, height);
    }

    @Override
    public void addFocusListener(FocusListener lst)
    {
        // Focus listeners registered on the panel go to the radio button, and getFocusListeners
        // reports the button's listeners, not the panel's.
        rbElement.addFocusListener(lst);
    }

    @Override
    public void removeFocusListener(FocusListener lst)
    {
        rbElement.removeFocusListener(lst);
    }

    @Override
    public FocusListener[] getFocusListeners()
    {
        return rbElement.getFocusListeners();
    }

    public void setLabel(String label)
    {
        rbElement.setText(label);
    }

    public void setRBVerticalTextPosition(int textPosition)
    {
        rbElement.setVerticalTextPosition(textPosition);
    }

    private class PropChgLstnr implements PropertyChangeListener
    {
        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            Runnable runner = new Runnable()
            {
                @Override
                public void run()
                {
                    // A queued runner may execute after setElement(null), so the element is
                    // checked again when it runs.
                    if (m_Element == null) { return; }
                    // Property names ending in ":Enabled" only toggle the enabled state; any other
                    // property refreshes the status icon and the selection.
                    if (evt.getPropertyName().endsWith(":Enabled"))
                    {
                        setEnabled(m_Element.isEnabled());
                    }
                    else
                    {
                        updateElementStatus();
                    }
                }
            };
            // On the event dispatch thread the update runs at once; from any other thread it is
            // queued and so happens later.
            if (SwingUtilities.isEventDispatchThread())
            {
                runner.run();
            }
            else
            {
                SwingUtilities.invokeLater(runner);
            }
        }
    }
}
