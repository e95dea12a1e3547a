/*
 * Reconnects the user database through the StateDriver found under the "SecurityManager" lookup
 * path. It does not use the project argument, and exceptions from the reconnect reach the caller.
 */
package de.telranix.pasw.project.base.state.actions;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.securitymediator.StateDriver;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Implementation for {@code IDatabaseRestarter} for user databases.
 *
 */
@ServiceProvider(service = de.telranix.pasw.project.base.state.actions.IDatabaseRestarter.class)
public class UserDatabaseRestarter implements IDatabaseRestarter {

    @Override
    public void execute(Project project) throws Exception {
        StateDriver stateDriver = Lookups.forPath("SecurityManager").lookup(StateDriver.class);
        stateDriver.tryToReconnectUserDB();
    }

}
