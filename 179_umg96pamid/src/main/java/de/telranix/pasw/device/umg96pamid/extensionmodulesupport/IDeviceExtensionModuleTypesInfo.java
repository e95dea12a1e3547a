package de.telranix.pasw.device.umg96pamid.extensionmodulesupport;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.List;

/**
 * Describes which extension modules a device accepts and from which firmware version on.
 */
public interface IDeviceExtensionModuleTypesInfo {
	
	/**
	 * @return the minimum firmware version the device needs to support extension modules
	 */
	public int getFwMinVersionModuleSupport(); 
	
	/**
	 * @return all supported module types
	 */
	public List<IDeviceModule> getSupportedModuleTypes();
	
	/**
	 * @return "true" if the device has to expose the module selection,
	 * 			otherwise false  
	 */
	public boolean hasToExposeModuleSelection();

}
