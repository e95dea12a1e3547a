/*
 * Adds no members and differs from IRealmActionFactory only by its type.
 */
package de.telranix.pasw.project.base.state.actions;

public interface IRealmOverviewActionFactory extends IRealmActionFactory
{

}
