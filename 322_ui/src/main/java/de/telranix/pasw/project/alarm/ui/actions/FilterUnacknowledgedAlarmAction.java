/*
 * Filter action that accepts only an Unacknowledged filter, so triggering it sets the
 * UNACKNOWLEDGED mode and reloads.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.IFilterable;

public final class FilterUnacknowledgedAlarmAction extends AbstractAlarmFilterAction {

  public FilterUnacknowledgedAlarmAction(final IFilterable.Unacknowledged filter) {
    super(filter);
  }

}
