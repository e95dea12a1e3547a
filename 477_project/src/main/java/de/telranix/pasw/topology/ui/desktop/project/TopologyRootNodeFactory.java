/*
 * Contributes one topology root node to a project's logical view, backed by a topology folder in
 * the project directory that is created when missing. TopologyNodeList yields a single key while
 * the project state counts as ready and none otherwise. The node is built once, with a lookup
 * holding an AddNewPageSupport for the folder and the project's device manager, and a clone is
 * handed out on each request. When the Premo toggle is active and the folder has no topo or xml
 * file, no node is returned unless the force-topo system property is true.
 */
package de.telranix.pasw.topology.ui.desktop.project;

import com.google.common.collect.Sets;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.topology.ui.desktop.project.pagedata.AddNewPageSupport;
import de.telranix.pasw.topology.ui.desktop.project.treenodes.TopologyRootNode;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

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

/**
 * Adds the topology root node to the project view.
 */
public class TopologyRootNodeFactory implements NodeFactory, LookupProvider {

    private static final class TopologyNodeList extends ProjectStateNodeList<String> {

        /**
         * Built lazily on the first node call and cached under the list's monitor; callers always
         * get a clone, never this instance.
         */
        private TopologyRootNode m_TopologyRootNode = null;
        private final FileObject m_Root;
        private final Project m_Project;

        TopologyNodeList(FileObject rootDir, Project project) {
            super(project);
            m_Root = rootDir;
            m_Project = project;
        }

        @Override
        protected List<String> keys(ProjectState state) {
            List<String> result;
            if (isProjectReady(state)) {
                // The key is only a marker; node ignores its value.
                result = Collections.singletonList("Topology");
            }
            else {
                result = Collections.emptyList();
            }
            return result;
        }

        @Override
        public Node node(String key) {
            TopologyRootNode topologyRootNode;
            synchronized (this) {
                if (m_TopologyRootNode == null) {
                    //@FIXME: Set property page
                    InstanceContent content = new InstanceContent();
                    try {
                        // If the folder has no DataObject, the lookup simply lacks
                        // AddNewPageSupport and the node is still built.
                        DataObject dobj = DataObject.find(m_Root);
                        DataFolder df = (DataFolder) dobj;
                        content.add(new AddNewPageSupport(df));
                    }
                    catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    Lookup plookup = m_Project.getLookup().lookup(Project.class).getLookup();
                    content.add(plookup.lookup(IProjectDeviceManager.class));
                    Lookup lookup = new AbstractLookup(content);

                    topologyRootNode = new TopologyRootNode(m_Root, lookup);
                    m_TopologyRootNode = topologyRootNode;
                }
                else {
                    topologyRootNode = m_TopologyRootNode;
                }
            }

            /**
             * FEATURE: If this is set to true Premo Agent will always
             * show the topo folder in the project browser. If this is set to
             * false Premo Agent will show the topo folder only if a topo file
             * exists in the project.
             */
            boolean forceTopo = Boolean.parseBoolean(System.getProperty("pasw-feature-force-topo", "false"));
            if (forceTopo) {
                return topologyRootNode.cloneNode();
            }

            // With Premo inactive the node is always returned; with it active, the file count
            // decides.
            IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
            if (toggleProvider.isPremoActive() && getTopoCount() == 0) {
                return null;
            }
            else {
                return topologyRootNode.cloneNode();
            }
        }

        /**
         * Counts direct children whose extension is topo or xml, ignoring case; e.g. a.TOPO, b.xml
         * and c.txt give 2. Subfolders are not searched, and a folder named x.xml would count too.
         */
        public long getTopoCount(){
            HashSet<String> topoExtensions = Sets.newHashSet("topo", "xml");

            return Stream.of(m_Root.getChildren())
                    .filter(f -> topoExtensions.contains(f.getExt().toLowerCase()))
                    .count();
        }
    }

    @Override
    public NodeList<?> createNodes(Project project) {
        // The Project from the given project's lookup supplies both the directory and the node
        // list's project.
        Project myproject = project.getLookup().lookup(Project.class);
        FileObject projectDirectory = myproject.getProjectDirectory();
        FileObject topoDir = projectDirectory.getFileObject("topology");
        // A missing topology folder is created; if creation fails, an empty fixed node list is
        // returned instead.
        if (topoDir == null) {
            try {
                topoDir = projectDirectory.createFolder("topology");
            }
            catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        return topoDir != null ? new TopologyNodeList(topoDir, myproject) : NodeFactorySupport.fixedNodeList();
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Lookups.fixed with no arguments is empty, so nothing is added to the project lookup.
        return Lookups.fixed();
    }

}
