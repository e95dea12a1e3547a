package de.telranix.pasw.premo.api;

import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.Collection;

/**
 * Server answer to a project sync. Timestamps are epoch milliseconds UTC. licenseId() and
 * projectLicenseKey() return null when no license is assigned. alertLevel() and alertCause() are
 * read together to explain a warning.
 */
public interface IPremoProjectSyncResponse {

    /**
     * A user readable alert message for the GridVis GUI. Can be provided by IDs
     * which displays a message for the user.
     *
     * @return A user readable alert message for the GridVis GUI. Can be
     *         provided by IDs which displays a message for the user.
     */
    public String msg();

    /**
     * The amount of available items.
     *
     * @return The amount of available items.
     */
    public long availableItems();

    /**
     * The amount of used items.
     *
     * @return The amount of used items.
     */
    public long usedItems();

    /**
     * These fingerprints are used in an Essentials license in two projects.
     *
     * @return The alienated items.
     */
    public Collection<String> duplicateItems();

    /**
     * Are items assigned, which are already assigned to the current or another
     * project.
     *
     * @return true, if items are assigned, which are already assigned,
     *         otherwise false.
     */
    public boolean hasItemsAlreadyCounted();

    /**
     * Fine grained information, which can be queried for alerting the user what
     * is wrong with the license, and if there is something wrong at all.
     *
     * @return Fine grained information.
     */
    public AlertLevel alertLevel();

    /**
     * The reason for the alert level, which can be caused by missing GV
     * updates.
     *
     * @return The reason for the alert level.
     */
    public AlertCause alertCause();

    /**
     * This is a collection of all counted premo limit objects, which are
     * available for the project. This is a pure JSON mapping, which can be
     * without use for the API user.
     *
     * @return Collection of all available limits for the project.
     */
    public Collection<IPremoItem> items();

    /**
     * The timestamp (in milli seconds UTC) when the last sync happened.
     * 
     * @return syncedAt as long.
     */
    public long syncedAt();

    /**
     * The current sync type. Can be used to inform the user to connect the IDs
     * to get the latest updates.
     * 
     * @return The current sync type.
     */
    public ESyncType syncType();

    /**
     * The licensed edition.
     * 
     * @return the edition.
     */
    public EPremoEdition edition();

    /**
     * The human readable name of the license key.
     * 
     * @return The human readable name of the license key.
     */
    public String licenseName();

    /**
     * The timestamp (in milliseconds UTC) when the license has been activated.
     * 
     * @return Activation time as long
     */
    public long activationTimeUTC();

    /**
     * The timestamp (in milliseconds UTC) when the license expires.
     * 
     * @return Expiration time as long
     */
    public long expirationTimeUTC();

    /**
     * The expiration time of the test license in milliseconds UTC.
     * 
     * @return The expiration time of the test license in milliseconds UTC.
     */
    public long testLicenseExpirationTimeUTC();

    /**
     * If present, this parameter describes the state of the test license
     * 
     * @return The {@link ETestLicenseState}.
     */
    public ETestLicenseState testLicenseState();

    /**
     * The name of the Telranix id.
     * 
     * @return The name of the Telranix id.
     */
    public String telranixIdName();

    /**
     * If null, no license is assigned.
     * 
     * @return The key, or null if there is no key assigned.
     */
    public String licenseId();

    /**
     * The project's license key, which can be presented in the support system
     * to debug license problems.. If null, no license is assigned.
     * 
     * @return The project's license key, or null.
     */
    public String projectLicenseKey();

    /**
     * Short friendly ID.
     * 
     * @return the short id.
     */
    public long shortId();

    /**
     * Returned as a plain string, not a parsed version, so callers must compare versions
     * themselves.
     */
    public String lastInstallableGridVisVersion();

    /**
     * The offline item limit comes as a long minimum and, below, a double percentage. This
     * interface does not say how the two combine.
     */
    public long offlineItemLimitMin();

    public double offlineItemLimitPercentage();

    /**
     * The cause of the alert level, if set.
     */
    public static enum AlertCause {
        /**
         * NONE is the normal value. GV_VERSION_EXPIRED is the only cause declared, so any other
         * reason for YELLOW or RED leaves this at NONE.
         */
        NONE,
        GV_VERSION_EXPIRED;
    }

    /**
     * The information, which alert level has to be applied.
     */
    public static enum AlertLevel {
        /**
         * Declaration order is GREEN, YELLOW, RED. Reordering changes ordinal() and compareTo()
         * results for any code that ranks levels that way.
         */
        GREEN,
        YELLOW,
        RED;
    }
}
