/*
 * Describes the UMG96EL device type to the framework: its unique name, type string, display name,
 * creator, icons and discovery-response parser. Every value comes from a static constant or a
 * bundle lookup, so all instances answer alike. Icons and image paths come from one
 * DeviceIconHolder rooted at the module's resource folder.
 */
package de.telranix.pasw.device.umg96el.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg96el.DeviceCreator;
import de.telranix.pasw.device.umg96el.response.DiscoveryPortResponseParser;

import java.util.Optional;

import javax.swing.ImageIcon;

/**
 * Provides holder for type information for Device Type.
 */
public class DeviceInformation extends de.telranix.pasw.device.umg96rmel.DeviceInformation implements IDeviceInformation {

    private static final String UNIQUENAME_UMG96EL = "UMG96EL";
    /**
     * Singleton handed out by getInstance.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final String DEVICE_TYPE = "JanitzaUMG96EL";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Resource folder that the icon holder resolves image paths and icons against.
     */
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg96el/resources/";
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // A null size yields an empty Optional instead of passing null to the icon holder. If the
        // holder returns null for a size, Optional.map also leaves the result empty.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static form, so code without an instance, such as the type-names
        // converter, gets the same name.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96EL;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public ImageIcon getLargeImage() {
        // Sizes map to the getters as follows: large image uses EXTRA_LARGE, small image LARGE,
        // small icon SMALL and plain icon MEDIUM. Changing a constant here changes only that one
        // getter's picture.
        return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
    }

    @Override
    public ImageIcon getSmallImage() {
        return ICON_HOLDER.loadImageIcon(EImageSize.LARGE);
    }

    @Override
    public ImageIcon getSmallIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.SMALL);
    }

    @Override
    public ImageIcon getIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.MEDIUM);
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Each call builds a fresh parser, and the Optional returned is never empty.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
