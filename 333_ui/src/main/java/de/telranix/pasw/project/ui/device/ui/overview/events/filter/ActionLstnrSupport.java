/*
 * Fans one Swing action event out to every registered filter listener, so each checkbox can share
 * this as its ActionListener and every listener re-runs its filtering.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class ActionLstnrSupport implements ActionListener {
  private final List<IEventBrowserFilter.FilterListener> m_Listener = new ArrayList<>();

  public void addFilterListener(IEventBrowserFilter.FilterListener listener) {
    m_Listener.add(listener);
  }

  public void removeFilterListener(IEventBrowserFilter.FilterListener listener) {
    m_Listener.remove(listener);
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // Listeners are called in the order they were added, and a listener added twice is called
    // twice.
    for (IEventBrowserFilter.FilterListener listener : m_Listener) {
      listener.updateFilter();
    }
  }

}// end of class ActionLstnrSupport
