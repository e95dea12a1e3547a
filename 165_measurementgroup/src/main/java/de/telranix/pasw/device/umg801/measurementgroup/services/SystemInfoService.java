/*
 * Answers system-information queries for a measurement-group device. It advertises four items as
 * supported and produces the measurement-group mode itself. Every other item is fetched from the
 * ISystemInfoService of the device this one depends on, and the search climbs further up the
 * dependsOn chain while the answer is null or empty. Each parent service used in that climb is
 * closed in a finally block. When no parent offers the service, an empty string is returned
 * instead of null.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Device this service belongs to; its dependsOn() parent is both the first source for
     * forwarded items and the device whose unique name decides the virtual-meter case.
     */
    final IDevice           m_Device;
    private static final String VM_UNIQUE_NAME = "800-VM";

    /**
     * Built once at class load; the unmodifiable wrapper makes any add or remove by a caller throw
     * UnsupportedOperationException.
     */
    private static final Set<ISystemInfoItem>   SUPPORTED_ITEMS = Collections.unmodifiableSet(
                                                                            Stream.of(  SystemInfoBaseItems.SERIALNUMBER,
                                                                                        SystemInfoBaseItems.FIRMWARE_RELEASE,
                                                                                        SystemInfoBaseItems.MAC_ADDRESS,
                                                                                        SystemInfoBaseItems.MEASUREMENT_GROUP_MODE)
                                                                                    .map(SystemInfoBaseItems::getSystemInfoItem)
                                                                            .collect(Collectors.toSet()));

    private static final String EMPTY_STRING = "";

    public SystemInfoService(IDevice device) {
        super(device);
        m_Device = device;
    }

    @Override
    public String getSerialNumber() throws IOException, WrongSerialNumberException {
        return getSystemInfoItem(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem());
    }

    @Override
    public String getFirmwareRelease() throws IOException, WrongSerialNumberException {
        return getSystemInfoItem(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem());
    }

    @Override
    public String getHardwareRelease() throws IOException, WrongSerialNumberException {
        return getSystemInfoItem(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem());
    }

    @Override
    public void reset() {
       // nothing to do
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() throws IOException {
        return SUPPORTED_ITEMS;
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        if (SystemInfoBaseItems.MEASUREMENT_GROUP_MODE.getSystemInfoItem().equals(item)) {
            // Measurement groups of a virtual meter always report the 'System' mode
            // without reading it from the device.
            if(isMeasGroupOfVirtualMeter()){
                // The enum constant's name() is returned, so callers get the same string form as
                // for a mode read from the device.
                return BaseDeviceInfoReader.measurementGroupMode(CurrentSystemMode.System).name();
            } else {
                // A new reader is created on every call, built around m_Device and an empty
                // string.
                BaseDeviceInfoReader infoReader = new BaseDeviceInfoReader(m_Device, EMPTY_STRING);
                return infoReader.readMeasurementGroupMode(m_Device);
            }
        } else {
            // Any other item, including ones outside SUPPORTED_ITEMS, is forwarded up the
            // dependency chain, starting at m_Device's parent.
            return getFromParentDevices(item, m_Device, EMPTY_STRING);
        }
    }

    /**
     * Asks the ISystemInfoService of mDevice's parent and closes that service afterwards, even
     * when the call throws; emptyString comes back when the parent has no such service. Example:
     * with the chain group, meter, root, a null answer from meter becomes empty and the search
     * repeats from meter, so root's answer is returned, and root's service is closed before
     * meter's.
     */
    private String getFromParentDevices(ISystemInfoItem item, IDevice mDevice, String emptyString) throws IOException {
        Optional<ISystemInfoService> systemInfoServiceParent = Optional.ofNullable(mDevice.dependsOn().getService(ISystemInfoService.class));
                 if (systemInfoServiceParent.isPresent()) {
                try {
                    return getFromParentDevices(systemInfoServiceParent.get(), mDevice.dependsOn(), item);
                } finally {
                    systemInfoServiceParent.get().closeService();
                }
            }
            return emptyString;
    }

    private String getFromParentDevices(ISystemInfoService systemInfoService, IDevice device, ISystemInfoItem item) throws IOException {
        String value = systemInfoService.getSystemInfoItem(item);

        // A null answer is turned into an empty string so that the checks below and the caller
        // never see null.
        if (value == null) {
            value = EMPTY_STRING;
        }

        // Recursion continues only while the value is empty and device still has a parent; a
        // non-empty value, or an empty one at the top of the chain, ends the search.
        if ((device.dependsOn() != null) && value.equals(EMPTY_STRING)) {
            // no value yet: continue with the next parent device
            return getFromParentDevices(item, device, value);
        } else {
            return value;
        }
    }

    private boolean isMeasGroupOfVirtualMeter(){
        // Calls dependsOn() without a null check, so the device must have a parent here.
        return VM_UNIQUE_NAME.equals(m_Device.dependsOn().getDeviceInformation().getUniqueName());
    }

}
