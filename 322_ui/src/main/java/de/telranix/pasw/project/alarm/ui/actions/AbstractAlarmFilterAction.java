/*
 * Swing action that calls setFilter on the IFilterable it was built with. The subclasses only
 * narrow which filter type may be passed to the constructor.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.IFilterable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class AbstractAlarmFilterAction extends AbstractAction
  implements ActionListener {

  private final IFilterable m_Filter;

  public AbstractAlarmFilterAction(final IFilterable filter) {
    m_Filter = filter;

  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    m_Filter.setFilter();
  }

}
