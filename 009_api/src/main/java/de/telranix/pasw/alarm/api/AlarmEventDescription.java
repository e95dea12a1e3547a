/*
 * Mutable value object pairing an escalation step with an EAlarmChangeReason, implementing
 * IAlarmEventDescription, the type IEventHub passes along with an alarm to publish and to
 * listeners.
 */
package de.telranix.pasw.alarm.api;

public class AlarmEventDescription implements IAlarmEventDescription
{
    private int m_EscalationStep;
    private EAlarmChangeReason m_Reason;

    public AlarmEventDescription(int p_Step, EAlarmChangeReason p_Reason)
    {
        m_EscalationStep = p_Step;
        m_Reason = p_Reason;
    }

    @Override
    public int getEscalation()
    {
        return m_EscalationStep;
    }

    @Override
    public void setEscalation(int p_Step)
    {
        m_EscalationStep = p_Step;
    }

    @Override
    public EAlarmChangeReason getReason()
    {
        return m_Reason;
    }

    @Override
    public void setReason(EAlarmChangeReason p_Reason)
    {
        m_Reason = p_Reason;
    }

    @Override
    public String toString()
    {
        // Renders, for example, ESCALATE (2); a null reason throws NullPointerException here
        // because name() is called on it.
        return String.format("%s (%d)",
            m_Reason.name(),
            m_EscalationStep);
    }
}
