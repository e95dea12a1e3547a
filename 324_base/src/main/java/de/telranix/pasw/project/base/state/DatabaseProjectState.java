/*
 * Names the steps a database-backed project passes through while opening, closing or recovering
 * its security realm, each with a localized display text. DatabaseProjectStateSequence and
 * StateHandler.closeProject arrange the constants into runs. StateHandler picks the drivers to run
 * by comparing each driver's source state with the current constant.
 */
package de.telranix.pasw.project.base.state;

import de.telranix.pasw.project.api.state.ProjectState;

public enum DatabaseProjectState implements ProjectState {

    /**
     * Every display name is fetched from Bundle while the enum class initialises, so a later
     * locale change does not alter these texts.
     */
    PreLoading(Bundle.DatabaseProjectState_PreLoading()),
    LoadingConfig(Bundle.DatabaseProjectState_LoadingConfig()),
    RestoreDatabase(Bundle.DatabaseProjectState_RestoreDatabase()),
    LoadingDataSystem(Bundle.DatabaseProjectState_LoadingDataSystem()),
    CheckingMigrations(Bundle.DatabaseProjectState_CheckingMigrations()),
    CheckingSecurity(Bundle.DatabaseProjectState_CheckingSecurity()),
    LoadingSubsystemsOnce(Bundle.DatabaseProjectState_LoadingSubsystemsOnce()),
    LoadingDevices(Bundle.DatabaseProjectState_LoadingDevices()),
    CheckingMigrationsWithDevices(Bundle.DatabaseProjectState_CheckingMigrationsWithDevices()),
    LoadingDeviceSubsystemsOnce(Bundle.DatabaseProjectState_LoadingDeviceSubsystemsOnce()),
    LoadingSubsystems(Bundle.DatabaseProjectState_LoadingSubsystems()),
    ClosingSubSystems(Bundle.DatabaseProjectState_ClosingSubSystems()),
    ClosingDataSystem(Bundle.DatabaseProjectState_ClosingDataSystem()),
    ClosingProject(Bundle.DatabaseProjectState_ClosingProject()),
    SecurityRealmDisconnected(Bundle.DatabaseProjectState_SecurityRealmDisconnected());
    private final String m_DisplayName;

    private DatabaseProjectState(String displayName) {
        m_DisplayName = displayName;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    @Override
    public String getName() {
        // StateHandler compares these names to decide whether a step changed the state and the
        // change listeners must be told.
        return name();
    }
}
