/*
 * Adds a single Jasic root node to project views, backed by the project's "jasic" folder, and adds
 * nothing to the project lookup. createNodes creates the folder when it is missing. JasicNodeList
 * offers the key "Jasic" only while the project state counts as ready. It builds the root node
 * once, lazily, with an AddNewJasicSupport for the folder in its lookup, and each node request
 * returns a clone of that cached node.
 */
package de.telranix.pasw.project.jasic;

import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.project.jasic.actions.AddNewJasicSupport;
import de.telranix.pasw.project.jasic.treenodes.JasicRootNode;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

public class JasicRootNodeFactory implements NodeFactory, LookupProvider {

	public JasicRootNodeFactory() {
	}

	/**
	 * Creates the project's "jasic" folder on first use. If it does not exist and creation fails,
	 * an empty node list is returned.
	 */
	@Override
	public NodeList<?> createNodes(Project project) {
		FileObject projectDirectory = project.getProjectDirectory();
		FileObject jasicDir = projectDirectory.getFileObject("jasic");
		if (jasicDir == null) {
			try {
				jasicDir = projectDirectory.createFolder("jasic");
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
		// When there is no folder, for example because creation threw, the view gets a fixed list
		// with no nodes.
		return jasicDir != null ? new JasicNodeList(jasicDir, project) : NodeFactorySupport.fixedNodeList();
	}

	@Override
	public Lookup createAdditionalLookup(Lookup baseContext) {
		// Returns an empty fixed lookup.
		return Lookups.fixed();
	}

	private final class JasicNodeList extends ProjectStateNodeList<String> {

		/**
		 * Created on the first node call under the list's own lock, then reused.
		 */
		private JasicRootNode m_JasicRootNode = null;

		private final FileObject m_Root;
		private final Project m_Project;

		JasicNodeList(FileObject rootDir, Project project) {
			super(project);
			m_Root = rootDir;
			m_Project = project;
		}

		@Override
		protected List<String> keys(ProjectState state) {
			List<String> result;
			// The key list stays empty while the project is not ready, so no node is offered.
			if (isProjectReady(state)) {
				result = Collections.singletonList("Jasic");
			} else {
				result = Collections.emptyList();
			}
			return result;
		}

		@Override
		public Node node(String key) {
			JasicRootNode jasicRootNode;
			synchronized (this) {
				if (m_JasicRootNode == null) {
					InstanceContent content = new InstanceContent();
					try {
						DataObject dataObject = DataObject.find(m_Root);
						// The folder's data object is cast to DataFolder. If the data object
						// cannot be found, the node's lookup has no AddNewJasicSupport.
						DataFolder df = (DataFolder) dataObject;
						content.add(new AddNewJasicSupport(df));
					} catch (DataObjectNotFoundException ex) {
						Exceptions.printStackTrace(ex);
					}
					Lookup lookup = new AbstractLookup(content);
					jasicRootNode = new JasicRootNode(m_Root, m_Project, lookup);
					m_JasicRootNode = jasicRootNode;
				} else {
					jasicRootNode = m_JasicRootNode;
				}
			}
			// Each request gets its own clone, while every clone shares the one cached original.
			return jasicRootNode.cloneNode();
		}
	}
}
