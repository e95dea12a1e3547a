/*
 * Registered under IProject/state/actions as the IRealmOverviewActionFactory service. Each
 * createAction call builds a new ShowRealmOverviewAction, which resolves the security overview
 * window action from the configuration file system.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IRealmOverviewActionFactory;
import org.openide.util.lookup.ServiceProvider;

/**
 * Default implementation for IRealmOverviewActionFactory
 * @see IRealmOverviewActionFactory
 * @see IStateAction
 * @see ShowRealmOverviewAction
 */
@ServiceProvider(service = IRealmOverviewActionFactory.class, path = "IProject/state/actions")
public class RealmOverviewActionFactory implements IRealmOverviewActionFactory {

    public IStateAction createAction() {
        return new ShowRealmOverviewAction();
    }

}
