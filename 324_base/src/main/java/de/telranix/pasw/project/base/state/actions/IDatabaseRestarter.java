package de.telranix.pasw.project.base.state.actions;

import org.netbeans.api.project.Project;

/**
 * Execute the database restart without user interaction for connecting to
 * database again.
 *
 * @see IStateAction
 */
public interface IDatabaseRestarter {

    /**
     * Try to restart the database.
     *
     * @param project That manages the database.
     * @throws Exception On problems during database restart.
     */
    void execute(Project project) throws Exception;
}
