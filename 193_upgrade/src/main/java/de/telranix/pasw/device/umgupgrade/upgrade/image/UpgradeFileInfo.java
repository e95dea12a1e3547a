package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.services.impl.deviceupgrade.GeneralTermsUpgradeInfoMap;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Collected information of upgrade zip-file analysis.
 * <ul>
 * <li>Images: Storage of all image descriptions of the upgrade file.
 * <li>Change logs, firmware/homepage flags and general terms information.
 * </ul>
 */
public class UpgradeFileInfo {
    private boolean m_ContainsFirmware = false;
    private boolean m_ContainsHomePage = false;
    private final Map<String, ImageDescription> m_Name2Image = new HashMap<>();
    private final Map<EChangeLogType, String> m_ChangeLogs = new EnumMap<>(EChangeLogType.class);

    private ImageDescription m_MainBinaryDescr = null;
    private final GeneralTermsUpgradeInfoMap m_GTCMap = new GeneralTermsUpgradeInfoMap();

    /**
     * Resets every field, including the general terms map, so one instance can be reused to
     * analyse another upgrade file.
     */
    public void clear() {
        m_ContainsFirmware = false;
        m_ContainsHomePage = false;
        m_ChangeLogs.clear();
        m_Name2Image.clear();
        m_MainBinaryDescr = null;
        m_GTCMap.clear();
    }

    /**
     * @return version string of the main binary, or {@code null} if none is known
     */
    public String getFirmwareVersion() {
        final IImageHeader imgHeader = m_MainBinaryDescr == null ? null : m_MainBinaryDescr.getImageHeader();
        return imgHeader == null ? null : imgHeader.getVersionString();
    }

    /**
     * @return date string of the main binary, or {@code null} if none is known
     */
    public String getFirmwareDate() {
        final IImageHeader imgHeader = m_MainBinaryDescr == null ? null : m_MainBinaryDescr.getImageHeader();
        return imgHeader == null ? null : imgHeader.getDateString();
    }

    /**
     * @return types of the change logs that were added
     */
    public Collection<EChangeLogType> getAvailChangeLogs() {
        return m_ChangeLogs.keySet();
    }

    /**
     *
     * @param changeLogType type of changelog
     * @param changeLog change log text
     */
    public void addChangeLog(final EChangeLogType changeLogType, final String changeLog) {
        // Adding the same type again replaces the earlier text.
        m_ChangeLogs.put(changeLogType, changeLog);
    }

    /**
     *
     * @param changeLogType type of changelog
     * @return trimmed change log, empty if information not present
     */
    public String getChangeLog(final EChangeLogType changeLogType) {
        final String result = m_ChangeLogs.get(changeLogType);
        // A missing entry yields an empty string instead of null. Stored text is trimmed when
        // read, not when added.
        return result == null ? "" : result.trim();
    }

    /**
     * @param uniquename unique file path
     * @param imgDescr image description
     */
    public void addImage(final String uniquename, final ImageDescription imgDescr) {
        // Adding under an existing path replaces the earlier description. A null description is
        // stored as well but never becomes the main binary.
        m_Name2Image.put(uniquename, imgDescr);
        final IImagefileType imgFileType = imgDescr == null ? null : imgDescr.getImageFileType();
        final EAggregationType aggrType = imgFileType == null ? null : imgFileType.getAggregationType();
        // If several BASE images are added, the last one becomes the main binary. Replacing its
        // map entry with a non-BASE image does not reset this reference.
        if (EAggregationType.BASE.equals(aggrType)) {
            // storing main binary reference here
            m_MainBinaryDescr = imgDescr;
        }
    }

    public boolean hasImages() {
        return !m_Name2Image.isEmpty();
    }

    /**
     * @return all image descriptions that were added
     */
    public Collection<ImageDescription> getImageDescriptions() {
        return m_Name2Image.values();
    }

    /**
     * This is a setter despite its name. It only records the flag and does not inspect the added
     * images.
     */
    public void isContainingFirmware(final boolean containsFW) {
        m_ContainsFirmware = containsFW;
    }

    public boolean hasFirmware() {
        return m_ContainsFirmware;
    }

    /**
     * This is a setter as well. The flag is independent of the images that were added.
     */
    public void isContainingHomepage(final boolean containsHP) {
        m_ContainsHomePage = containsHP;
    }

    public boolean hasHomePage() {
        return m_ContainsHomePage;
    }

    public GeneralTermsUpgradeInfoMap getUpgradeGTCInfo() {
        return m_GTCMap;
    }
}
