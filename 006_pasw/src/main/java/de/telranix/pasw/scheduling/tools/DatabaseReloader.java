/*
 * Registers in the default lookup as the database reload job starter and forwards each start to
 * DatabaseReloadJob.start, discarding its result.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.project.base.state.database.IDatabaseReloadJobStarter;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = de.telranix.pasw.project.base.state.database.IDatabaseReloadJobStarter.class)
public class DatabaseReloader implements IDatabaseReloadJobStarter {

    @Override
    public void start(Project project) {
        DatabaseReloadJob.start(project);
    }

}
