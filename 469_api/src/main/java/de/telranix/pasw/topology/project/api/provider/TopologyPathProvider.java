package de.telranix.pasw.topology.project.api.provider;

import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

/**
 * The path provider knows where specific project objects are located.
 */
public class TopologyPathProvider {

    private static final One2OneInstanceHelper<Project, TopologyPathProvider> HELPER = new One2OneInstanceHelper<>();

    private final Project project;

    /**
     * Private so that instances come only through oneInstancePerProject.
     */
    private TopologyPathProvider(final Project project) {
        this.project = project;
    }

    /**
     * Creates a one instance per associated project. If this method is called
     * multiple times the same instance as in the first cal everytime.
     *
     * @param project the project for this class'.
     *
     * @return a singleton of the path provider.
     */
    public static TopologyPathProvider oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<TopologyPathProvider>() {
            @Override
            public TopologyPathProvider call() throws Exception {
                return new TopologyPathProvider(project);
            }
        });
    }

    /**
     * @return the base [project]/topology folder.
     */
    public FileObject getTopologyBase() {
        return findFolderFromProjectBase("topology");
    }

    /**
     * @return the base [project]/graph folder.
     */
    public FileObject getGraphBase() {
        return findFolderFromProjectBase("graph");
    }

    private FileObject findFolderFromProjectBase(final String folder) {
        // Resolved on every call and not cached, so a folder created or deleted later is seen.
        // NetBeans returns null when the folder does not exist, and nothing is created here, so
        // callers must check for null.
        return project.getProjectDirectory().getFileObject(folder);
    }

}
