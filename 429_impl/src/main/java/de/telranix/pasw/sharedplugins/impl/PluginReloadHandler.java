/*
 * Reloads every shared plugin manager found in a project's lookup when the reload framework calls
 * this handler. The annotated factory method registers the handler for one project type and gets
 * instances through a static helper keyed by project. The Callable builds a new handler only when
 * that helper asks for one. reload queries the lookup at call time, so managers added to the
 * project later are included.
 */
package de.telranix.pasw.sharedplugins.impl;

import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class PluginReloadHandler implements IReloadHandler {

    private final static One2OneInstanceHelper<Project, PluginReloadHandler> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    public PluginReloadHandler(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = IReloadHandler.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static PluginReloadHandler oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<PluginReloadHandler>() {
            @Override
            public PluginReloadHandler call() throws Exception {
                return new PluginReloadHandler(project);
            }
        });
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        // Each manager is reloaded on its own. A PluginException from one is logged as a warning
        // and the loop continues with the rest, so reload itself never throws it.
        Collection<? extends ISharedPluginManager> lookupAll = m_Project.getLookup().lookupAll(ISharedPluginManager.class);
        for (ISharedPluginManager sharedPluginManager : lookupAll) {
            try {
                sharedPluginManager.reload();
            } catch (PluginException ex) {
                Logger.getLogger(PluginReloadHandler.class.getName()).log(Level.WARNING, "Reload plugins failed!", ex);
            }
        }
    }

    @Override
    public int getPosition() {
        return 50_000;
    }

}
