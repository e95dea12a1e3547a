/*
 * Reads the serial number, firmware release and hardware options once through the subclass's
 * fetchInfoIntern. The resulting map is cached behind a WeakReference, so garbage collection or
 * reset() causes a fresh fetch. Every getter goes through fetchDeviceInfo, which returns the
 * cached map or runs fetchInfo. fetchInfo reports a one-step Task, fills an EnumMap, caches it,
 * and pushes the serial number to the device's IIdentityService when that service exists. The
 * getters format the raw integers: the serial number through BaseDeviceVersionInfo, the firmware
 * as thousandths, and the hardware options as an HTML line list.
 */
package de.telranix.pasw.device.umg507.services;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.umg507.commons.BaseDeviceVersionInfo;
import de.telranix.pasw.device.umg507.commons.HardwareOptions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSystemInfoService extends BaseService implements ISystemInfoService
{
	protected enum ESystemInformation {SerialNumber, FirmwareRelease, HardwareOptions }
	
	/**
	 * Starts with an empty referent, so the first getter call triggers a fetch.
	 */
	private WeakReference<Map<ESystemInformation, Integer>> m_Valuemap = new WeakReference<Map<ESystemInformation, Integer>>(null);
        
        public BaseSystemInfoService(IDevice device)
        {
            super(device);
        }
        
	@Override
	public String getSerialNumber() throws IOException
	{
		Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
                
                // Unboxing to int requires fetchInfoIntern to have stored a SerialNumber entry;
                // without one this line throws NullPointerException.
                int serenum = deviceInfoMap.get(ESystemInformation.SerialNumber);
		return BaseDeviceVersionInfo.getSerialNumberString(serenum);
	}
	
	@Override
	public String getFirmwareRelease() throws IOException
	{
		Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
                
                Integer fwrelease = deviceInfoMap.get(ESystemInformation.FirmwareRelease);
                // The raw value is in thousandths: 1234 becomes 1.234. String.format uses the
                // default locale, so the decimal separator may be a comma.
                return String.format("%.3f", (fwrelease / 1000f));
	}
	
	public Integer getFirmwareReleaseInteger() throws IOException
	{
		Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();

		return deviceInfoMap.get(ESystemInformation.FirmwareRelease);
	}
	
	private Integer getHardwareOptionsInteger() throws IOException
	{
		Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();

		return deviceInfoMap.get(ESystemInformation.HardwareOptions);
	}
	
	public java.util.Set<HardwareOptions> getHardwareOptions() throws IOException
	{
		Integer hardwareoptions = getHardwareOptionsInteger();

                final Set<HardwareOptions> result;
		// Returns null rather than an empty set when the device supplied no options value.
		if (hardwareoptions != null)
		{
                    result = HardwareOptions.getOptionSet(hardwareoptions);
		}
                else
                {
                    result = null;
                }
		return result;
	}
	
	@Override
	public String getHardwareRelease() throws IOException
	{
            Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();

            // Entries are joined with <br> after an opening <html>. For example, two options give
            // "<html>A<br>B". An absent value gives an empty string.
            final Integer hwVersion = deviceInfoMap.get(ESystemInformation.HardwareOptions);
            final String result;
            if (hwVersion != null)
            {
                StringBuilder sbuild = new StringBuilder("<html>");

                Set<HardwareOptions> hwoptions = HardwareOptions.getOptionSet(hwVersion);
                List<String> hwOptionsList = new ArrayList<String>(hwoptions.size());
                for (HardwareOptions hwoption : hwoptions)
                {
                    hwOptionsList.add(hwoption.toString());
                }

                sbuild.append(Joiner.on("<br>").join(hwOptionsList));

                result = sbuild.toString();
            }
            else
            {
                result = "";
            }

            return result;
	}
        
        private Map<ESystemInformation, Integer> fetchDeviceInfo() throws IOException
	{
		// Null when the map was never fetched, was collected, or was cleared by reset(). The local
		// variable keeps the map strongly reachable for the rest of the call.
		Map<ESystemInformation, Integer> infoMap = m_Valuemap.get();
		if(infoMap == null)
		{
			infoMap = fetchInfo();
		}
		return infoMap;
	}
        
        private Map<ESystemInformation, Integer> fetchInfo() throws IOException
	{
		Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
		// A workload of 1 with 0 done shows the task as started; the finally block marks it
		// finished.
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);
                
		task.setAction(Bundle.ModbusService_FetchDeviceInfo());
                
		try 
		{
                    Map<BaseSystemInfoService.ESystemInformation, Integer> mMap = new EnumMap<ESystemInformation, Integer>(ESystemInformation.class);
                    
                    fetchInfoIntern(mMap);
			
                    // The cache is replaced only after fetchInfoIntern returns normally. If it
                    // throws, the previous reference remains and the task is still completed.
                    m_Valuemap = new WeakReference<Map<BaseSystemInfoService.ESystemInformation, Integer>>(mMap);
                    
                    // The identity service receives the serial number on every fresh fetch, not on
                    // cache hits.
                    storeDeviceSerialNumber(mMap);
                    return mMap;
		}
		finally
                {
                    task.setWorkDone(task.getWorkload());
		}
	}
	
	/**
	 * Keys the subclass leaves out make the getters return null or an empty string, except
	 * getSerialNumber, which needs SerialNumber to be present.
	 */
	protected abstract void fetchInfoIntern(Map<ESystemInformation, Integer> infoMap)throws IOException;
	
	@Override
	public void reset()
	{
		// Drops the cached map, so the next getter reads the device again.
		m_Valuemap.clear();
	}
	
	private void storeDeviceSerialNumber(Map<ESystemInformation, Integer> infoMap)
	{
		IIdentityService identSrvc = getDevice().getService(IIdentityService.class);
		if(identSrvc != null)
		{
			Integer serialNumber = infoMap.get(ESystemInformation.SerialNumber);
			if(serialNumber != null)
			{
				String snString = BaseDeviceVersionInfo.getSerialNumberString(serialNumber);
				identSrvc.setSerialNumber(snString);
			}
		}
	}
}
