/*
 * Declares one callback that starts a database reload job for a given project.
 */
package de.telranix.pasw.project.base.state.database;

import org.netbeans.api.project.Project;

public interface IDatabaseReloadJobStarter {

    void start(Project project);

}
