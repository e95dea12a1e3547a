package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.pqa.http.RESTConstants;
import de.telranix.pasw.device.pqa.services.tools.DeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * This service exposes a well defined API to get e.g. the serial number or firmware release. Take care, that
 * this service caches the received contents.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * IDs adressing information in {@link #m_Valuemap}
     */
    private enum SystemInformation {
        SerialNumber,
        HardwareRelease,
        FirmwareRelease,
        DeviceType;
    }

    /**
     * getSystemInfoItem delegates to the same extender that supplies these items.
     */
    private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS = ImmutableSet.<ISystemInfoItem>builder()
            .addAll(SimpleSystemInfoExtender.getSupportedItems()).build();

    private static final String EXPECTED_DEVICE_TYPE = "UMG811-PQA";

    /**
     * The cache is held only weakly. The garbage collector may drop it at any time, and the next
     * getter then fetches from the device again, so one fetch per service lifetime is not
     * guaranteed.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<Map<SystemInformation, String>>(null);

    public SystemInfoService(final IDevice device) {
        super(device);
    }

    @Override
    public String getSerialNumber() throws IOException {
        // A missing map and a null value for this key both fall back to the not-available text.
        return fetchFromValueMap(SystemInformation.SerialNumber)
                .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.FirmwareRelease)
                .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getHardwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.HardwareRelease)
                .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    public String getDeviceTyp() throws IOException {
        return fetchFromValueMap(SystemInformation.DeviceType)
                .orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Only the referent is cleared, so the next getter fetches again.
            m_Valuemap.clear();
        }
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_ITEMS;
    }

    @Override
    public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    /**
     * Tries to fetch the given information item from {@link #fetchValueMap()}
     * @param infoItem the information item to look up
     * @return a value from the results of {@link #fetchValueMap()}, if both operations succeeded or an empty
     * Optional otherwise
     *
     * @throws IOException if a checked exception occurred while retrieving the device information
     */
    private Optional<String> fetchFromValueMap(final SystemInformation infoItem) throws IOException {
        return fetchValueMap()
                .map(deviceInfoMap -> deviceInfoMap.get(infoItem));
    }

    /**
     * Lazily fetches a map with the information items
     *
     * @return a map with values from {@link SystemInformation}
     *
     * @throws IOException if a checked exception occurred while retrieving the device information
     */
    private Optional<Map<SystemInformation, String>> fetchValueMap() throws IOException {
        // The check and the fill run under the same lock as reset. Concurrent getters therefore
        // start at most one fetch while the cached map is alive.
        synchronized (this) {
            Map<SystemInformation, String> tempMap = m_Valuemap.get();
            // When nothing is cached and connections are not allowed, nothing is fetched. The
            // getters then return the not-available text instead of throwing.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                // If fetchInfo throws, the reference is left unchanged. A failed or wrong-type
                // read is therefore never cached, and the next call tries again.
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<Map<SystemInformation, String>>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    /**
     * Checks if the given device type String is the expected type
     * @param deviceType the device type reported by the device
     * @return true, if it is an UMG811, else false
     */
    private boolean isDeviceTypeUMG811(final String deviceType) {
        return EXPECTED_DEVICE_TYPE.equals(deviceType);
    }

    private Map<SystemInformation, String> fetchInfo() throws IOException {

        Map<SystemInformation, String> mMap = new EnumMap<SystemInformation, String>(SystemInformation.class);

        final Task task = new Task(Bundle.HTTPService_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.HTTPService_FetchDeviceInfo());

        IRESTService rest = getDevice().getService(IRESTService.class);
        try {
            RESTResponse response = rest.getRequest(RESTConstants.Constants.DEVICE_INFO.getEndpoint());
            // Any status other than 200 aborts before the body is read or parsed.
            if (response.getResponseStatusCode() != 200) {
                throw new IOException("Could not read device info");
            } else {
                String responseBody = response.getResponseString();

                ObjectMapper objectMapper = new ObjectMapper();

                DeviceInfo deviceInfo = objectMapper.readValue(responseBody, DeviceInfo.class);

                mMap.put(SystemInformation.SerialNumber, deviceInfo.serialNumber);
                mMap.put(SystemInformation.HardwareRelease, deviceInfo.hardwareRelease);
                mMap.put(SystemInformation.FirmwareRelease, deviceInfo.firmwareVersion);
                mMap.put(SystemInformation.DeviceType, deviceInfo.deviceType);

                // Checks if the device type is the expected type here
                if (!isDeviceTypeUMG811(deviceInfo.deviceType)) {
                    // The map is complete here, but throwing discards it. The serial number is
                    // stored for the device only when the type matches.
                    throw new WrongDeviceTypeException(EXPECTED_DEVICE_TYPE);
                }

                // store the serial number for the device
                storeDeviceSerialNumber(mMap);
            }
        } finally {
            // The Task is now completed
            task.setWorkDone(task.getWorkload());
            // The finally block runs on every path, including non-200 responses and parse errors.
            // The submitted task therefore always reaches its full workload of 1.
            rest.closeService();
        }

        return mMap;
    }

    /**
     * Retrieves the serial number from the information map and stores it for the device.
     *
     * @param infoMap the fetched information map
     */
    private void storeDeviceSerialNumber(final Map<SystemInformation, String> infoMap) {
        final String snString = infoMap.get(SystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }
}
