package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;

/**
 * This enum represents the different Event items
 *
 */
public enum EventCheckItem implements ICheckForNewDataItem {
    /**
     * The Counter reading of the Events.
     * If counter does not exist then lastTimeStamp should be used
     */
    COUNTER_OR_LASTTIMESTAMP;
}
