package de.telranix.pasw.device.core.service.api.services.devicemetainformations;

/**
 * An item of meta data stored for a device.
 */
public interface IMetaDataInfoItem {

    /**
     * @return the id under which the settings of this item are stored
     */
    String getIDString();
}
