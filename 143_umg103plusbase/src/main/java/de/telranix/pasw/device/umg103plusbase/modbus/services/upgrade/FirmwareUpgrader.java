/*
 * Runs the firmware step of a device upgrade. A caller first sets the upgrade options, the device
 * with its name, and the image map, and then calls performUpgrade. Nothing happens unless firmware
 * is among the selected image types. If no base-aggregation image for the file type is in the map,
 * the error is logged and an IOException is thrown. Otherwise an UpgradeProcess created for the
 * device does the writing.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade.device.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusbase.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusbase.upgrade.image.ImageTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Class for the firmware upgrade process.
 * Performs upgrade if firmware upgrade is selected and an IUpdateImage with EAggregationType BASE
 * is located within the upgrade image.
 */

public class FirmwareUpgrader {

    /**
     * Fixed log text; the exception thrown for the same case carries the bundle message instead.
     */
    private static final String LOGTEXT_UPGRADEFILEMISSING = "Upgrade file missing";

    private IDevice m_Device = null;
    private String m_DeviceName = null;
    /**
     * Starts with no device name and is replaced once setDevice supplies a different name.
     */
    private UpgradeLog m_UpgradeLog = new UpgradeLog(null);
    private ImageMapUMG m_ImageMap = null;

    /**
     * Copied into by setUpgradeOptions rather than replaced, so the field stays final and later
     * changes to the caller's set have no effect.
     */
    private final Set<EImageType> m_UpgradeOptions = EnumSet.noneOf(EImageType.class);
    private final IFiletype m_Filetype;
    private final IUpgradeParamsCollection m_UpgradeParamsCollection;
    
    public FirmwareUpgrader(IFiletype filetype, IUpgradeParamsCollection upgradeParamsCollection){
        m_Filetype = filetype;
        m_UpgradeParamsCollection = upgradeParamsCollection;
    }
    
    /**
     * Set the upgrade options (ImageTypes)
     */
    public void setUpgradeOptions(Set<EImageType> upgradeOptions) {
        // Clearing first makes each call replace the earlier selection instead of adding to it.
        m_UpgradeOptions.clear();
        m_UpgradeOptions.addAll(upgradeOptions);
    }

    /**
     * Set the device for upgrading
     */
    public void setDevice(IDevice device, String deviceName) {
        m_Device = device;

        String oldDeviceName = m_DeviceName;
        m_DeviceName = deviceName;
        
        // Objects.equals handles a null name, so a new log is created only when the name really
        // changes; setting the same device again keeps the existing log.
        if(!Objects.equals(oldDeviceName, m_DeviceName)) {
            m_UpgradeLog = new UpgradeLog(m_DeviceName);
        }
    }

    /**
     * Returns logger for Upgrade process
     */
    private UpgradeLog getUpgradeLog() {
        return m_UpgradeLog;
    }

    /**
     * Set the upgrade file with an ImageMapUMG object
     */
    public void setUpgradeFile(ImageMapUMG imageMap) {
        m_ImageMap = imageMap;
    }

    /**
     * Performs the upgrade process
     * @throws IOException
     */
    public void performUpgrade() throws IOException {
        // Deselecting firmware is not an error; it is logged as info, and the method returns
        // without contacting the device.
        if(!m_UpgradeOptions.contains(EImageType.IMAGEFIRMWARE)) {
            getUpgradeLog().logInfo(Logger.getLogger(FirmwareUpgrader.class.getName()), "Nothing to upgrade (firmware upgrade not selected)");
            return;
        }
        
        // Run before the UpgradeProcess is built, so a missing image fails before the connection
        // type is read or any device service is opened.
        checkImages();
        UpgradeProcess upgradeProc = new UpgradeProcess(m_Device, m_DeviceName, m_Filetype, m_UpgradeParamsCollection);
        upgradeProc.performUpgrade(m_ImageMap);
    }

    /**
     * Checks if an IUpdateImage is available for upgrade.
     * @throws IOException 
     */
    private void checkImages() throws IOException {
        Collection<IUpdateImage> upgradeImage = ImageTools.findImages(m_Filetype, m_ImageMap, EAggregationType.BASE);
        // Used only to name the missing image in the log and exception text.
        String imageName = ImageTools.findImageName(m_Filetype,EAggregationType.BASE, EImageType.IMAGEFIRMWARE);
        
        if(!hasImage(upgradeImage)) {
            getUpgradeLog().logError(Logger.getLogger(FirmwareUpgrader.class.getName()), String.format("%s [%s]", LOGTEXT_UPGRADEFILEMISSING, imageName));
            // The format puts the image name in brackets after the message, in both the log entry
            // and the exception.
            throw new IOException(String.format("%s [%s]", Bundle.Device_Upgrade_UMG103Plus_UpgradeFileMissing(), imageName));
        }

    }
    
    /**
     * Checks if an UpdateImage is available
     */
    private boolean hasImage(Collection<IUpdateImage> images) {
        // A null result counts the same as an empty one, so both lead to the missing-file error.
        return ((images != null) && !images.isEmpty());
    }    

}
