/*
 * Filter action typed to NoFilter, so triggering it sets the ALL mode and reloads the children.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.IFilterable;

public final class FilterAllAlarmAction extends AbstractAlarmFilterAction {

  public FilterAllAlarmAction(final IFilterable.NoFilter filter) {
    super(filter);
  }

}
