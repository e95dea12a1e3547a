/*
 * Holds the firmware upgrade file name and description for this device as a singleton. Both values
 * are fixed strings, and the instance is shared through getInstance.
 */
package de.telranix.pasw.device.umg20cmct6.deviceimpl;

import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;

public class UpgradeInfoUMG20CMCT6 implements IUpgradeInfoUMG20CM {

    private static final String IMAGEFILE_APPLICATION = "20CM_CT6.bin"; //NOI18N
    private static final String IMAGEDESCR_APPLICATION = "Upgrade binary 20CM-CT6"; //NOI18N
    private static final UpgradeInfoUMG20CMCT6 INSTANCE = new UpgradeInfoUMG20CMCT6();

    /**
     * The constructor is private so that getInstance is the only way to obtain the object.
     */
    private UpgradeInfoUMG20CMCT6() {
    }

    @Override
    public String getUpdateFileName() {
        return IMAGEFILE_APPLICATION;
    }

    @Override
    public String getUpdateDescription() {
        return IMAGEDESCR_APPLICATION;
    }

    public static IUpgradeInfoUMG20CM getInstance() {
        return INSTANCE;
    }
}
