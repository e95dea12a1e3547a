/*
 * Used where no description exists. It reports no device type or image, returns just the caller's
 * binary as the image list, and accepts any device type.
 */
package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.Collections;
import java.util.List;

/** Used when a bundle contains no description of the upgrade process. */
public class UpgradeDescriptionEmptyImpl implements IUpgradeProcessDescription {

    public UpgradeDescriptionEmptyImpl() {
    }


    @Override
    public String getDeviceType() {

        return null;
    }


    @Override
    public String getUpgradeImage() {

        return null;
    }


    @Override
    public List<String> getSortedImages(String expUpgradeBinary) {

        return getSortedImages(null, expUpgradeBinary);
    }


    @Override
    public List<String> getSortedImages(Integer actFirmware, String upgradeBinary) {

        // The firmware is ignored, and a null binary still gives a one-element list holding null.
        return Collections.singletonList(upgradeBinary);
    }


    @Override
    public IUpgradeProcessDescription copy() {

        return new UpgradeDescriptionEmptyImpl();
    }


    @Override
    public boolean isCorrectDeviceType(String expDeviceType) {

        // can't check, so result must be true
        return true;
    }

}
