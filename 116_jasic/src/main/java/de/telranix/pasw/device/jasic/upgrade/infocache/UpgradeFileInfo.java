package de.telranix.pasw.device.jasic.upgrade.infocache;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.service.services.impl.deviceupgrade.GeneralTermsUpgradeInfoMap;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;
import de.telranix.pasw.device.jasic.upgrade.upgradefiledescr.IUpgradeProcessDescription;
import de.telranix.pasw.device.jasic.upgrade.upgradefiledescr.UpgradeDescriptionEmptyImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * combination of different collected data of one single upgrade-File.
 * (includes base-parameters set in {@link InfoCacheKey}).
 */
public class UpgradeFileInfo {
    /**
     * This is the shared fallback returned while no description has been set, so
     * getUpgradeDescription never returns null.
     */
    private static final IUpgradeProcessDescription UPGRADE_DESCR_DEFAULT = new UpgradeDescriptionEmptyImpl();

    /**
     * contains all images available in the current update-file.
     */
    private final List<ImageInfo> m_ImageInfos = new ArrayList<>();

    /**
     * the changelogs contained, per changelog-type.
     */
    private final Map<EChangeLogType, String> m_ChangeLogs = new EnumMap<>(EChangeLogType.class);

    /**
     * set of all the upgrade-items contained in the current upgrade-file.
     */
    private final Set<EUpgradeItem> m_ContainedItems = EnumSet.noneOf(EUpgradeItem.class);

    /**
     * GTC-infos of the current upgrade-file.
     */
    private final GeneralTermsUpgradeInfoMap m_GTCMap = new GeneralTermsUpgradeInfoMap();

    /**
     * set of the homepage-directories contained in the current upgrade-file.
     */
    private Set<DirTypes> m_HomePageDirSet = Collections.synchronizedSet(EnumSet.noneOf(DirTypes.class));

    /**
     * Empty means no description has been set. When one is set, this holds the result of its
     * copy(), not the caller's object.
     */
    private Optional<IUpgradeProcessDescription> m_UpgradeDescription = Optional.empty();

    private final String m_UpgradeFilePath;
    private final String m_ExpectedUpgradeFile;
    private final String m_ExpectedDeviceType;

    public UpgradeFileInfo(final String upgradeFilePath, final String expectedUpgradeFile, final String expectedDeviceType) {
        m_UpgradeFilePath = upgradeFilePath;
        m_ExpectedUpgradeFile = expectedUpgradeFile;
        m_ExpectedDeviceType = expectedDeviceType;
    }

    public String getUpgradeFilePath() {
        return m_UpgradeFilePath;
    }

    public String getExpectedUpgradeFile() {
        return m_ExpectedUpgradeFile;
    }

    /**
     * clear all collected data.
     */
    public void clear() {
        // The path, expected file and expected device type are kept. Only the data collected from
        // the file is dropped.
        m_ImageInfos.clear();
        m_ContainedItems.clear();
        m_ChangeLogs.clear();
        m_GTCMap.clear();
        m_HomePageDirSet.clear();
        m_UpgradeDescription = Optional.empty();
    }

    /**
     * add an image to the image-list. (if not already included)
     *
     * @param imageInfo the image to add
     */
    public void addImageInfo(final ImageInfo imageInfo) {
        // Duplicates are found through ImageInfo.equals, so a second entry differing only in name
        // case or version spelling is not added. The list keeps insertion order.
        if (!m_ImageInfos.contains(imageInfo)) {
            m_ImageInfos.add(imageInfo);
        }
    }

    /**
     * @return the firmware-version string of the first terminal-image in the image-list.
     */
    public Optional<String> getFirmwareVersionString() {
        return getTerminalBinary().map(ImageInfo::getFirmwareVersionString);
    }

    /**
     * @return the firmware-version of the first terminal-image in the image-list.
     */
    public Optional<Float> getFirmwareVersion() {
        // If the terminal image's version did not parse, the mapping yields null, and the result
        // is empty even though a terminal image exists.
        return getTerminalBinary().map(ImageInfo::getFirmwareVersion);
    }

    /**
     * @return the firmware-release-date of the first terminal-image in the image-list.
     */
    public Optional<String> getReleaseDate() {
        return getTerminalBinary().map(ImageInfo::getReleaseDate);
    }

    private Optional<ImageInfo> getTerminalBinary() {
        // Only the first terminal image in insertion order counts. Later ones are ignored by every
        // getter that relies on this.
        return m_ImageInfos.stream().filter(ImageInfo::isTerminalImage).findFirst();
    }

