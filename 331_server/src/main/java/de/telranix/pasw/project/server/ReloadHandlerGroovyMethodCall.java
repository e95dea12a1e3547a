/*
 * Runs registered Groovy runnables on the main project's executor whenever the reload mechanism
 * calls this handler. The handler is registered as an IReloadHandler for one project type, and the
 * factory hands out one instance per Project. On each reload() it resolves the current main
 * project through the server lookup. Only the handler whose own project directory path equals the
 * main project's path submits every runnable in
 * WebAppDirectNpmGroovyRestExtend.MAP_OF_GROOVY_RUNNABLES to that project's executor. Handlers for
 * all other projects do nothing.
 */
package de.telranix.pasw.project.server;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.server.common.WebAppDirectNpmGroovyRestExtend;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Optional;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ReloadHandlerGroovyMethodCall implements IReloadHandler {

    private static final Logger LOGGER = Logger.getLogger(ReloadHandlerGroovyMethodCall.class.getName());

    /**
     * Shared across all handlers and keyed by Project, so the factory can return an existing
     * handler for a project instead of building a new one.
     */
    private static final One2OneInstanceHelper<Project, ReloadHandlerGroovyMethodCall> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    ReloadHandlerGroovyMethodCall(final Project project) {
        this.m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandlerGroovyMethodCall oneInstancePerProject(final Project project) {
        // The constructor runs only if HELPER invokes the supplier, which lets repeated factory
        // calls for the same project return the same handler.
        return HELPER.get(project, () -> new ReloadHandlerGroovyMethodCall(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        final Optional<IProject> opt = getMainProject();
        opt.ifPresent(mainProject -> {
            // Paths are compared as strings, so the match depends on identical path text rather
            // than on project object identity.
            if (this.m_Project.getProjectDirectory().getPath().equals(mainProject.getProjectDirectory().getPath())) {

                final IProjectExecutorPool pool = this.m_Project.getLookup().lookup(IProjectExecutorPool.class);
                final IProjectExecutorService executor = pool.getExecutor(null);

                // run every registered Groovy runnable on the main project's executor
                WebAppDirectNpmGroovyRestExtend.MAP_OF_GROOVY_RUNNABLES.values().forEach(executor::execute);
            }
        });
    }

    /**
     * Each step turns a null lookup result into an empty Optional. The map step yields an Optional
     * of an Optional, and orElse(Optional.empty()) flattens it, so the result is empty if any
     * lookup is missing or there is no main project.
     */
    private Optional<IProject> getMainProject() {
        return Optional.ofNullable(Lookup.getDefault().lookup(IServerLookup.class))
            .flatMap(lkp -> Optional.ofNullable(lkp.getDefault().lookup(IMainProjectProvider.class)))
            .map(IMainProjectProvider::getMainProject)
            .orElse(Optional.empty());
    }

    @Override
    @SuppressWarnings("MagicNumber")
    public int getPosition() {
        return 100_000;
    }

}
