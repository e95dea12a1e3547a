/*
 * Creates a state action without arguments; the sub-interfaces only narrow its type.
 */
package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

public interface IRealmActionFactory
{
    IStateAction createAction();
}
