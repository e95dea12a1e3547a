package de.telranix.pasw.vmp.project.api;

import de.telranix.pasw.vmp.project.api.dao.IVmpDeviceDao;

/**
 * The global device base information class.
 * 
 */
public interface IVMPDevice {

    /**
     * Unique ID of the Virtual Measuring Point.
     */
    int deviceId();

    /**
     * Name of the Virtual Measuring Point.
     */
    String name();

    /**
     * Description of the Virtual Measuring Points.
     */
    String description();

    /**
     * DAO with additional proerties of the Virtual Measuring Point.
     */
    IVmpDeviceDao vmpDeviceDao();
}
