/*
 * A panel of checkboxes, one per input, that decides which events pass. An event is accepted only
 * if its input has a checkbox and that box is ticked. Inputs are added on demand and stacked
 * vertically in the enum's order. Clicks on any box reach one shared support object, which
 * notifies all filter listeners.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events.filter;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.util.EnumMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class InputFilter extends JPanel implements IEventBrowserFilter {

  private final Map<Input, JCheckBox> m_InputMap;
  private final ActionLstnrSupport m_ActionSupport = new ActionLstnrSupport();

  public InputFilter() {
    m_InputMap = new EnumMap<>(Input.class);
    initComponents();
  }

  public void addInput(final Input input) {
    // Adding an input that is already present does nothing and keeps its current selection.
    if (!m_InputMap.containsKey(input)) {
      JCheckBox box = new JCheckBox(input.getTranslation(), true);
      box.addActionListener(m_ActionSupport);
      m_InputMap.put(input, box);

      // Rebuilding the whole panel in sorted order places the new box at its enum position.
      // revalidate then refreshes the layout.
      removeAll();
      final SortedSet<Input> inputSet = new TreeSet<>();
      inputSet.addAll(m_InputMap.keySet());
      for (Input type : inputSet) {
        add(m_InputMap.get(type));
      }
      revalidate();
    }
  }

  @Override
  public void addFilterListener(FilterListener listener) {
    m_ActionSupport.addFilterListener(listener);
  }

  @Override
  public void removeFilterListener(FilterListener listener) {
    m_ActionSupport.removeFilterListener(listener);
  }

  @Override
  public boolean filter(IEvent evt) {
    // Events from an input that was never added find no box and are rejected.
    JCheckBox box = m_InputMap.get(evt.getInput());
    return (box == null ? false : box.isSelected());
  }

  @Override
  public String getTitle() {
    return Bundle.EventDisplayPanel_InputFilter_Title();
  }

  @Override
  public JComponent getSearchComponent() {
    return this;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    setName("pnlInputFilter"); // NOI18N
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
  }// </editor-fold>//GEN-END:initComponents

}// end of class InputFilter
