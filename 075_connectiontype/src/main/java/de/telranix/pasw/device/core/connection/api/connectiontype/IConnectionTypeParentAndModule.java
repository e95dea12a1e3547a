package de.telranix.pasw.device.core.connection.api.connectiontype;

/**
 * This interface is used to show that the current device has a parent device.
 * The module id is used to identify the index of the module this device is inside its gateway device.
 */
public interface IConnectionTypeParentAndModule extends IConnectionTypeParentDevice {

    /**
     * Set the id of the module
     *
     * @param moduleId
     *          the value of the id
     */
    public void setModuleId(int moduleId);

    /**
     * Retrun the id of the module assigned to this device
     * @return
     *          the id of the module assigned to this device
     */
    public int getModuleId();
}
