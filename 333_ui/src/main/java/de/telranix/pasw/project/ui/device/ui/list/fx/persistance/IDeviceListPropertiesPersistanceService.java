/*
 * Exposes a project's device list properties model; DeviceListPropertiesPersistanceService
 * implements it and loads the model lazily.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

public interface IDeviceListPropertiesPersistanceService {
    
    public IDeviceListPropertiesModel getDeviceListProperties();
    
}
