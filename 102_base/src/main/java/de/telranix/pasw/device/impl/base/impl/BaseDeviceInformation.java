/*
 * Base device information that serves icons in four sizes from a subclass-given path and gives a
 * new norm detail on request. Icon paths and images come from a DeviceIconHolder made once per
 * instance.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;

import java.util.Optional;

import javax.swing.ImageIcon;

public abstract class BaseDeviceInformation implements IDeviceInformation
{
    /**
     * Runs during the base constructor, so the abstract getIconsBasePath runs before the
     * subclass's own fields are set.
     */
    private final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(getIconsBasePath());

    /**
     * Gets the URL of the image for the given device
     *
     * @param eis
     * 
     * @return the URL of the image for the device
     */
    @Override
    public Optional<String> getImageUrl(EImageSize eis)
    {
        // A null size gives an empty Optional, and so does a null path from the holder, because of
        // Optional.map.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

    @Override
    public ImageIcon getLargeImage()
    {
        // The getters map sizes as large image to EXTRA_LARGE, small image to LARGE, small icon to
        // SMALL and icon to MEDIUM.
        return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
    }

    @Override
    public ImageIcon getSmallImage()
    {
        return ICON_HOLDER.loadImageIcon(EImageSize.LARGE);
    }

    @Override
    public ImageIcon getSmallIcon()
    {
        return ICON_HOLDER.loadImageIcon(EImageSize.SMALL);
    }

    @Override
    public ImageIcon getIcon()
    {
        return ICON_HOLDER.loadImageIcon(EImageSize.MEDIUM);
    }

    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail)
    {
        final Optional<T> opt;
        // True when the requested type is IDeviceNormDetail or one of its supertypes; a subtype of
        // IDeviceNormDetail, or any unrelated detail, gives empty, and every match builds a new
        // detail.
        if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class))
        {
            opt = Optional.of((T)createDeviceNormDetail());
        }
        else
        {
            opt = Optional.empty();
        }

       return opt;
    }

    protected abstract IDeviceNormDetail createDeviceNormDetail();

    protected abstract String getIconsBasePath();
}
