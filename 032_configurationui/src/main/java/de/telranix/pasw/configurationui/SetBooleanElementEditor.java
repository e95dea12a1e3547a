/*
 * Shows one checkbox that stands for whether a single item belongs to a set-valued configuration
 * element, next to a status icon. setElement binds the element and the item, registers a property
 * listener and pulls the current status and selection. Later element changes arrive through
 * PropChgLstnr and are run on the Swing event thread. A click copies the element's set, adds or
 * removes the item and writes the copy back, with m_AllowUpdates held false so a notification
 * fired during that write does not reset the checkbox selection.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

public class SetBooleanElementEditor<T> extends javax.swing.JPanel {
  private static final String NAMESPACE = "SetBooleanElementEditor";

  /**
   * The item this checkbox represents; whether the element's set contains it decides the checkbox
   * selection.
   */
  private T m_MyValue = null;
  private Element<Set<T>> m_Element = null;
  /**
   * False only while the click handler writes the set, so updateElementStatus refreshes colour and
   * icon but leaves the selection alone during that write.
   */
  private boolean m_AllowUpdates = true;
  /**
   * Foreground taken right after initComponents; restored whenever no failure or change is shown,
   * or the editor is disabled or unbound.
   */
  private final Color m_OldColor;
  private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

  private javax.swing.JCheckBox cbElement;
  private javax.swing.JLabel lbIcon;

  /**
   * Creates new form SetBooleanElementEditor
   */
  public SetBooleanElementEditor() {
    initComponents();
    m_OldColor = cbElement.getForeground();
    setOpaque(false);
  }

  /**
   * m_MyValue is replaced on every call, but the listener, status and selection are refreshed only
   * when the element instance differs. Passing the same element with a new item leaves the
   * selection showing the old item until the next property change. Passing null only detaches the
   * listener and leaves the visible state as it was.
   */
  public void setElement(Element<Set<T>> element, T myT) {
    m_MyValue = myT;
    if(m_Element != element)
    {
      if(m_Element != null)
      {
        m_Element.removePropertyChangeListener(m_PropChgLstnr);
      }
      m_Element = element;
      if(m_Element != null)
      {
        setElementName(m_Element.getName());
        m_Element.addPropertyChangeListener(m_PropChgLstnr);
        updateElementStatus();
        setEnabled(m_Element.isEnabled());
      }
    }
  }

  private void setElementName(String eleName) {
    setName(String.format("Form_%s", eleName));
    lbIcon.setName(String.format("lbIcon_%s", eleName));
    cbElement.setName(String.format("cbElement_%s", eleName));
  }

  @Override
  public void setEnabled(boolean enabled) {
    // The effective state needs the caller's request, a bound element and an enabled element;
    // setEnabled(true) on a disabled element still yields false.
    boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
    super.setEnabled(enable);
    cbElement.setEnabled(enable);
    lbIcon.setEnabled(enable);
    // The colour choice reads isEnabled(), so it must run after super.setEnabled.
    setCbElementForeground();
  }

  /**
   * Needs a bound element. A failure in this editor's namespace wins over a general failure when
   * choosing the tooltip message.
   */
  private void updateElementStatus() {
    if(m_Element.hasFailure(NAMESPACE))
    {
      setCbElementForeground();
      lbIcon.setIcon(EditorConstants.ERROR_ICON);
      lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
    }
    else if(m_Element.hasFailure())
    {
      setCbElementForeground();
      lbIcon.setIcon(EditorConstants.ERROR_ICON);
      lbIcon.setToolTipText(m_Element.getFailureMessage());
    }
    else
    {
      lbIcon.setIcon(EditorConstants.GREEN_ICON);
      lbIcon.setToolTipText(null);
      setCbElementForeground();
    }
    if(m_AllowUpdates)
    {
      // Expects getValue() to return a non-null set; the selection is true exactly when the set
      // contains m_MyValue.
      cbElement.setSelected(m_Element.getValue().contains(m_MyValue));
    }
  }

  private void setCbElementForeground() {
    // Priority is failure colour, then changed colour, then the original colour; a disabled or
    // unbound editor always gets the original colour.
    if(isEnabled() && (m_Element != null))
    {
      if(m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
        cbElement.setForeground(EditorConstants.FAILURE_COLOR);
      } else if(m_Element.hasChanged()) {
        cbElement.setForeground(EditorConstants.CHANGED_COLOR);
      } else{
        cbElement.setForeground(m_OldColor);
      }
    }
    else
    {
      cbElement.setForeground(m_OldColor);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbElement = new javax.swing.JCheckBox();
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        lbIcon = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        cbElement.setText("jCheckBox1");
        cbElement.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbElement.setName("cbElement"); // NOI18N
        cbElement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbElementActionPerformed(evt);
            }
        });
        add(cbElement);

        jPanel1.setName("jPanel1"); // NOI18N
        add(jPanel1);

        lbIcon.setText(null);
        // The gray icon is shown in place of the status icon whenever setEnabled turns the label
        // off.
        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setName("lbIcon"); // NOI18N
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

  /**
   * Works on a copy, so the element's current set is not modified in place and setValue receives a
   * new instance. Assumes an element is bound.
   */
  private void cbElementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbElementActionPerformed
    m_AllowUpdates = false;
    Set<T> set = new HashSet<>(m_Element.getValue());
    if(cbElement.isSelected())
    {
      set.add(m_MyValue);
    }
    else
    {
      set.remove(m_MyValue);
    }
    m_Element.setValue(set);
    m_AllowUpdates = true;
  }//GEN-LAST:event_cbElementActionPerformed

  /**
   * Baseline calls are delegated so layouts align this panel by the checkbox text.
   */
  @Override
  public java.awt.Component.BaselineResizeBehavior getBaselineResizeBehavior() {
    return cbElement.getBaselineResizeBehavior();
  }

  @Override
  public int getBaseline(int width, int height) {
    return cbElement.getBaseline(width, height);
  }

  /**
   * Focus listeners are attached to the checkbox, because the checkbox, not the panel, receives
   * focus.
   */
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

  public void setLabel(String label) {
    cbElement.setText(label);
  }

  private class PropChgLstnr implements PropertyChangeListener {
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      Runnable r = new Runnable()
      {
        @Override
        public void run()
        {
          // The element may have been unbound between posting and running this task.
          if(m_Element == null) { return; }
          // Property names ending in ":Enabled" only change the enabled state; every other
          // property refreshes status and selection.
          if(evt.getPropertyName().endsWith(":Enabled"))
          {
            setEnabled(m_Element.isEnabled());
          }
          else
          {
            updateElementStatus();
          }
        }
      };
      // Runs at once on the event thread, otherwise queued there, so all Swing updates happen on
      // that thread.
      if(SwingUtilities.isEventDispatchThread())
      {
        r.run();
      }
      else
      {
        SwingUtilities.invokeLater(r);
      }
    }
  }
}
