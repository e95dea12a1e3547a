/*
 * Registered under IProject/state/actions as the IShowLicenseManagerActionFactory service. Each
 * call returns a new ShowLicenseManagerAction, which repeats its configuration lookup.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IShowLicenseManagerActionFactory;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IShowLicenseManagerActionFactory.class, path = "IProject/state/actions")
public class ShowLicenseManagerActionFactory implements IShowLicenseManagerActionFactory {
    public IStateAction createAction() {
        return new ShowLicenseManagerAction();
    }
}
