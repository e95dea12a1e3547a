/*
 * Static description of the LP device type: its names, type string, icons, the DeviceCreator used
 * to build devices, and the parser for discovery responses. @ServiceProvider registers the class
 * as an IDeviceInformation service, and getInstance offers a shared instance. All data sits in
 * static fields, so every instance answers the same.
 */
package de.telranix.pasw.device.umg806lp.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg806lp.DeviceCreator;
import de.telranix.pasw.device.umg806lp.response.DiscoveryPortResponseParser;

import java.util.Optional;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends de.telranix.pasw.device.umg806.deviceimpl.DeviceInformation implements IDeviceInformation {

    /**
     * Returned by both getUniqueName and getUniqueNameStatic; the LP configuration also uses it as
     * its device type.
     */
    private static final String UNIQUENAME_UMG806_LP = "UMG806-LP";

    /**
     * Singleton
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    /**
     * Device type.
     */
    private static final String DEVICE_TYPE = "TelranixUMG806_LP";

    /**
     * DeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * Base path of icons.
     */
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg806lp/resources/";

    /**
     * Icon holder which creates ImageIcon if needed.
     */
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

    /**
     * Get instance of device information.
     * 
     * @return the single instance
     */
    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    /**
     * @param eis image size
     * @return image path, empty if no size is given
     * @see IDeviceInformation#getImageUrl(EImageSize)
     */
    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        // A null size gives an empty Optional. Otherwise the holder's path for that size is
        // returned, and a null path also ends up empty through Optional.map.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

    /**
     * @see IDeviceInformation#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        // Same bundle key and package as Bundle.Device_Name, so both give the same localized name.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    /**
     * @see IDeviceInformation#getUniqueName()
     */
    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * @return the uniqueNameStatic
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG806_LP;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * @see IDeviceInformation#getLargeImage()
     */
    @Override
    public ImageIcon getLargeImage() {
        // Image sizes are shifted by one step: the large image uses EXTRA_LARGE and the small
        // image uses LARGE, while the small icon uses SMALL and the plain icon uses MEDIUM.
        return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
    }

    /**
     * @see IDeviceInformation#getSmallImage()
     */
    @Override
    public ImageIcon getSmallImage() {
        return ICON_HOLDER.loadImageIcon(EImageSize.LARGE);
    }

    /**
     * @see IDeviceInformation#getSmallIcon()
     */
    @Override
    public ImageIcon getSmallIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.SMALL);
    }

    /**
     * @see IDeviceInformation#getIcon()
     */
    @Override
    public ImageIcon getIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.MEDIUM);
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Never empty; a new parser is created on each call.
        return Optional.of(new DiscoveryPortResponseParser());
    }

}
