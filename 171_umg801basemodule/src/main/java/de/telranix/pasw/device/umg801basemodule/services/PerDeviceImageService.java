/*
 * Supplies device images and icons, preferring the device information of the device this one
 * depends on and falling back to the device's own. The parent is captured once in the constructor,
 * so a later change of dependsOn() does not show here.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Optional;

import javax.swing.ImageIcon;

public class PerDeviceImageService extends BaseService implements IPerDeviceImageService {

    private IDevice m_Device;
    /**
     * Empty when dependsOn() returned null at construction.
     */
    private Optional<IDevice> m_Parent;

    public PerDeviceImageService(IDevice device) {
        super(device);
        m_Device = device;
        m_Parent = Optional.ofNullable(device.dependsOn());
    }

    @Override
    public Optional<String> getImageUrl(EImageSize size) {
        // The own device's URL is fetched eagerly as the orElse argument. If a parent exists, its
        // Optional is returned as is, even when it is empty, with no fallback.
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getImageUrl(size)).orElse(m_Device.getDeviceInformation().getImageUrl(size));
    }


    @Override
    public ImageIcon getLargeImage() {
        // If the parent returns a null image, map yields empty and the own device's image is
        // returned instead.
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getLargeImage()).orElse(m_Device.getDeviceInformation().getLargeImage());
    }

    @Override
    public ImageIcon getSmallImage() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getSmallImage()).orElse(m_Device.getDeviceInformation().getSmallImage());
    }

    @Override
    public ImageIcon getIcon() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getIcon()).orElse(m_Device.getDeviceInformation().getIcon());
    }

    @Override
    public ImageIcon getSmallIcon() {
        return m_Parent.map(parentDevice -> parentDevice.getDeviceInformation().getSmallIcon()).orElse(m_Device.getDeviceInformation().getSmallIcon());
    }
}
