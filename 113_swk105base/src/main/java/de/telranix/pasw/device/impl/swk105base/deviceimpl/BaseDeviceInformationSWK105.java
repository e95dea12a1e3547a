/*
 * Supplies the fixed SWK105 pictures, two images and two icons, to any IDeviceInformation caller.
 * Each picture is loaded once from the classpath resource folder while the class initializes, and
 * every getter returns that same shared ImageIcon instance. The class is abstract, so only a
 * concrete subclass can be instantiated.
 */
package de.telranix.pasw.device.impl.swk105base.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceInformation;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

/**
 * Base implementation of IDeviceInformation for SWK105.
 */
public abstract class BaseDeviceInformationSWK105 implements IDeviceInformation {
    /**
     * The trailing slash is required because loadImageIcon joins this prefix to the file name by
     * plain concatenation.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/impl/swk105base/resources/";

    private static final ImageIcon DEVICE_IMAGE = loadImageIcon("SWK105_230x230.png");
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon("SWK105_64x64.png");

    private static final ImageIcon DEVICE_ICON_SMALL = loadImageIcon("SWK105_16x16.png");
    private static final ImageIcon DEVICE_ICON = loadImageIcon("SWK105_32x32.png");

    /**
     * For "SWK105_16x16.png" this builds the path from the resource folder plus that name, and
     * passes true as ImageUtilities' localized flag.
     */
    private static ImageIcon loadImageIcon (String icon) {
        return ImageUtilities.loadImageIcon(String.format("%s%s", BASEPATH_ICONS, icon), true);
    }

    @Override
    public ImageIcon getLargeImage () {
        return DEVICE_IMAGE;
    }

    @Override
    public ImageIcon getSmallImage () {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getSmallIcon () {
        return DEVICE_ICON_SMALL;
    }

    @Override
    public ImageIcon getIcon () {
        return DEVICE_ICON;
    }
}
