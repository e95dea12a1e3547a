/*
 * Guards and starts a firmware upgrade of one device. Callers supply the process description at
 * construction, then set the device, the image map and the selected image types, and call
 * performUpgrade last. If the firmware type is not selected, it only logs and returns. Otherwise
 * every mandatory target named by the description must have at least one image in the map before a
 * new UpgradeProcess is created and run, so a missing image fails with an IOException first.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageTools;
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

public class FirmwareUpgrader {

    private static final String LOGTEXT_UPGRADEFILEMISSING = "Upgrade file missing";

    private IDevice m_Device = null;
    private String m_DeviceName = null;
    /**
     * Starts as a log with no device name, so logging works before setDevice is called; setDevice
     * replaces it with a named log.
     */
    private UpgradeLog m_UpgradeLog = new UpgradeLog(null);
    private ImageMapUMG m_ImageMap = null;
    /**
     * One EnumSet instance that setUpgradeOptions refills, so the field can stay final.
     */
    private final Set<EImageType> m_UpgradeOptions = EnumSet.noneOf(EImageType.class);

    private final IUpgradeProcessDescription m_UpgradeProcessDescription;

    public FirmwareUpgrader(IUpgradeProcessDescription upgradeProcessDescription) {
        m_UpgradeProcessDescription = upgradeProcessDescription;
    }

    public void setUpgradeOptions(Set<EImageType> upgradeOptions) {
        // The set is cleared before the new options are added, so a call replaces the earlier
        // selection rather than merging with it.
        m_UpgradeOptions.clear();
        m_UpgradeOptions.addAll(upgradeOptions);
    }

    public void setDevice(IDevice device, String deviceName) {
        m_Device = device;
        String oldDeviceName = m_DeviceName;
        m_DeviceName = deviceName;
        // A new log is made only when the name changes, including the change from the initial
        // null, so repeated calls with the same name keep the same log.
        if (!Objects.equals(oldDeviceName, m_DeviceName))
            m_UpgradeLog = new UpgradeLog(m_DeviceName);
    }

    private UpgradeLog getUpgradeLog() {
        return m_UpgradeLog;
    }

    public void setUpgradeFile(ImageMapUMG imageMap) {
        m_ImageMap = imageMap;
    }

    public void performUpgrade() throws IOException {
        if (!m_UpgradeOptions.contains(EImageType.IMAGEFIRMWARE))
            getUpgradeLog().logInfo(getLogger(), "Nothing to upgrade (firmware upgrade not selected)");
        else {
            // Mandatory images are checked first, so a missing one aborts with an IOException
            // before any UpgradeProcess is built for the device.
            checkImages();
            UpgradeProcess upgradeProc = new UpgradeProcess(m_Device, m_DeviceName, m_UpgradeProcessDescription);
            upgradeProc.performUpgrade(m_ImageMap);
        }
    }

    private static Logger getLogger() {
        return Logger.getLogger(FirmwareUpgrader.class.getName());
    }

    private void checkImages() throws IOException {
        IFiletype fileType = m_UpgradeProcessDescription.getFileType();
        for (EAggregationType aggrType : m_UpgradeProcessDescription.getMandatoryImageTargets())
            checkImagesForMandatoryTarget(fileType, aggrType);
    }

    private void checkImagesForMandatoryTarget(IFiletype fileType, EAggregationType aggrType) throws IOException {
        Collection<IUpdateImage> upgradeImage = ImageTools.findImages(fileType, m_ImageMap, aggrType);
        // A null result and an empty result both count as missing. The error text carries the
        // expected image name, looked up for the firmware image type, so the message shows which
        // file is absent.
        if (!hasImage(upgradeImage)) {
            String imageName = ImageTools.findImageName(fileType, aggrType, EImageType.IMAGEFIRMWARE);
            getUpgradeLog().logError(getLogger(), String.format("%s [%s]", LOGTEXT_UPGRADEFILEMISSING, imageName));
            throw new IOException(String.format("%s [%s]", Bundle.Device_Upgrade_UMG103Plus_UpgradeFileMissing(), imageName));
        }
    }

    private boolean hasImage(Collection<IUpdateImage> images) {
        return images != null && !images.isEmpty();
    }

}
