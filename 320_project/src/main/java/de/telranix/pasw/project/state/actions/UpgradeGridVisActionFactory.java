/*
 * Registered under IProject/state/actions as the IUpgradeGridVisActionFactory service.
 * createAction returns a new UpgradeGridVisAction, whose call opens the download address read from
 * the package bundle.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IUpgradeGridVisActionFactory;
import org.openide.util.lookup.ServiceProvider;

/**
 * Factory for UpgradeGridVisAction.
 *
 * @see IUpgradeGridVisActionFactory
 * @see UpgradeGridVisAction
 */
@ServiceProvider(service = IUpgradeGridVisActionFactory.class, path = "IProject/state/actions")
public class UpgradeGridVisActionFactory implements IUpgradeGridVisActionFactory {

    public IStateAction createAction() {
        return new UpgradeGridVisAction();
    }

}
