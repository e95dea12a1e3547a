/*
 * Supplies images for a device, preferring those declared by its parent. Each getter maps the
 * parent's device information to the requested image. It falls back to the device's own
 * information when there is no parent.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Optional;

import javax.swing.ImageIcon;

/**
 * Service which provides images for the device.
 *
 */
public class PerDeviceImageService extends BaseService implements IPerDeviceImageService
{
    private IDevice m_Device;
    /**
     * Captured once in the constructor, so a parent set later is not seen by this instance.
     */
    private Optional<IDevice> m_Parent;

    /**
     * Constructor
     *
     * @param device The device. Images of its parent device are preferred if there is one.
     */
    public PerDeviceImageService(IDevice device) {
        super(device);
        m_Device = device;
        m_Parent = Optional.ofNullable(device.dependsOn());
    }

    @Override
    public Optional<String> getImageUrl(EImageSize size) {
        // The parent's Optional is returned even when it is empty, so the device's own URL is used
        // only without a parent. orElse evaluates the fallback on every call.
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getImageUrl(size))
                .orElse(m_Device.getDeviceInformation().getImageUrl(size));
    }

    @Override
    public ImageIcon getLargeImage() {
        // Optional.map turns a null parent image into empty, so a parent lacking a large image
        // also falls back to the device's own. The same holds for the other ImageIcon getters.
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getLargeImage())
                .orElse(m_Device.getDeviceInformation().getLargeImage());
    }

    @Override
    public ImageIcon getSmallImage() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getSmallImage())
                .orElse(m_Device.getDeviceInformation().getSmallImage());
    }

    @Override
    public ImageIcon getIcon() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getIcon())
                .orElse(m_Device.getDeviceInformation().getIcon());
    }

    @Override
    public ImageIcon getSmallIcon() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getSmallIcon())
                .orElse(m_Device.getDeviceInformation().getSmallIcon());
    }
}
