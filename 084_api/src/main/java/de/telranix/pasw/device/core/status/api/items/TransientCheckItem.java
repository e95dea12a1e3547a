package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;

/**
 * This enum represents the different Transient items
 *
 */
public enum TransientCheckItem implements ICheckForNewDataItem {
    /**
     * This is the counter reading of the transients, or the last timestamp when no counter exists.
     */
    COUNTER_OR_LASTTIMESTAMP;

}
