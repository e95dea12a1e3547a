package de.telranix.pasw.metadata.api.entity.deviceList;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.util.Optional;

/**
 * Defines all getter methods of a persisted DeviceList entity object.
 */
public interface IPersistedDeviceList extends IAbstractPersistedEntity {

    /**
     * @return the name of the DeviceList
     */
    String name();

    /**
     * @return if the DeviceList is public
     */
    Boolean isPublic();

    /**
     * @return the deleted status of the DeviceList object
     */
    Boolean isDeleted();

    /**
     * @return the time interval start of the interval for which all columns and their
     *         values will be calculated.
     */
    String timeIntervalStart();

    /**
     * @return the time interval end of the interval for which all columns and their values
     *         will be calculated.
     */
    String timeIntervalEnd();

    /**
     * @return the optional relative time period of the device list
     */
    Optional<ERelativeTimePeriod> relativeTimePeriod();

    /**
     * @return whether or not the device list should contain all devices
     */
    Boolean shouldContainAllDevices();

    /**
     * @return the userId of the user who created the DeviceList
     */
    String createdByUserId();

    /**
     * @return the time of creation for the DeviceList
     */
    String createdAt();

    /**
     * @return the time of the last update for the DeviceList
     */
    Optional<String> lastUpdatedAt();

}
