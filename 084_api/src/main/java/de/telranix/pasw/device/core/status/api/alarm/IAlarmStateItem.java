package de.telranix.pasw.device.core.status.api.alarm;

/**
 * Describes the state item
 *
 */
public interface IAlarmStateItem {
    /**
     * @return The ID of the State Item
     */
    String getID();
    
    /**
     * @return The Name of the StateItem that can be displayed to the user
     */
    String getDisplayableName();
}
