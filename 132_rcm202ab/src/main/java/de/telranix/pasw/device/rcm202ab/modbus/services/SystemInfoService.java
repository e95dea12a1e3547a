package de.telranix.pasw.device.rcm202ab.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemInfoService extends BaseService implements ISystemInfoService  {
	
	/**
	 * The items supported by the rcm 202 ab
	 */
	private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS = 
			ImmutableSet.<ISystemInfoItem> builder()
			.addAll(SimpleSystemInfoExtender.getSupportedItems())
			.add(SystemInfoBaseItems.LAST_RCM_CHECK.getSystemInfoItem())
			.add(SystemInfoBaseItems.NEXT_RCM_CHECK.getSystemInfoItem())
			.build();

	/**
	 * Enum contains all information items we can provide at this point
	 */
	private static enum SystemInformation {
		SerialNumber
		, HardwareRelease
		, FirmwareRelease
		, LastTimeStampOfRcmCheck
		, NextTimeStampOfRcmCheck
	}

	/**
	 * Map contains the last retrieved device information
	 */
	private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<>(null);

	/**
	 * Constructor creates a SystemInfoService for a specific device.
	 * 
	 * @param device	device the service was created for 
	 */
	public SystemInfoService(IDevice device) {		
		super(device);
	}
	
	@Override
	public Set<ISystemInfoItem> getSupportedItems() {
		return SUPPORTED_ITEMS;
	}

	@Override
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		String result;
		if (SimpleSystemInfoExtender.getSupportedItems().contains(item)) {
			result = SimpleSystemInfoExtender.getSystemInfoItem(this, item);
		} else if (SystemInfoBaseItems.LAST_RCM_CHECK.getSystemInfoItem().equals(item)) {
			result = fetchFromValueMap(SystemInformation.LastTimeStampOfRcmCheck).orElseGet(Bundle::DeviceInfo_NotAvail);
		} else if (SystemInfoBaseItems.NEXT_RCM_CHECK.getSystemInfoItem().equals(item)) {
			result = fetchFromValueMap(SystemInformation.NextTimeStampOfRcmCheck).orElseGet(Bundle::DeviceInfo_NotAvail);
		} else {
			throw new UnsupportedOperationException("not supported now");
		}
		return result;
	}


	@Override
	public String getSerialNumber() throws  IOException {		
		return fetchFromValueMap(SystemInformation.SerialNumber).orElseGet(Bundle::DeviceInfo_NotAvail);
	}

	@Override
	public String getFirmwareRelease() throws  IOException {		
		return fetchFromValueMap(SystemInformation.FirmwareRelease).orElseGet(Bundle::DeviceInfo_NotAvail);
	}

	@Override
	public String getHardwareRelease() throws IOException {
		return fetchFromValueMap(SystemInformation.HardwareRelease).orElseGet(() -> {
			return Bundle.DeviceInfo_NotAvail();
		});
	}

	/**
	 * Fetch the Information of enum from the valueMap 
	 * 
	 * @param infoItem to be resolved 
	 * @return the value of the item, empty if no information is available
	 * @throws  IOException
	 */
	private Optional<String> fetchFromValueMap(SystemInformation infoItem) throws IOException {
		return fetchValueMap().map(deviceInfoMap -> {			
			return deviceInfoMap.get(infoItem);
		});
	}

	/**
	 * This method fetch the device information passed in the map
	 * Which contains essential device information items
	 * 
	 * @return Map with SystemInfomration , value pairs of the device 
	 * @throws  IOException 
	 */
	private Optional<Map<SystemInformation, String>> fetchValueMap() throws IOException {
	    synchronized (this) {
    	    Map<SystemInformation, String> tempMap = m_Valuemap.get();	

    		if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {			
    		    tempMap = fetchInfo();    
    		    m_Valuemap = new WeakReference<>(tempMap);
    		}
    		return Optional.ofNullable(tempMap);
    	}
	}

	/**
	 * This method reads the device information and returns it in a map.
	 * The serial number is also stored for the device.
	 * 
	 * @throws  IOException 
	 */
	private Map<SystemInformation, String> fetchInfo() throws IOException {
		Map<SystemInformation, String> mMap = new EnumMap<>(SystemInformation.class);
		Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
		task.setWorkload(1);
		task.setWorkDone(0);

		submitTask(task);					
		task.setAction(Bundle.ModbusService_FetchDeviceInfo());
		try {

			IDeviceInfo devversinfo = DeviceInfoReader.readDeviceInfo(getDevice());
			// transfer the information from device version info to map 
			mMap.put(SystemInformation.SerialNumber, devversinfo.getSerenum());
			mMap.put(SystemInformation.HardwareRelease, devversinfo.getHWVersion());
			mMap.put(SystemInformation.FirmwareRelease, devversinfo.getFirmwareVersionString());
			mMap.put(SystemInformation.LastTimeStampOfRcmCheck, devversinfo.getLastTestDeviceTimeStamp());
			mMap.put(SystemInformation.NextTimeStampOfRcmCheck, devversinfo.getNextTestDeviceTimeStamp());

			// store the serial number of the device
			storeDeviceSerialNumber(mMap);

		} finally {
			task.setWorkDone(task.getWorkload()); // in order to terminate the task in any case
		}

		return mMap;
	}


    /**
	 * Store the serial number of the device
	 * 
	 * @param infoMap map containing the serial number
	 */
	private void storeDeviceSerialNumber(Map<SystemInformation, String> infoMap) {
		// get the device serial number 
		String snString = infoMap.get(SystemInformation.SerialNumber);			
		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);		
	}

	@Override
	public void reset() {
		synchronized (this) {
	        m_Valuemap.clear();
        }
	}
	
}
