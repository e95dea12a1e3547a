package de.telranix.pasw.project.customtrees.filesystem.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;

/**
 * TreesManager
 *
 */
public class CustomTreesManager extends MultiFileSystem {

    /**
     * The one and only private HELPER
     */
    private static final One2OneInstanceHelper<Project, CustomTreesManager> HELPER = new One2OneInstanceHelper<Project, CustomTreesManager>();
    /**
     * Instances are only created inside oneInstancePerProject, as the constructor is private; the
     * HELPER maps each Project to its manager.
     */
    private static final long serialVersionUID = 1L;
    private ICustomTreeFileSystem m_UserTreeFileSystem = null;
    private final Project m_Project;

    private CustomTreesManager(final Project project) {
        // Masks set on this file system are passed on to the delegates set in getDeviceRoot.
        setPropagateMasks(true);  //propagate masks from multifilesystem to delegates
        m_Project = project;
    }

    /**
     * Returns a TreesManager for the given Project
     *
     * @param project the Project to get the TreesManager for
     * @return a TreesManager for the given Project
     */
    @ProjectServiceProvider(service = {CustomTreesManager.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static CustomTreesManager oneInstancePerProject(final Project project) {
        // The callable runs only when HELPER has to construct the manager for this project.
        return HELPER.get(project, new Callable<CustomTreesManager>() {
            @Override
            public CustomTreesManager call() throws Exception {
                return new CustomTreesManager(project);
            }
        });
    }

    /**
     * Returns the project of this manager
     *
     * @return the project of this manager
     */
    public Project getProject() {
        return m_Project;
    }

    /**
     * Returns the "devices" folder, setting up the delegates on first use
     *
     * @return the "devices" folder
     */
    public FileObject getDeviceRoot() {
        // A null field means the delegates are not set up yet. If the lookup below yields null,
        // the setup runs again on the next call.
        if (m_UserTreeFileSystem == null) {
            IProjectDeviceManager devMgr = m_Project.getLookup().lookup(IProjectDeviceManager.class);
            // The devices are reloaded before their file system is taken as the first delegate.
            // The project lookup must provide an IProjectDeviceManager.
            devMgr.reloadDevices();
            m_UserTreeFileSystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
            // The lookup result must also be a FileSystem, or the cast fails.
            setDelegates(devMgr.getFileSystem(), (FileSystem) m_UserTreeFileSystem);
        }
        // This is null when no delegate has a "devices" folder.
        return getRoot().getFileObject("devices");
    }
}
