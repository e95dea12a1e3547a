/*
 * Each report property of the wrapped DeviceInformation is worked out on every call, with nothing
 * cached. Properties that depend on the device type go through getTypeInformation. When the device
 * or its type information is null, the wrapper gives the stored type string, no image and the
 * not-supported text instead of throwing.
 */
package de.telranix.pasw.reporting.project.impl.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IDeviceInfoPropertyWrapper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Report properties of one device: name, serial number and device type, and whether the device
 * type records events and transients and the device measures flicker. The texts of the supported
 * properties come from the report resources.
 */
public class DeviceInfoPropertyWrapper implements IDeviceInfoPropertyWrapper {

    private final DeviceInformation m_Device;

    public DeviceInfoPropertyWrapper(DeviceInformation device) {
        m_Device = device;
    }

    @Override
    public String getSerialNumber() {
        return m_Device.getSerialNumber();
    }

    @Override
    public String getDisplayName() {
        return m_Device.getDisplayName();
    }

    @Override
    public String getDeviceType() {
        final IDeviceInformation type = getTypeInformation();
        // Falls back to the type string stored in DeviceInformation when no type information is
        // available.
        return type == null ? m_Device.getType() : type.getDisplayName();
    }

    @Override
    public String getEventsSupported() {
        final IDeviceInformation type = getTypeInformation();
        // A null type counts as not supported, so the result is always one of the two resource
        // texts.
        return toText(type != null && !type.getEventTypes().isEmpty());
    }

    @Override
    public String getTransientsSupported() {
        final IDeviceInformation type = getTypeInformation();
        return toText(type != null && !type.getTransientDetectionValues().isEmpty());
    }

    @Override
    public String getFlickerSupported() {
        final IDevice device = m_Device.getDevice();
        // The short-circuit calls getService only after hasService confirmed the service, and only
        // for a non-null device.
        return toText(device != null && device.hasService(IValuesService.class)
                && device.getService(IValuesService.class).getValues().contains(Values.FlickerST));
    }

    @Override
    public Image getImage() {
        final IDeviceInformation type = getTypeInformation();
        final ImageIcon icon = type == null ? null : type.getLargeImage();
        // Gives null both when there is no type information and when the type has no large image.
        return icon == null ? null : icon.getImage();
    }

    private IDeviceInformation getTypeInformation() {
        final IDevice device = m_Device.getDevice();
        // Callers treat this null as unsupported or unknown.
        return device == null ? null : device.getDeviceInformation();
    }

    private static String toText(boolean supported) {
        return ResourceTool.getResource(supported ? "Report.Supported" : "Report.NotSupported");
    }
}
