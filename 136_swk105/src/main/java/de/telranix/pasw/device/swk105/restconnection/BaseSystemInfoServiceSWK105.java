/*
 * Provides the serial number and the firmware, bootloader and hardware releases of a device as
 * strings, using device info that a subclass fetches through fetchDeviceInfos. The first getter
 * call fetches all four values at once inside a progress task, stores the serial number with the
 * device identity and caches the values; later calls read the cache until reset clears it or the
 * garbage collector drops it. If connecting to the device is not allowed, nothing is fetched and
 * every getter returns the localized not-retrievable text. Cache access is synchronized on the
 * instance.
 */
package de.telranix.pasw.device.swk105.restconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.swk105.rest.deviceinfo.DeviceInfos;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class BaseSystemInfoServiceSWK105 extends BaseService implements ISystemInfoService, IService {

   /**
    * Keys of the cached value map, one per property delivered by DeviceInfos.
    */
   private enum ESystemInformation {
      SerialNumber,
      FirmwareRelease,
      BootloaderRelease,
      HardwareIndex
   }

   /**
    * Weakly held, so memory pressure can discard the cache and force a refetch; null in the
    * reference means no cached values.
    */
   private WeakReference<Map<ESystemInformation,Integer> > m_Valuemap = new WeakReference<>(null);

   public BaseSystemInfoServiceSWK105(IDevice device) {
      super(device);
   }

   @Override
   public Set<ISystemInfoItem> getSupportedItems() {
      return SimpleSystemInfoExtender.getSupportedItems();
   }

   @Override
   public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
      return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
   }

   @Override
   public void reset() {
      synchronized (this) {
         // Clearing the reference makes the next getter call fetch from the device again.
         m_Valuemap.clear();
      }
   }


    @Override
    public String getSerialNumber() throws IOException {
        // A null map entry makes the Optional empty, so a value the device did not report yields
        // the not-retrievable text just as a missing map does.
        return fetchDeviceInfo().map(infoMap -> infoMap.get(ESystemInformation.SerialNumber))
                                .map(this::serialNoToString)
                                .orElseGet(() -> Bundle.Device_Info_NotRetrievable());
    }

    private String serialNoToString(int serialNo) {
        return Integer.toString(serialNo);
    }

   @Override
   public String getFirmwareRelease() throws IOException {
      final Optional<Map<ESystemInformation,Integer>> infoMap = fetchDeviceInfo();

      final String fwRelease = infoMap.map(map -> map.get(ESystemInformation.FirmwareRelease))
                                      .map(fwVersion -> Integer.toString(fwVersion))
                                      .orElseGet(() -> Bundle.Device_Info_NotRetrievable());

      final String blRelease = infoMap.map(map -> map.get(ESystemInformation.BootloaderRelease))
                                      .map(blVersion -> Integer.toString(blVersion))
                                      .orElseGet(() -> Bundle.Device_Info_NotRetrievable());

      // Example: firmware 12 and bootloader 3 give "12 <bootloader label> : 3"; either number
      // falls back to the not-retrievable text on its own.
      return String.format("%s %s : %s",
                            fwRelease,
                            Bundle.Device_Info_BootloaderVersion(),
                            blRelease);
   }

   @Override
   public String getHardwareRelease() throws IOException {
       return fetchDeviceInfo().map(infoMap -> infoMap.get(ESystemInformation.HardwareIndex))
                               .map(hwVersion -> Integer.toString(hwVersion))
                               .orElseGet(() -> Bundle.Device_Info_NotRetrievable());
   }

   private Optional<Map<ESystemInformation,Integer> > fetchDeviceInfo() throws IOException {
      synchronized (this) {
         Map<ESystemInformation,Integer> tempMap = m_Valuemap.get();
         // A failed fetch throws before the reference is replaced, so the next call retries
         // instead of caching an empty result.
         if (tempMap == null) {
            if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
               tempMap = fetchInfo();
               m_Valuemap = new WeakReference<>(tempMap);
            }
         }
         return Optional.ofNullable(tempMap);
      }
   }

   private Map<ESystemInformation,Integer> fetchInfo() throws IOException {
      Map<ESystemInformation,Integer> mMap = new EnumMap<>(ESystemInformation.class);
      // Workload is 1 and the finally block marks it complete, so the task ends even when fetching
      // throws.
      Task task = new Task(Bundle.SystemInfo_FetchDeviceInfo(), null);
      task.setWorkload(1);
      task.setWorkDone(0);
      this.submitTask(task);
      task.setAction(Bundle.SystemInfo_FetchDeviceInfo());
      try {
         fetchInfoIntern(mMap);
      }
      finally {
         task.setWorkDone(task.getWorkload());
      }
      return mMap;
   }

   private void fetchInfoIntern(Map<ESystemInformation,Integer> mMap) throws IOException {
      try {
         DeviceInfos devInfo = fetchDeviceInfos();
         mMap.put(ESystemInformation.SerialNumber, devInfo.getSerialNo());
         mMap.put(ESystemInformation.FirmwareRelease, devInfo.getFWVersion());
         mMap.put(ESystemInformation.BootloaderRelease, devInfo.getBLVersion());
         mMap.put(ESystemInformation.HardwareIndex, devInfo.getHWVersion());
         // Runs only after all four values are in the map.
         storeDeviceSerialNumber(mMap);
      }
      catch (final RestRequestException procExc) {
         // Both failure kinds are rewrapped as IOException with the localized connect-failure text
         // as prefix and the original exception as cause.
         final String msg = String.format("%s [%s]", Bundle.RestClient_ConnectFailure(), procExc.getCombinedMessage());
         throw new IOException(msg, procExc);
      }
      catch (final IOException procExc) {
         final String msg = String.format("%s [%s]", Bundle.RestClient_ConnectFailure(), procExc.getMessage());
         throw new IOException(msg, procExc);
      }
    }

    private void storeDeviceSerialNumber(Map<ESystemInformation, Integer> infoMap) {
        String snString = serialNoToString(infoMap.get(ESystemInformation.SerialNumber));
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

	/**
	 * Fetches device info items
	 * @return device info
	 * @throws IOException
	 */
	protected abstract DeviceInfos fetchDeviceInfos() throws IOException;
}
