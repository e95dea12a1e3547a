/*
 * A panel of checkboxes, one per event type, that decides which events pass. An event is accepted
 * only if its type has a checkbox and that box is ticked. Event types are added on demand, and
 * their boxes are stacked vertically in the enum's order. Every box reports clicks to one shared
 * support object, which tells all filter listeners to filter again.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events.filter;

import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.util.EnumMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class EventTypeFilter extends JPanel implements IEventBrowserFilter {

  /**
   * Holds one checkbox per event type added so far; it is empty until addEventType is called.
   */
  private final Map<EventType, JCheckBox> m_EventTypeMap;
  private final ActionLstnrSupport m_ActionSupport = new ActionLstnrSupport();

  public EventTypeFilter() {
    m_EventTypeMap = new EnumMap<>(EventType.class);
    initComponents();
  }

  public void addEventType(final EventType eventType) {
    // Adding a type that is already present does nothing, so the existing box keeps its ticked
    // state.
    if (!m_EventTypeMap.containsKey(eventType)) {
      JCheckBox box = new JCheckBox(eventType.getTranslation(), true);
      box.addActionListener(m_ActionSupport);
      m_EventTypeMap.put(eventType, box);

      // All boxes are removed and re-added in sorted order, so a new box lands at its enum
      // position instead of at the end. revalidate makes the layout pick up the change.
      removeAll();
      final SortedSet<EventType> evtTypeSet = new TreeSet<>();
      evtTypeSet.addAll(m_EventTypeMap.keySet());
      for (EventType evtType : evtTypeSet) {
        add(m_EventTypeMap.get(evtType));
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
    // An event whose type was never added has no box and is rejected.
    JCheckBox box = m_EventTypeMap.get(evt.getEventType());
    return (box == null ? false : box.isSelected());
  }

  @Override
  public String getTitle() {
    return Bundle.EventDisplayPanel_EventTypeFilter_Title();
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

    setName("pnlEventTypeFilter"); // NOI18N
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
  }// </editor-fold>//GEN-END:initComponents

}// end of class EventTypeFilter
