package de.telranix.pasw.device.umg800vm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Class to describe the Submodule 800-VM of a device UMG-800
 */
public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider{

	private static final int NUMBER_OF_DEVICES = 1;
	/**
	 * Same text as DEVICE_TYPE in DeviceInformation.
	 */
	private static final String TYPE = "Telranix800-VM";
	/**
	 * Only a parent device named UMG800 is offered this submodule.
	 */
	private static final String PARENT_DEVICE_NAME = "UMG800";
	/** Name des Geraets */
	public static final String DEVICE_NAME = "800-VM";
	/**
	 * Same path as PATH_CONFIGFILE in TypeNameHelper; it names the instance file of DeviceCreator.
	 */
	private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg800vm-DeviceCreator.instance";

	/** Get String with the devicetype of the submodule
	 * @return String with devicetype
	 */
	@Override
	public String getDeviceType() {
		return TYPE;
	}

	 /**
         * Needs this submodule a module-id?
         * @return true, if it needs a module-id
         */
	@Override
        public boolean needsModuleId()
        {
                return false;
        }
	/**
	 * Get the names of the parent devices.
	 *
	 * @return List of parent-devicenames
	 */
       @Override
       public Collection<String> getParentDeviceNames() {
           return Collections.singletonList(PARENT_DEVICE_NAME);
       }

    @Override
    public String getDeviceName() {
         return DEVICE_NAME;
    }
    
        /**
         * The filesystem-path to the configuration-file. 
         *
         * @return the filepath to the configuration-file
         */
        @Override
        public String getPathConfFile()
        {
                return BASE_MOD_PATH_CONF_FILE;
        }

	/**
	 * A description of the device, if it is not a parameterizable module
	 *
	 * @return {@code String} of the description
	 */
	@Override
	public String getDeviceDescription()
	{
		return Bundle.Device_Default_Module_VM_Description();
	}

	/**
	 * A generator for naming the device inside the devicetree
	 * 
	 * 
	 * @param index the index of the device
	 * 
	 * @return {@code String} with the information
	 */
	@Override
	public String generateName(int index)
	{
		// The index is ignored, so every instance gets the same tree caption; with
		// NUMBER_OF_DEVICES at 1 there is only one per parent.
		return Bundle.Device_Tree_Node_Caption();
	}
        
        /**
         * Returns the number of devices, which the sub-device will create
         *
         * @param device               the device, into which the sub-device will be implemented
         * @param modulInformationList list of all modules, that are existanting as IModuleInformation
         *
         * @return number of sub-devices, that will be created
         */
        @Override
        public int getChildElementNumber(IDevice device, List<IModuleInformation> modulInformationList)
        {
                 // Always one sub-device, whatever the device or module list holds; neither
                 // argument is read, so either may be null.
                 return NUMBER_OF_DEVICES;
        }

}
