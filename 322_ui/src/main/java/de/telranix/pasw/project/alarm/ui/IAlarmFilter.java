/*
 * Predicates that decide whether an alarm is included: one keeps acknowledged alarms, the other
 * keeps alarms whose escalation level reaches a threshold.
 */
package de.telranix.pasw.project.alarm.ui;

import de.telranix.pasw.alarm.api.model.IAlarm;

public interface IAlarmFilter {
  boolean isIncluded(IAlarm alarm);

  public static class AcknowledgeFilter implements IAlarmFilter {

    @Override
    public boolean isIncluded(final IAlarm alarm) {
      return alarm.isAcknowledge();
    }
  }

  public static class EscalationFilter implements IAlarmFilter {

    final int m_State;

    public EscalationFilter(final int state) {
      m_State = state;
    }

    @Override
    public boolean isIncluded(final IAlarm alarm) {
      // The threshold is inclusive: with m_State 2, levels 2 and 3 pass and level 1 is dropped.
      return alarm.getEscalationLevel() >= m_State;
    }
  }
}
