package de.telranix.pasw.alarm.api;

/**
 * Enumeration which describes all reasons why an alarm changed
 */
public enum EAlarmChangeReason
{
    /**
     * An alarm was created
     */
    CREATE,
    /**
     * The details of an alarm were updated
     */
    UPDATE_DETAILS,
    /**
     * The alarm was escalated
     */
    ESCALATE,
    /**
     * The alarm was acknowledged
     */
    ACKNOWLEDGED,
    /**
     * The alarm got back to normal
     */
    BACK_TO_NORMAL;
}
