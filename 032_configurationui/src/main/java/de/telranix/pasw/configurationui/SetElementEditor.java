/*
 * Edits a single-valued configuration element through a combo box whose entries are a given set of
 * allowed values, each wrapped in SelectItemWrapper, next to a status icon. setElement rebuilds
 * the combo model and value-to-wrapper map when the element or value set changes, then syncs icon,
 * border, selection and enabled state and attaches both listeners. A user selection flows through
 * SelectFieldActionListener into Element.setValue. Element changes come back through PropChgLstnr
 * on the event thread; the action listener is detached while the selection is set from code, so it
 * is not echoed back.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class SetElementEditor<T> extends javax.swing.JPanel {
  private static final String NAMESPACE = "SetElementEditor";
  private static final String WARNRES_EDT = "Must be in EDT";

  private final Border m_OldBorder;
  /**
   * Cleared while the action listener writes the value, so property events from that write refresh
   * icon and border but do not reset the combo selection.
   */
  private boolean m_AllowUpdates = true;
  private Element<T> m_Element;
  /**
   * Last non-null set given to setElement; null until then, which forces a rebuild on the first
   * call.
   */
  private Set<T> m_ValueSet = null;
  /**
   * Maps each allowed value to its combo entry so the element's current value can be found by a
   * hash lookup.
   */
  private Map<T, SelectItemWrapper<T>> m_SelectMap = new HashMap<>();
  private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
  private final SelectFieldActionListener m_SelectFieldChgLstnr;
  /**
   * When true, a null entry is appended on every rebuild; call allowNull before setElement for it
   * to appear in the current model.
   */
  private boolean m_AllowsNull = false;

  private javax.swing.JComboBox<SelectItemWrapper<T>> cbField;
  private javax.swing.JLabel lbIcon;

  /**
   * Creates new form SetElementEditor
   */
  public SetElementEditor() {
    initComponents();
    m_OldBorder = cbField.getBorder();
    setOpaque(false);
    m_SelectFieldChgLstnr = new SelectFieldActionListener();
  }

  private void initComponents() {

    cbField = new javax.swing.JComboBox<>();
    lbIcon = new javax.swing.JLabel();

    // Height is fixed at 19 pixels while the width may stretch.
    setMaximumSize(new java.awt.Dimension(32767, 19));
    setMinimumSize(new java.awt.Dimension(100, 19));
    setName("Form"); // NOI18N

    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

    cbField.setMinimumSize(new java.awt.Dimension(68, 19));
    cbField.setName("cbField"); // NOI18N
    add(cbField);

    lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
    lbIcon.setName("lbIcon"); // NOI18N
    add(lbIcon);
  }

  public void allowNull() {
    m_AllowsNull = true;
  }

  public void setElement(Element<T> element, Set<T> set) {
    // Compares with equals, so an equal set in a new instance does not rebuild; on the first call
    // m_ValueSet is null and this is true.
    boolean setchanged = (m_ValueSet == null) || (!m_ValueSet.equals(set));
    if((m_Element != element) || setchanged)
    {
      // Detached first so no action event raised while the model is replaced reaches
      // Element.setValue.
      cbField.removeActionListener(m_SelectFieldChgLstnr);
      if(m_Element != null)
      {
        m_Element.removePropertyChangeListener(m_PropChgLstnr);
      }
      DefaultComboBoxModel<SelectItemWrapper<T>> dcbm = new DefaultComboBoxModel<>();
      // With a null set the new model holds at most the null entry, yet m_ValueSet and m_SelectMap
      // keep their previous contents.
      if(set != null)
      {
        // A fresh map replaces the old one so values dropped from the set lose their entries;
        // combo order follows the set's iteration order.
        Map<T, SelectItemWrapper<T>> itemMap = new HashMap<>(set.size());
        m_ValueSet = set;
        for(T value: set)
        {
          SelectItemWrapper<T> wrapper = new SelectItemWrapper<>(value);
          itemMap.put(value, wrapper);
          dcbm.addElement(wrapper);
        }
        m_SelectMap = itemMap;
      }
      if(m_AllowsNull)
      {
        SelectItemWrapper nullWrapper = SelectItemWrapper.NULL_WRAPPER;
        dcbm.addElement(nullWrapper);
        // Goes into the new map if a set was given, otherwise into the previous map.
        m_SelectMap.put(null, nullWrapper);
      }
      cbField.setModel(dcbm);
      m_Element = element;
      if(m_Element != null)
      {
        // The assertion applies only when an element is bound; unbinding with null is not checked.
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        setElementName(m_Element.getName());
        // View and selection are synced before the listeners are re-attached, so this initial
        // selection is not written back into the element.
        updateSelectionView();
        updateSelectionContent();
        setEnabled(m_Element.isEnabled());
        m_Element.addPropertyChangeListener(m_PropChgLstnr);
        cbField.addActionListener(m_SelectFieldChgLstnr);
      }
    }
  }

  private void setElementName(String eleName) {
    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
    setName(String.format("Form_%s", eleName));
    lbIcon.setName(String.format("lbIcon_%s", eleName));
    cbField.setName(String.format("cbField_%s", eleName));
  }

  public void setRenderer(ListCellRenderer<SelectItemWrapper<T>> renderer) {
    cbField.setRenderer(renderer);
  }

  @Override
  public void setEnabled(boolean enabled) {
    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
    // setEnabled(true) still yields false when no element is bound or the element itself is
    // disabled.
    boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
    super.setEnabled(enable);
    cbField.setEnabled(enable);
    lbIcon.setEnabled(enable);
    setCbFieldBorder();
  }

  private void updateSelectionView() {
    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
    ImageIcon stateIcon;
    String toolTipText;
    if(m_Element.hasFailure(NAMESPACE))
    {
      stateIcon = EditorConstants.ERROR_ICON;
      toolTipText = m_Element.getFailureMessage(NAMESPACE);
    }
    else if(m_Element.hasFailure())
    {
      stateIcon = EditorConstants.ERROR_ICON;
      toolTipText = m_Element.getFailureMessage();
    }
    else
    {
      stateIcon = EditorConstants.GREEN_ICON;
      toolTipText = null;
    }
    lbIcon.setIcon(stateIcon);
    lbIcon.setToolTipText(toolTipText);

    setCbFieldBorder();
  }

  private void setCbFieldBorder() {
    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
    Border newBorder;
    // Priority is failure border, then changed border, then the original; disabled or unbound
    // always restores the original.
    if(isEnabled() && (m_Element != null))
    {
      if(m_Element.hasFailureInDefaultOrNamespace(NAMESPACE))
      {
        newBorder = EditorConstants.FAILURE_BORDER;
      }
      else if(m_Element.hasChanged())
      {
        newBorder = EditorConstants.CHANGED_BORDER;
      }
      else
      {
        newBorder = m_OldBorder;
      }
    }
    else
    {
      newBorder = m_OldBorder;
    }
    cbField.setBorder(newBorder);
  }

  @Override
  public void addFocusListener(FocusListener l) {
    cbField.addFocusListener(l);
  }

  @Override
  public void removeFocusListener(FocusListener l) {
    cbField.removeFocusListener(l);
  }

  @Override
  public FocusListener[] getFocusListeners() {
    return cbField.getFocusListeners();
  }

  @Override
  public java.awt.Component.BaselineResizeBehavior getBaselineResizeBehavior() {
    return cbField.getBaselineResizeBehavior();
  }

  @Override
  public int getBaseline(int width, int height) {
    return cbField.getBaseline(width, height);
  }

  private void updateSelectionContent() {
    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
    // A value missing from the map, or null without allowNull, gives null and clears the combo
    // selection.
    SelectItemWrapper<T> selectItem = m_SelectMap.get(m_Element.getValue());
    cbField.setSelectedItem(selectItem);
  }

  private T convertSelection2Value() {
    int selectedIndex = cbField.getSelectedIndex();
    // Index -1 means nothing is selected and becomes null; the Optional chain also maps a missing
    // wrapper to null.
    SelectItemWrapper<T> selectedItem = (selectedIndex >= 0) ? cbField.getItemAt(selectedIndex) : null;
    return Optional.ofNullable(selectedItem).map(SelectItemWrapper::getItem).orElse(null);
  }

  private void updateElementValue() {
    // With no element bound the selection is ignored.
    if(m_Element != null)
    {
      T value = convertSelection2Value();
      m_Element.setValue(value);
    }
  }

  private void updateFromPropertyChange(PropertyChangeEvent evt) {
    if(m_Element == null)
    {
      return;
    }
    // ":Failure" refreshes only icon and border, ":Enabled" only the enabled state, ":HintText" is
    // ignored, and every other property is treated as a value change.
    if(evt.getPropertyName().endsWith(":Failure"))
    {
      updateSelectionView();
    }
    else if(evt.getPropertyName().endsWith(":Enabled"))
    {
      setEnabled(m_Element.isEnabled());
    }
    else if(!evt.getPropertyName().endsWith(":HintText"))
    {
      // False when the change comes from this editor's own write, so the user's selection stays as
      // chosen.
      if(m_AllowUpdates)
      {
        cbField.removeActionListener(m_SelectFieldChgLstnr);
        updateSelectionContent();
        cbField.addActionListener(m_SelectFieldChgLstnr);
      }
      updateSelectionView();
    }
  }

  private class PropChgLstnr implements PropertyChangeListener {
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      Runnable runner = () -> updateFromPropertyChange(evt);
      if(SwingUtilities.isEventDispatchThread())
      {
        runner.run();
      }
      else
      {
        SwingUtilities.invokeLater(runner);
      }
    }
  }

  private class SelectFieldActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
      // Saves and restores the earlier flag instead of forcing true, so an outer false survives a
      // nested call.
      boolean oldState = m_AllowUpdates;
      m_AllowUpdates = false;
      updateElementValue();
      m_AllowUpdates = oldState;
    }
  }
}
