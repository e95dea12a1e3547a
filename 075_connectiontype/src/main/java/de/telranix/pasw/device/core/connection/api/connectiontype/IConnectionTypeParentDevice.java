package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

/**
 * This interface is used to show that the current device has a parent device, in this case the parent device needs this
 * id to identify the device. If the device id wasn't a parent device but another device this interface isn't intended
 * to be used.
 */
public interface IConnectionTypeParentDevice extends IConnectionType {

    /**
     * Set the parent id of the device
     *
     * @param parentId
     *          the id of the parent device
     */
    public void setParentId(int parentId);

    /**
     * Retrun the parent id assigned to the device
     * @return
     *          the parent id of the device
     */
    public int getParentId();

}
