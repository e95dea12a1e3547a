package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.DeviceInformation;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads identity data with "idnt all" and caches it until reset or garbage collection.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService 
{
    /** Enum with important information, which are queried from the device. */
    enum SystemInformation
    {
    	SerialNumber,
    	FirmwareRelease,
    	HardwareRelease,
    	Name
    }
    
    /** Stores all information queried from the device. */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<Map<SystemInformation,String>>(null);

    /**
     * Constructs a new system info service.
     * @param device other device object.
     */
	public SystemInfoService(final IDevice device)
	{
		super(device);
	}
	
	@Override
	public String getSerialNumber() throws IOException, WrongSerialNumberException 
	{
		return getValuemap().get(SystemInformation.SerialNumber);
	}
	
	@Override
	public String getFirmwareRelease() throws IOException, WrongSerialNumberException 
	{
		return getValuemap().get(SystemInformation.FirmwareRelease);
	}
	
	public String getHardwareRelease() throws IOException, WrongSerialNumberException 
	{
		return getValuemap().get(SystemInformation.HardwareRelease);
	}
	
	/**
	 * Returns the cached map, or queries the device when nothing is cached or the cache was
	 * collected. The local reference keeps the map alive until the caller has read it.
	 */
	private Map<SystemInformation, String> getValuemap() throws IOException, WrongSerialNumberException
	{
		Map<SystemInformation, String> valuemap = m_Valuemap.get();
		if(valuemap == null)
		{
			valuemap = loadValuemap();
		}
		return valuemap;
	}
	
	/**
	 * Queries the device for information to build a value map with known system information.
	 * @throws IOException Exception during communication with the device.
	 * @throws WrongSerialNumberException the device reported an unexpected serial number.
	 */
	private Map<SystemInformation, String> loadValuemap() throws IOException, WrongSerialNumberException
	{
		final Map<SystemInformation, String> newMap = new HashMap<SystemInformation, String>();
		
		// build a task to show progress to the user
		final Task task = new Task(ResourceTool.getResource("SystemInfo.LoadingInfo"), null);
		task.setWorkload(1);        
        task.setWorkDone(0);
        submitTask(task);
        
        final ICommandExecutor executor = getDevice().getService(ICommandExecutor.class);
        try
        {
        	task.setAction(ResourceTool.getResource("SystemInfo.LoadingInfo"));
        	
        	// get information from device 
        	String[] idnLines = executor.execList("idnt all");
        	
        	// information lines used from the following pattern
        	// 1: Firmware     : <firmware release>
        	// 2: Model        : <device name>
        	// 5: Prog.-Board  : ... <hardware release>
        	// 6: Serial       : <serial number>
        	
        	// import device name
            final String name = idnLines[2].split("[:\\n]")[1].trim();
            newMap.put(SystemInformation.Name, name);        
            
            final IIdentityService identityService = getDevice().getService(IIdentityService.class);
            if (identityService != null)
            {
            	identityService.setName(name);
            }
            
            // import serial number
            final String[] lineParts = idnLines[6].split("[:\\n]");
            
            // The serial is put into the map before the check, but the map is only published after
            // all checks pass.
            newMap.put(SystemInformation.SerialNumber, lineParts[1].trim());
            // the serial number of this device type has to start with 510
            if(!lineParts[1].trim().startsWith("510"))
            {
            	throw new WrongSerialNumberException(lineParts[1].trim());
            }
            
            // import firmware release
            final String firmware = idnLines[1].split("[:\\n]")[1].trim();
            // The value after the label of line 1 is stored and checked.
            newMap.put(SystemInformation.FirmwareRelease, firmware);
            
            // import hardware release
            final String[] hardwareParts = idnLines[5].split(" ");
            // The hardware release is the last space-separated token of line 5.
            newMap.put(SystemInformation.HardwareRelease, hardwareParts[hardwareParts.length - 1].trim());
        
            // check firmware-version
            final DeviceInformation deviceInfo = (DeviceInformation) getDevice().getDeviceInformation();
            if(!deviceInfo.checkFirmware(firmware))
            {
            	// the minimal supported firmware version doesn't match
            	throw new WrongFirmwareException(firmware, deviceInfo.getRequiredFirmware());
            }
			
			// The map is published only on success, so any exception leaves nothing cached and the
			// next call queries again.
			m_Valuemap = new WeakReference<Map<SystemInformation,String>>(newMap);
            
            task.setWorkDone(1);
            return newMap;
        }
		finally
		{
			// The executor is released on every path.
			executor.closeService();
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Resets the service by deleting the value buffer.
	 */
	@Override
	public void reset() 
	{
		m_Valuemap.clear();
	}
}
