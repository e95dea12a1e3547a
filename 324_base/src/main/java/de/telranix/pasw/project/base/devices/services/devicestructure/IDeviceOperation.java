package de.telranix.pasw.project.base.devices.services.devicestructure;

/**
 * An operation that brings the modules stored in the database in line with the modules reported
 * by the device. Created by the device operations creators and run by
 * {@link DeviceOperationExecutor}.
 */
public interface IDeviceOperation {

    /**
     * @return the number of the rule that led to this operation (for the log)
     */
    int cause();
}
