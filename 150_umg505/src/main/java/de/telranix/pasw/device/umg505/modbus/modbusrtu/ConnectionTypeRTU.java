package de.telranix.pasw.device.umg505.modbus.modbusrtu;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.shared_503_505.modbus.modbusRTU.BaseConnectionTypeRTU;
import de.telranix.pasw.device.umg505.modbus.ConfigurationService;
import de.telranix.pasw.device.umg505.modbus.MinMaxService;
import de.telranix.pasw.device.umg505.modbus.ResetValuesService;
import de.telranix.pasw.device.umg505.modbus.SystemInfoService;
import de.telranix.pasw.device.umg505.modbus.TimeSetService;
import de.telranix.pasw.device.umg505.modbus.ValuesService;
import de.telranix.pasw.device.umg505.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.umg505.services.StorageService;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class specifies all neccessary details for a connection to the Telranix UMG505 
 * via RS485 (or any other RTU compatible media).
 * This implies using Modbus RTU to communicate across the RS485/422.
 */
public class ConnectionTypeRTU extends BaseConnectionTypeRTU {

    ////////////////////////////////////////////////////////////////////////////
    // Section - Constants

    /*
     * The list of supported baudrates.
     */
    private static final Set<Integer> BAUDRATES = new LinkedHashSet<Integer>();

    ////////////////////////////////////////////////////////////////////////////
    // Section - Initialization

    /*
     * Initialize the list of supported baudrates
     */
    static {
        // A LinkedHashSet keeps insertion order, so callers iterating the set see the rates
        // ascending: 9600, 19200, 38400.
        BAUDRATES.add(Integer.valueOf(9600));
        BAUDRATES.add(Integer.valueOf(19200));
        BAUDRATES.add(Integer.valueOf(38400));
    }

    ////////////////////////////////////////////////////////////////////////////
    // Section - Public methods

    /*
     * (non-Javadoc)
     * @see 
     * de.telranix.pasw.device.shared_503_505.modbus.modbusRTU.BaseConnectionTypeRTU#setupServices(de.telranix.pasw.device.IDevice)
     */
    @Override
    public void setupServices(IDevice p_Device) {

        // setup all required services
        p_Device.registerService(IConfigurationService.class, ConfigurationService.class);
        // Each call maps a service interface to this device's implementing class. The superclass
        // is called only after all device-specific registrations are done.
        p_Device.registerService(ISystemInfoService.class, SystemInfoService.class);
        p_Device.registerService(IStorageService.class, StorageService.class);
        p_Device.registerService(IOnlineDataService.class, OnlineDataService.class);
        p_Device.registerService(ITimeSetService.class, TimeSetService.class);
        p_Device.registerService(IValuesService.class, ValuesService.class);
        p_Device.registerService(IMinMaxService.class, MinMaxService.class);
        p_Device.registerService(IResetValuesService.class, ResetValuesService.class);
        
        // let super class complete the job
        super.setupServices(p_Device);
    }


    /**
     * Returns the set of baudrates supported by the device.
     * 
     * @return the supported baudrates.
     */
    public Set<Integer> getSupportedBaudrates() {
        // This is the single static set shared by every instance, so callers must treat it as
        // read-only; a change here would alter the rates reported everywhere.
        return BAUDRATES;
    }
}
