/*
 * Creates a new ShowRealmLoginAction on each createAction call, exposing login as an IStateAction.
 */
package de.telranix.pasw.securityui.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IRealmLoginActionFactory;

public class RealmLoginActionFactory implements IRealmLoginActionFactory {

    @Override
    public IStateAction createAction() {
        return new ShowRealmLoginAction();
    }

}
