/*
 * Pairs each filter mode with its own IFilterable instance, created once per constant when the
 * enum is initialised and handed out unchanged by getFilterable.
 */
package de.telranix.pasw.project.alarm.ui;

public enum EAlarmFilter {

  ALL(new IFilterable.NoFilter()),
  UNACKNOWLEDGED(new IFilterable.Unacknowledged());

  private final IFilterable m_Filterable;

  EAlarmFilter(final IFilterable filterable) {
    m_Filterable = filterable;
  }

  public IFilterable getFilterable() {
    return m_Filterable;
  }

}
