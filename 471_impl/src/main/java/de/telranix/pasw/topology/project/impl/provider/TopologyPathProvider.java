/*
 * Gives each project one path provider that resolves the topology and graph folders as children of
 * the project directory. The folders are looked up on every call and are not cached.
 */
package de.telranix.pasw.topology.project.impl.provider;

import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.topology.project.api.ITopologyPathProvider;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.filesystems.FileObject;

public class TopologyPathProvider implements ITopologyPathProvider {

	/**
	 * Keeps one instance per project, so every lookup of this service for a project gets the same
	 * object.
	 */
	private static final One2OneInstanceHelper<Project, ITopologyPathProvider> HELPER = new One2OneInstanceHelper();

	private final Project m_Project;

	private TopologyPathProvider(Project project) {
		m_Project = project;
	}

	@ProjectServiceProvider(service = ITopologyPathProvider.class, projectType = "de-telranix-pasw-project-GridVisProject")
	public static ITopologyPathProvider oneInstancePerProject(Project project) {
		return HELPER.get(project, () -> new TopologyPathProvider(project));
	}

	@Override
	public FileObject getTopologyBase() {
		return findFolderFromProjectBase("topology");
	}

	@Override
	public FileObject getGraphBase() {
		return findFolderFromProjectBase("graph");
	}

	private FileObject findFolderFromProjectBase(String folder) {
		// getFileObject returns null when the child does not exist, so callers get null for a
		// missing folder.
		return m_Project.getProjectDirectory().getFileObject(folder);
	}

}
