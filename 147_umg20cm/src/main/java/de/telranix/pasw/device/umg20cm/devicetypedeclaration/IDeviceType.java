package de.telranix.pasw.device.umg20cm.devicetypedeclaration;

import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

/**
 * Device type specific properties of the UMG20CM and its derivates
 */
public interface IDeviceType {

    /**
     * A list of all available voltage inputs for the device
     */
    public List<Types> getVoltageInputs();

    /**
     * A list of all available current inputs for the device
     */
    public List<Types> getCurrentInputs();

    /**
     * A list of all available sum (counter) channels on this device
     */
    public List<Types> getSumChannels();    
    
    /**
     * Additional information about the values in this buffer
     */
    public IValuesInBufferInfo getStorageRecordInfo();

    /**
     * The firmware version needed to load values from the storage
     */
    public int getFirmwareForStorageSupport();

    /**
     * The firmware version needed to persist alarm recordings
     */
    public int getFirmwareForAlarmPersistSupport();

    /**
     * The firmware version needed for low-pass support
     */
    public int getFirmwareForLowPassSupport();

    /**
     * DeviceType returns true for UMG20CM_CT6 and false for UMG20CM.
     */
    public boolean isModule();

}
