package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.List;

/**
 * Says which images go to a device, and in what order, as read from an upgrade bundle.
 */
public interface IUpgradeProcessDescription {

    String getDeviceType();

    /**
     * May be null when nothing is declared; the binary passed to getSortedImages is then used
     * instead.
     */
    String getUpgradeImage();

    /**
     * Allow to get ordered (by dependency) list of upgrade images.
     * 
     * @param actFirmware
     *            current firmware. If null, then all preparations will be in list.
     * @param binary
     *            the real upgrade binary file for this devicetype.
     * @return unmodifiable list of strings of images.
     */
    List<String> getSortedImages(final Integer actFirmware, final String binary);

    /**
     * Allow to get ordered (by dependency) list of upgrade images.
     * 
     * @param binary
     *            the real upgrade binary file for this devicetype.
     * @return unmodifiable list of strings of images.
     */
    List<String> getSortedImages(final String binary);

    /**
     * Allow to copy this instance.
     * 
     * @return copy
     */
    IUpgradeProcessDescription copy();

    /** Check if the expectedDevicetype is match */
    boolean isCorrectDeviceType(String expDeviceType);

}
