/*
 * Provides a device's serial number, firmware release and hardware release from one REST
 * connection-test call and caches the three values together. When connection is allowed, the first
 * getter call fetches the connection-test entity under the object's lock. It fills an enum map,
 * stores the serial number as the device identity and keeps the map behind a weak reference. Later
 * calls reuse the map until reset clears it or the garbage collector reclaims it. Subclasses
 * supply the device REST resource.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.declarations.PathDeclarations;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.server.wars.entities.ConnectionTestEnt;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractSystemInfoService
    extends BaseService implements ISystemInfoService
{
	private enum ESystemInformation
	{
	    SerialNumber, FirmwareRelease, HardwareIndex;
	}

	/**
	 * The weak reference lets the cached map be reclaimed; a cleared reference simply makes the
	 * next getter fetch again.
	 */
	private WeakReference<Map<ESystemInformation, String>> m_Valuemap =
	                                                                  new WeakReference<>(null);

	public AbstractSystemInfoService(IDevice device)
	{
	    super(device);
	}


	@Override
	public Set<ISystemInfoItem> getSupportedItems()
	{
	    return SimpleSystemInfoExtender.getSupportedItems();
	}

	@Override
	public String getSystemInfoItem(ISystemInfoItem item)
	    throws IOException
	{
	    return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
	}

	/**
	 * invalidate cached info items
	 */
	public void reset()
	{
	    synchronized(this)
	    {
	        // Clearing the reference, not the map, makes fetchDeviceInfo see null and refetch on
	        // the next call.
	        m_Valuemap.clear();
	    }
	}


	/**
	 *
	 * @return unique serialnumber of the device
	 * @throws IOException
	 */
	@Override
	public String getSerialNumber()
	             throws IOException
	{
	    Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
	    // An empty string comes back only when no map exists, that is, nothing is cached and
	    // connection is not allowed. A present map can still hold null for a value.
	    return deviceInfoMap != null
	            ? deviceInfoMap.get(ESystemInformation.SerialNumber)
	            : "";
	}

	@Override
	public String getFirmwareRelease()
	             throws IOException
	{
	    Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
	    return deviceInfoMap != null
	            ? deviceInfoMap.get(ESystemInformation.FirmwareRelease)
	            : "";
	}

	@Override
	public String getHardwareRelease()
	             throws IOException
	{
	    Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
	    return deviceInfoMap != null
	            ? deviceInfoMap.get(ESystemInformation.HardwareIndex)
	            : "";
	}

	private Map<ESystemInformation, String> fetchDeviceInfo()
	    throws IOException
	{
	    Map map;
	    // The network fetch runs while the lock is held, so concurrent getters wait. If fetchInfo
	    // throws, the reference stays empty and the next call retries.
	    synchronized(this)
	    {
	        Map<ESystemInformation, String> tempMap = m_Valuemap.get();
	        if(tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice()))
	        {
	            tempMap = fetchInfo();
	            m_Valuemap = new WeakReference<>(tempMap);
	        }
	        // Copying into a local strong reference keeps the map reachable until the caller has
	        // read it.
	        map = tempMap;
	    }
	    return map;
	}

	private Map<ESystemInformation, String> fetchInfo()
	    throws IOException
	    {
	        Task task = new Task(Bundle.SystemInfo_FetchDeviceInfo(), null);
	        task.setWorkload(1);
	        task.setWorkDone(0);
	        // The task is submitted with workload 1 and done 0; the finally block marks it
	        // complete whether the fetch succeeds or fails.
	        submitTask(task);
	        task.setAction(Bundle.SystemInfo_FetchDeviceInfo());

	        try
	        {
	            Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
	            try(JerseyWebResource deviceRest = getDeviceRestService())
                {
                    fetchInfoIntern(deviceRest, mMap);
                }



	            return mMap;
	        } finally
	        {
	            task.setWorkDone(task.getWorkload());
	        }
	    }

    private void fetchInfoIntern(final JerseyWebResource deviceRest, Map<ESystemInformation, String> mMap)
            throws IOException
        {
            try(JerseyWebResource connTestPath = deviceRest.path(PathDeclarations.getPathConnTest()))
            {
                ConnectionTestEnt connTestEnt =
                        new EntityFetcher().fetchEntity(connTestPath, ConnectionTestEnt.class);
                String status_ = connTestEnt.getStatus();
                String statusMsg_ = connTestEnt.getStatusMsg();
                String firmware_ = connTestEnt.getFirmware();
                String serial_ = connTestEnt.getSerialNumber();
                String hw_ = connTestEnt.getHardware();

                // Any status other than exactly "OK" is a failure. This IOException is caught by
                // the handler below and rewrapped, so its message becomes the connect-failure text
                // followed by the connection-test failure text and the status message in brackets.
                if (!"OK".equals(status_))
                {
                    throw new IOException(String.format("%s\n[%s]",Bundle.RestClient_FailureConnTest(), statusMsg_));
                }


                mMap.put(ESystemInformation.SerialNumber, serial_);
                mMap.put(ESystemInformation.FirmwareRelease, firmware_);
                mMap.put(ESystemInformation.HardwareIndex, hw_);
                // The serial number is stored only after the status check has passed and the map
                // is filled.
                storeDeviceSerialNumber(mMap);
            }
        catch(RestRequestException procExc)
        {
             // Status failures from checkRequest are reported with the connect-failure text and
             // the exception's combined message.
             throw new IOException(String.format("%s [%s]",Bundle.RestClient_ConnectFailure(), procExc.getCombinedMessage()), procExc);
        }
        catch(IOException procExc)
        {
             throw new IOException(String.format("%s [%s]",Bundle.RestClient_ConnectFailure(), procExc.getMessage()), procExc);
        }
    }


	private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap)
	{
	    String snString = infoMap.get(ESystemInformation.SerialNumber);
	    DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	/**
	 * Subclasses return the device resource; fetchInfo closes it after each fetch.
	 */
	protected abstract JerseyWebResource getDeviceRestService();

}
