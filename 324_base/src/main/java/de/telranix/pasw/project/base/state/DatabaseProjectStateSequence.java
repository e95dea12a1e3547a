/*
 * Builds the two orders of states a project's state handler walks: the full startup run, and a
 * shorter run after the security realm was disconnected. Both end in BaseProjectState.Ready, the
 * last entry, where the state worker stops.
 */
package de.telranix.pasw.project.base.state;

import de.telranix.pasw.project.api.state.BaseProjectState;

public class DatabaseProjectStateSequence {

    /**
     * Twelve states, so a fresh sequence needs eleven successful driver rounds to get from
     * PreLoading to Ready; each call returns a new sequence positioned at PreLoading.
     */
    public ProjectStateSequence createSequence() {
        return new ProjectStateSequence(
                DatabaseProjectState.PreLoading,
                DatabaseProjectState.LoadingConfig,
                DatabaseProjectState.RestoreDatabase,
                DatabaseProjectState.LoadingDataSystem,
                DatabaseProjectState.CheckingMigrations,

                DatabaseProjectState.CheckingSecurity,
                DatabaseProjectState.LoadingSubsystemsOnce,
                DatabaseProjectState.LoadingDevices,
                DatabaseProjectState.CheckingMigrationsWithDevices,

                DatabaseProjectState.LoadingDeviceSubsystemsOnce,
                DatabaseProjectState.LoadingSubsystems,

                BaseProjectState.Ready
                );
    }

    /**
     * Re-checks security and reloads subsystems without loading config, database or devices again.
     */
    public ProjectStateSequence createRealmDisconnectedSequence() {
        return new ProjectStateSequence(
                DatabaseProjectState.SecurityRealmDisconnected,
                DatabaseProjectState.CheckingSecurity,
                DatabaseProjectState.LoadingSubsystems,
                BaseProjectState.Ready
                );
    }
}
