package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;

/**
 * Version information, item selection, changelog and upgrade() all refer to the file given to
 * setUpgradeFile. upgrade() needs a connected device.
 */
public interface IUpgradeService extends IService {

    /**
     * Checks if upgrade-file can update a device of (!) any device type by checking a file-header
     * or meta-data in the file-name.
     *
     * Does NOT check if the upgrade file matches the connected device !!
     *
     * @param file upgrade-file to check
     * @return true, if this upgrade-file can update this type of device or any other device
     * @throws IOException if error occurred reading file-header
     */
    boolean acceptsUpgrade(final File file) throws IOException;

    /**
     * Does this upgrade service accept the firmware upgrade file provided by the user connected to this device type?
     *
     * For some devices the file might be the same for all devices.
     *
     * Dont use this when talking to devices, except when autoupdate is enabled.
     * To find out about upgrade compatibility to a particular device, use {@link #acceptsUpgradeForThisDevice(java.io.File)}
     * @param upgradeFile the firmware upgrade file
     * @return true if the upgrade service accepts the file for upgrading a device of the type connected to this upgrade service, false otherwise.
     * @throws IOException in case there is an I/O problem while reading the file
     * @see #acceptsUpgradeForThisDevice(java.io.File) for accepting an upgrade file for a connected device
     */
    default boolean acceptsUpgradeForDeviceType(final File upgradeFile) throws IOException {
        // Unless overridden, this gives the same answer as acceptsUpgrade, which accepts files for
        // any device type.
        return acceptsUpgrade(upgradeFile);
    }

    /**
     * This is the same as acceptsUpgradeForDeviceType, but uses information about the connected device.
     * This can only be called on services with a connected device.
     *
     * Reports whether this upgrade-service can update this specific device.
     *
     * @param upgradeFile the firmware upgrade file
     * @return True if the upgradeFile can be applied for the connected device.
     * @throws IOException
     */
    default boolean acceptsUpgradeForThisDevice(final File upgradeFile) throws IOException {
        // Unless overridden, this does not consult the connected device and returns the same
        // result as acceptsUpgrade. Implementations needing a device-specific check must override
        // it.
        return acceptsUpgrade(upgradeFile);
    }

    /**
     * Sets the current firmware upgrade file for this device.
     *
     * @param file
     * @throws IOException
     */
    void setUpgradeFile(final File file) throws IOException;

    /**
     * Returns the version information as string of the upgrade file set via {@link #setUpgradeFile(File)}.
     * Can contain meta-information other than version string.
     */
    String getVersionInformation();

    /**
     * Does this upgrade service support the given {@link EUpgradeItem}?
     * @param upgradeItem the EUpgradeItem to query for
     * @return true if the item is supported false otherwise
     * @throws NullPointerException in case the given upgradeItem is null
     */
    boolean isSupporting(EUpgradeItem upgradeItem);

    boolean contains(EUpgradeItem upgradeItem);

    /**
     * Set if the item should be upgraded or not
     * @param upgradeItem the EUpgradeItem for which to set this upgrade selection
     * @param value true if this item should be included in upgrade, false otherwise
     * @throws NoSuchElementException in case the item is unsupported or does not exist in the uploaded file
     */
    void selectUpgradeItem(EUpgradeItem upgradeItem, boolean value);

    /**
     * Check if the upgrade contains a newer version than the current installation
     */
    boolean isUpdate(EUpgradeItem upgradeItem);

    boolean hasGeneralTermsText(EUpgradeItem upgradeItem);

    /**
     * Returns the general terms text for an {@link EUpgradeItem} in the given {@link Locale}.
     * There is no automatic fallback if there's no general terms texts for a given locale.
     *
     * This method will throw an {@link IllegalArgumentException} in case the given {@link EUpgradeItem} is not supported.
     * To check support, , use {@link #isSupporting}.
     *
     * @param upgradeItem the upgradeItem for which to query for general terms texts
     * @param locale the locale in which to query. No automatic fallback is applied!
     * @return the general terms text for the given upgradeItem. Can be empty but not null.
     * @throws NullPointerException in case any of these parameters is null
     * @throws IllegalArgumentException in case the upgradeItem is unsupported.
     */
    String getGeneralTermsText(EUpgradeItem upgradeItem, Locale locale);

    /**
     * Return a Changelog string for the current file. Should return empty if no changelog available.
     */
    public String getChangelog(final Locale locale);

    /**
     * A device must be connected!
     * @throws IOException
     */
    void upgrade() throws IOException;

    /**
     * Optional Comperator to compare the version of two devices or compatible input files.
     */
    default Optional<Comparator<String>> getVersionStringComparator() {
        // Empty means no comparator is provided, so callers must handle its absence.
        return Optional.empty();
    }
}
