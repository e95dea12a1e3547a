/*
 * Singleton that hands BaseTypeNameHelper a fixed config path naming this module's DeviceCreator
 * instance; DevicetypeNamesConverter reads the inherited internal and CSV names from it.
 */
package de.telranix.pasw.device.emd485ct3.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Helper for type names.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

	
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-emd485ct3-DeviceCreator.instance";

	private TypeNameHelper(){
	   super(PATH_CONFIGFILE); // NOI18N
	}

	private static final TypeNameHelper INSTANCE = new TypeNameHelper();


	public static TypeNameHelper getInstance(){
	return INSTANCE;
	}
    
}
