package de.telranix.pasw.project.ui.devicereloadtimecheck;

import de.telranix.pasw.database.DeviceInformation;

/**
 * Result of the clock check of one device.
 */
public interface ITimeDiffInfo {

    /**
     * @return the checked device
     */
    DeviceInformation deviceInfo();

    /**
     * @return device time minus system time in seconds (positive: the device clock is ahead)
     */
    long timeDiffSeconds();
}
