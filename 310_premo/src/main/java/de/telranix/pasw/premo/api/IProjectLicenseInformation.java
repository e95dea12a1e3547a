/*
 * Read-only view of a project's licensing state, split into three parts: the project's identity
 * and why it may be unlicensed, the license itself with its edition, sync mode and times, and the
 * item counts measured against it.
 */
package de.telranix.pasw.premo.api;

import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.Collection;

public interface IProjectLicenseInformation {

    interface IProjectInfo {

        String localProjectPath();

        String projectStatus();

        String projectStatusDisplayName();

        String hint();

        /**
         * Gives the reason the project is unlicensed, as one of the ENotLicensedStatus values.
         */
        ENotLicensedStatus status();

        String projectUUID();
    }

    interface ILicenseInfo {

        EPremoEdition edition();

        String licenseName(); // name of the key

        ESyncType syncType();

        /**
         * Gives the outcome of the last sync attempt, which is separate from the sync mode that
         * syncType reports.
         */
        ESyncStatus syncStatus();

        long lastSyncTimeUTC();

        long activationTimeUTC();

        long expirationTimeUTC();

        long shortId();

        String lastInstallableGridVisVersion();

        String telranixIdName();

        String licenseId();

        /**
         * The expiration time of the test license
         */
        long testLicenseExpirationTimeUTC();

        /**
         * If present, this parameter describes the state of the test license
         */
        ETestLicenseState testLicenseState();

    }

    interface IItems {

        String projectName();

        long assignedItemsToProject();

        long usedItems();

        boolean hasItemsAlreadyCounted();

        Collection<String> duplicateItems();

        long unusedItems();

        long userCount();

        long deviceCount();

        long dataImports();
    }

    IProjectInfo projectInformation();

    ILicenseInfo licenseInfo();

    IItems items();

}
