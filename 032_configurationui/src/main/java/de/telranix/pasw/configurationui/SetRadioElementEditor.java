/*
 * Shows one radio button that stands for whether a single item belongs to a set-valued
 * configuration element, next to a status icon. It follows the same bind, listen and refresh path
 * as SetBooleanElementEditor, with two differences. getButton lets a caller add the button to a
 * ButtonGroup. Item events, rather than action events, drive writes: SELECTED adds the item to a
 * copy of the set and DESELECTED removes it. In a group each button's own item event updates the
 * set for its own item.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

public class SetRadioElementEditor<T> extends javax.swing.JPanel {
  private static final String NAMESPACE = "SetRadioElementEditor";

  /**
   * The item this button represents; membership in the element's set decides the selection.
   */
  private T m_MyValue = null;
  private Element<Set<T>> m_Element = null;
  /**
   * False only while the item handler writes the set, so updateElementStatus leaves the selection
   * alone during that write.
   */
  private boolean m_AllowUpdates = true;
  private final Color m_OldColor;
  private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

  private javax.swing.JLabel lbIcon;
  private javax.swing.JRadioButton rbElement;

  /**
   * Creates new form SetRadioElementEditor
   */
  public SetRadioElementEditor() {
    initComponents();
    m_OldColor = rbElement.getForeground();
    setOpaque(false);
  }

  /**
   * Exposes the button so a caller can add it to a ButtonGroup.
   */
  public AbstractButton getButton() {
    return rbElement;
  }

  /**
   * m_MyValue is replaced on every call, but status and selection are refreshed only when the
   * element instance differs. Passing null just detaches the listener.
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
    rbElement.setName(String.format("rbElement_%s", eleName));
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Requires the caller's request, a bound element and an enabled element, so setEnabled(true)
    // on a disabled element yields false.
    boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
    super.setEnabled(enable);
    rbElement.setEnabled(enable);
    lbIcon.setEnabled(enable);
    setRbElementForeground();
  }

  /**
   * Needs a bound element. A namespace failure wins over a general failure for the tooltip.
   */
  private void updateElementStatus() {
    if(m_Element.hasFailure(NAMESPACE))
    {
      setRbElementForeground();
      lbIcon.setIcon(EditorConstants.ERROR_ICON);
      lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
    }
    else if(m_Element.hasFailure())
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
    if(m_AllowUpdates)
    {
      // Item listeners fire on setSelected as well, so a selection change made here also runs
      // rbElementItemStateChanged and writes the set back.
      rbElement.setSelected(m_Element.getValue().contains(m_MyValue));
    }
  }

  private void setRbElementForeground() {
    // Priority is failure colour, then changed colour, then the original; disabled or unbound
    // always restores the original.
    if(isEnabled() && (m_Element != null))
    {
      if(m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
        rbElement.setForeground(EditorConstants.FAILURE_COLOR);
      } else if(m_Element.hasChanged()) {
        rbElement.setForeground(EditorConstants.CHANGED_COLOR);
      } else{
        rbElement.setForeground(m_OldColor);
      }
    }
    else
    {
      rbElement.setForeground(m_OldColor);
    }
  }

  /**
   * Baseline calls are delegated so layouts align this panel by the button text.
   */
  @Override
  public java.awt.Component.BaselineResizeBehavior getBaselineResizeBehavior() {
    return rbElement.getBaselineResizeBehavior();
  }

  @Override
  public int getBaseline(int width, int height) {
    return rbElement.getBaseline(width, height);
  }

  /**
   * Focus listeners go to the button, which is the part that takes focus.
   */
  @Override
  public void addFocusListener(FocusListener lst) {
    rbElement.addFocusListener(lst);
  }

  @Override
  public void removeFocusListener(FocusListener lst) {
    rbElement.removeFocusListener(lst);
  }

  @Override
  public FocusListener[] getFocusListeners() {
    return rbElement.getFocusListeners();
  }

  public void setLabel(String label) {
    rbElement.setText(label);
  }

  /**
   * Takes a SwingConstants vertical position for the button text relative to its icon.
   */
  public void setRBVerticalTextPosition(int textPosition) {
    rbElement.setVerticalTextPosition(textPosition);
  }
  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rbElement = new javax.swing.JRadioButton();
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        lbIcon = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        rbElement.setText("jRadioButton1");
        rbElement.setName("rbElement"); // NOI18N
        rbElement.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbElementItemStateChanged(evt);
            }
        });
        add(rbElement);

        jPanel1.setName("jPanel1"); // NOI18N
        add(jPanel1);

        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setName("lbIcon"); // NOI18N
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

    private void rbElementItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rbElementItemStateChanged
      m_AllowUpdates = false;
      // Works on a copy so the element's set is not changed in place; assumes an element is bound.
      Set<T> set = new HashSet<>(m_Element.getValue());
      // Any other state change leaves the copy unchanged, but it is still written back.
      if(evt.getStateChange() == ItemEvent.SELECTED)
      {
        set.add(m_MyValue);
      }
      else if(evt.getStateChange() == ItemEvent.DESELECTED)
      {
        set.remove(m_MyValue);
      }
      m_Element.setValue(set);
      m_AllowUpdates = true;
    }//GEN-LAST:event_rbElementItemStateChanged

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
          // ":Enabled" properties only change the enabled state; any other property refreshes
          // status and selection.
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
      // Runs at once on the event thread, otherwise queued there, so Swing is only touched on that
      // thread.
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
