package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * An abstracted comparator action.
 *
 *
 */
public interface IComparatorAction extends IElementContentDisplayer {

    /**
     * Unique Local Identification string.
     * Interpretation by the device depends on the object representing this
     * object and should exist/be defined there.
     *
     * @return a unique string
     */
    String getIDString();

    /**
     * @return display name to be used on hmi
     */
    String getDisplayString();
}
