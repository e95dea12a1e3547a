/*
 * Runs a project reload step that, only while the globally registered feature toggle reports the
 * feature active, asks the project's own manager to sync. Handlers are obtained through a static
 * helper keyed by project, and each handler keeps the project it was built for.
 */
package de.telranix.pasw.premo.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ReloadHandler implements IReloadHandler {

    private static final Logger LOGGER = Logger.getLogger(ReloadHandler.class.getName());
    private static final One2OneInstanceHelper<Project, ReloadHandler> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    public ReloadHandler(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandler oneInstancePerProject(Project project) {
        // The helper is static and shared across projects, while the supplier builds a handler
        // bound to this specific project.
        return HELPER.get(project, () -> new ReloadHandler(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        final IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        // The toggle is checked on each reload call, so switching it off stops syncing without
        // removing this handler.
        if (toggleProvider.isPremoActive()) {
            // Looked up in the project's lookup rather than the global default, so each project
            // syncs its own manager.
            final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
            premoManager.sync();
        }
    }

    @Override
    public int getPosition() {
        return 50000;
    }

}
