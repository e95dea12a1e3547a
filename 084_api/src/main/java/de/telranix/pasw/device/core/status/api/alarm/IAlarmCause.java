package de.telranix.pasw.device.core.status.api.alarm;

/**
 * The interface signifies that the implementer is 
 * a possible cause for an alarm.
 * The implementer could be a SerialPort, Network, Cell etc.
 * 
 */
public interface IAlarmCause {

    /**
     * @return A unique ID that identifies this alarm cause
     */
    String getIDString();
}