    /**
     * @return the imageInfo for the given name.
     *
     * @param imageName name to search for
     */
    public ImageInfo getImageInfo(final String imageName) {
        // Returns null when no image name matches, ignoring case.
        return m_ImageInfos.stream()
                .filter(imageInfo -> imageInfo.getImageName().equalsIgnoreCase(imageName))
                .findFirst().orElse(null);
    }

    /**
     * @return all the changlogtype which are available.
     */
    public Collection<EChangeLogType> getAvailChangeLogs() {
        // This is the live key view of the map, not a copy.
        return m_ChangeLogs.keySet();
    }

    /**
     * set a change-log to the given type.
     *
     * @param changeLogType language of changelog to write
     * @param changeLog changelog to set
     */
    public void addChangeLog(final EChangeLogType changeLogType, final String changeLog) {
        m_ChangeLogs.put(changeLogType, changeLog);
    }

    /**
     * request the requested changeLog.
     *
     * @param changeLogType language of changelog to read
     *
     * @return the requested changelog.
     */
    public String getChangeLog(final EChangeLogType changeLogType) {
        // A missing changelog gives "". A stored one is returned with surrounding whitespace
        // trimmed.
        return Optional.ofNullable(m_ChangeLogs.get(changeLogType)).map(String::trim).orElse("");
    }

    /**
     * add the given type to the list of contained items.
     *
     * @param itemToAdd item to add
     */
    public void addContainedItem(final EUpgradeItem itemToAdd) {
        m_ContainedItems.add(itemToAdd);
    }

    /**
     * @return <code>true</code> if the given item is contained.
     *
     * @param upgradeItem item to search for
     */
    public boolean isContained(final EUpgradeItem upgradeItem) {
        return m_ContainedItems.contains(upgradeItem);
    }

    /**
     * add the given directory-type to the list of homepage-entries.
     *
     * @param homePageDirToAdd homepage type to add
     */
    public void addHomePageDir(final DirTypes homePageDirToAdd) {
        m_HomePageDirSet.add(homePageDirToAdd);
    }

    /**
     * @return the set of all containd home-page-folders.
     */
    public Set<DirTypes> getHomePageVersionsInUpgrade() {
        // This returns the live synchronized set itself, so callers see later additions and
        // clear().
        return m_HomePageDirSet;
    }

    /**
     * @return the {@link GeneralTermsUpgradeInfoMap}, if available (otherwise equals to an empty map).
     */
    public GeneralTermsUpgradeInfoMap getUpgradeGTCInfo() {
        return m_GTCMap;
    }

    /**
     * @return all the available images used in the given upgrade-file,
     * filtered for the given firmware-version.
     *
     * @param fwVersion the firmware-version to check for.
     */
    public List<String> getUpgradeImages(final Float fwVersion) {
        // The version is scaled to thousandths and rounded, e.g. 1.234f gives 1234. A null version
        // is passed on as null.
        final Integer fwVersionAsInt = (fwVersion == null) ? null : Math.round(fwVersion * 1000.0F);
        return getUpgradeDescription().getSortedImages(fwVersionAsInt, getExpectedUpgradeFile()
        );
    }

    /**
     * @return the read upgrade-description.
     */
    private IUpgradeProcessDescription getUpgradeDescription() {
        return m_UpgradeDescription.orElse(UPGRADE_DESCR_DEFAULT);
    }

    /**
     * set the given upgrade-description.
     *
     * @param upgradeDescription upgradeDescription to set.
     */
    public void setUpgradeDescription(final IUpgradeProcessDescription upgradeDescription) {
        // A null description stores empty, so the shared default is used afterwards.
        m_UpgradeDescription = Optional.ofNullable(upgradeDescription).map(IUpgradeProcessDescription::copy);
    }

    /**
     * @return the name of the upgrade-image. or the expected name (if the upgrade-description is not available)
     */
    public String getUpgradeImage() {
        // Falls back to the expected file name whenever the description returns null for the
        // image.
        return Optional.ofNullable(getUpgradeDescription().getUpgradeImage()).orElse(m_ExpectedUpgradeFile);
    }

    /**
     * @return <code>true</code> if the deviceType of the upgrade-file is identical to the deviceType to verify for.
     */
    public boolean isCorrectDeviceType() {
        return getUpgradeDescription().isCorrectDeviceType(m_ExpectedDeviceType);
    }

}
