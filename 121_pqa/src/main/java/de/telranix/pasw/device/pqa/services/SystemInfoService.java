/*
 * Reads a device's serial number, hardware release, firmware release and device type from one JSON
 * document at the device's "/deviceinfo" REST path and caches the four fields in an enum-keyed
 * map. Every getter goes through fetchFromValueMap and then fetchValueMap. Under the instance
 * lock, fetchValueMap reuses the cached map, or fetches a new one only when a device connection is
 * allowed. The map is held only through a weak reference, so the garbage collector or reset can
 * drop it, and the next getter then fetches again.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.pqa.services.tools.DeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Keys of the cached EnumMap, one per value taken from the device info response.
     */
    private static enum SystemInformation {
        SerialNumber,
        HardwareRelease,
        FirmwareRelease,
        DeviceType,
    }

    /**
     * Built once per class from the extender's item list; getSystemInfoItem hands lookups for
     * these items back to the same extender, passing this service.
     */
    private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS =
        ImmutableSet.<ISystemInfoItem>builder()
            .addAll(SimpleSystemInfoExtender.getSupportedItems())
            .build();

    /**
     * Starts out pointing at null, so the first getter call triggers a fetch; it is read and
     * replaced only inside synchronized (this).
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    public SystemInfoService(final IDevice device) {
        super(device);
    }

    /** {@inheritDoc} */
    @Override
    public String getSerialNumber() throws IOException {
        // When no map is available (connection not allowed) or the field is null, the localized
        // not-available text is returned instead; an IOException from the fetch propagates to the
        // caller.
        return fetchFromValueMap(SystemInformation.SerialNumber)
            .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    /** {@inheritDoc} */
    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.FirmwareRelease)
            .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    /** {@inheritDoc} */
    @Override
    public String getHardwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.HardwareRelease)
            .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    /** {@inheritDoc} */
    @Override
    public String getDeviceTyp() throws IOException {
        return fetchFromValueMap(SystemInformation.DeviceType)
            .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    /** {@inheritDoc} */
    @Override
    public void reset() {
        synchronized (this) {
            // Clearing drops only the reference, so the next getter call sees null in
            // fetchValueMap and fetches from the device again.
            m_Valuemap.clear();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_ITEMS;
    }

    /** {@inheritDoc} */
    @Override
    public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    private Optional<String> fetchFromValueMap(final SystemInformation infoItem) throws IOException {
        return fetchValueMap()
            .map(deviceInfoMap -> deviceInfoMap.get(infoItem));
    }

    private Optional<Map<SystemInformation, String>> fetchValueMap() throws IOException {
        synchronized (this) {
            Map<SystemInformation, String> tempMap = m_Valuemap.get();
            // With nothing cached and connections not allowed, an empty Optional comes back
            // without contacting the device; if fetchInfo throws, the reference is not replaced.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }

            return Optional.ofNullable(tempMap);
        }
    }

    /**
     * Fetches and checks the device info while a progress task is shown; the REST service is
     * released in the finally block whether parsing or the type check fails.
     */
    private Map<SystemInformation, String> fetchInfo() throws IOException {
        final Map<SystemInformation, String> mMap = new EnumMap<>(SystemInformation.class);

        // create a Task to display the progress to the user and increment the work to do
        final Task task = new Task(Bundle.HTTPService_FetchDeviceInfo(), null);
        // A workload of 1 with 0 done; the finally block sets done to the workload, so the task
        // always ends at 1 of 1.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        task.setAction(Bundle.HTTPService_FetchDeviceInfo());
        final IRESTService rest = (IRESTService) getDevice().getService(IRESTService.class);
        try {
            // send the device info REST request and parse the JSON response
            final String responseBody = rest.getRequest("/deviceinfo").getResponseString();

            final ObjectMapper objectMapper = new ObjectMapper();
            final DeviceInfo deviceInfo =
                objectMapper.readValue(responseBody, DeviceInfo.class);

            mMap.put(SystemInformation.SerialNumber, deviceInfo.serialNumber);
            mMap.put(SystemInformation.HardwareRelease, deviceInfo.hardwareRelease);
            mMap.put(SystemInformation.FirmwareRelease, deviceInfo.firmwareVersion);
            mMap.put(SystemInformation.DeviceType, deviceInfo.deviceType);

            // The map is already filled at this point, but the throw means it is never returned or
            // cached, and the serial number is not stored.
            if (!"PQX".equals(deviceInfo.deviceType)) {
                throw new WrongDeviceTypeException("PQX");
            }

            // Runs only after the device type check has passed.
            storeDeviceSerialNumber(mMap);

        } finally {
            // finish the task even if the request failed
            task.setWorkDone(task.getWorkload());
            rest.closeService();
        }

        return mMap;
    }

    private void storeDeviceSerialNumber(final Map<SystemInformation, String> infoMap) {
        final String snString = infoMap.get(SystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }
}
