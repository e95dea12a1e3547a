/*
 * Accessors for the localized display texts of the project startup and shutdown states, each
 * fetching one key from this package's Bundle resource through NbBundle. DatabaseProjectState
 * calls each of them once per constant to set its display name. A key missing from the resource
 * therefore shows up as an exception when that enum is first initialised.
 */
package de.telranix.pasw.project.base.state;

import org.openide.util.NbBundle;

/**
 * Package-private and final with a private constructor, so it serves only as a holder of static
 * lookups for this package.
 */
final class Bundle {

    /**
     * Each method passes its key string verbatim, so renaming an entry in the properties file
     * means changing the matching literal here as well.
     */
    static String DatabaseProjectState_CheckingMigrations() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.CheckingMigrations");
    }

    static String DatabaseProjectState_CheckingMigrationsWithDevices() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.CheckingMigrationsWithDevices");
    }

    static String DatabaseProjectState_CheckingSecurity() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.CheckingSecurity");
    }

    static String DatabaseProjectState_ClosingDataSystem() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.ClosingDataSystem");
    }

    static String DatabaseProjectState_ClosingProject() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.ClosingProject");
    }

    static String DatabaseProjectState_ClosingSubSystems() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.ClosingSubSystems");
    }

    static String DatabaseProjectState_LoadingConfig() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.LoadingConfig");
    }

    static String DatabaseProjectState_LoadingDataSystem() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.LoadingDataSystem");
    }

    static String DatabaseProjectState_LoadingDeviceSubsystemsOnce() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState_LoadingDeviceSubsystemsOnce");
    }

    static String DatabaseProjectState_LoadingDevices() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState_LoadingDevices");
    }

    static String DatabaseProjectState_LoadingSubsystems() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.LoadingSubsystems");
    }

    static String DatabaseProjectState_LoadingSubsystemsOnce() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState_LoadingSubsystemsOnce");
    }

    static String DatabaseProjectState_PreLoading() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.PreLoading");
    }

    static String DatabaseProjectState_RestoreDatabase() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.RestoreDatabase");
    }

    static String DatabaseProjectState_SecurityRealmDisconnected() {
        return NbBundle.getMessage(Bundle.class, "DatabaseProjectState.SecurityRealmDisconnected");
    }

    private Bundle() {
    }
}
