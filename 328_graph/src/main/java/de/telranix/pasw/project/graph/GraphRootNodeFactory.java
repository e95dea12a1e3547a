/*
 * Adds a graph entry to a project's logical view and a graph desktop window to its lookup.
 * createNodes makes sure a "graph" folder exists under the project directory and returns a node
 * list. That list shows a single root node only while the project is ready. createAdditionalLookup
 * schedules creation of the GraphDesktopTopComponent on the Swing event thread and publishes it in
 * the lookup it returns. The InstantGraphOpener put into the root node's lookup later fetches that
 * desktop from the project lookup, again on the event thread, and opens and activates it.
 */
package de.telranix.pasw.project.graph;

import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.treenodes.GraphChildFactory;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;
import de.telranix.pasw.project.ui.opener.IInstantOpener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class GraphRootNodeFactory implements NodeFactory, LookupProvider {

    @Override
    public NodeList<?> createNodes(Project project) {
        // graphDir can be null when the folder is missing and cannot be created; it is passed on
        // unchanged.
        FileObject graphDir = tryCreateDirectory(project);
        return new GraphNodeList(graphDir, project);
    }

    private FileObject tryCreateDirectory(Project project) {
        FileObject projectDirectory = project.getProjectDirectory();

        // An existing folder is reused; a new one is created only if no "graph" entry is found.
        FileObject result = projectDirectory.getFileObject("graph");
        if (result == null) {
            try {
                result = projectDirectory.createFolder("graph");
            } catch (IOException ex) {
                // Failure is only reported, and the method then returns null.
                Exceptions.printStackTrace(ex);
            }
        }

        return result;
    }

    @Override
    public Lookup createAdditionalLookup(final Lookup base) {
        final InstanceContent content = new InstanceContent();

        // The desktop is a Swing component, so it is built on the event thread; the returned
        // lookup starts out empty and holds the desktop only after this runnable has run.
        Runnable graphDesktopCreator = new Runnable() {

            @Override
            public void run() {
                GraphDesktopTopComponent desktop = new GraphDesktopTopComponent();
                desktop.setProject(base.lookup(Project.class));
                content.add(desktop);
            }

        };
        SwingUtilities.invokeLater(graphDesktopCreator);

        // Backed by the same content the runnable fills, so lookups see the desktop once it is
        // added.
        return new AbstractLookup(content);
    }

    private static final class GraphNodeList extends ProjectStateNodeList<String> {

        /**
         * Created on the first node() call and reused afterwards; access is guarded by
         * synchronizing on this list.
         */
        private GraphRootNode m_GraphRootNode = null;

        private final FileObject m_Root;

        private GraphNodeList(FileObject rootDir, Project project) {
            super(project);
            m_Root = rootDir;
        }

        @Override
        public Node node(String key) {
            final GraphRootNode graphRootNode;
            // The lock makes sure concurrent calls create only one root node; the clone is made
            // outside the lock.
            synchronized (this) {
                if (m_GraphRootNode == null) {
                    m_GraphRootNode = new GraphRootNode(m_Root, getProject());
                }
                graphRootNode = m_GraphRootNode;
            }
            // Every key gets a clone of the same root, so the shared node is never handed out
            // directly.
            return graphRootNode.cloneNode();
        }

        @Override
        protected List<String> keys(ProjectState state) {
            List<String> result;
            // Example: a ready project yields ["Graph"] and so exactly one root node; any other
            // state yields no keys and hides the node.
            if (isProjectReady(state)) {
                result = Collections.singletonList("Graph");
            } else {
                result = Collections.emptyList();
            }
            return result;
        }

    }

    private static final class GraphRootNode extends AbstractNode {

        public GraphRootNode(FileObject rootDir, final Project project) {
            this(rootDir, project, new InstanceContent());
        }

        public GraphRootNode(FileObject rootDir, final Project project, InstanceContent content) {
            // Children are built asynchronously from the graph folder; the lookup is backed by
            // content, which is filled below.
            super(Children.create(new GraphChildFactory(rootDir), true), new AbstractLookup(content));

            setDisplayName(ResourceTool.getResource("GraphRootNode.Title"));
            setIconBaseWithExtension("de/telranix/pasw/project/graph/images/graph.png");

            // Actions working on this node can find the project and the opener in its lookup.
            content.add(project);
            content.add(new InstantGraphOpener(project));
        }

        @Override
        public HelpCtx getHelpCtx() {
            return new HelpCtx("funktionen_graphenfenster_htm");
        }

    }

    private static final class InstantGraphOpener implements IInstantOpener {

        private final Project m_Project;

        public InstantGraphOpener(Project project) {
            m_Project = project;
        }

        @Override
        public void open() {
            // open may be called from any thread; the window work is moved to the event thread.
            SwingUtilities.invokeLater(this::openEDT);
        }

        public void openEDT() {
            // Relies on the desktop that createAdditionalLookup added to the project lookup.
            GraphDesktopTopComponent desktop = m_Project.getLookup().lookup(GraphDesktopTopComponent.class);
            if (!desktop.isOpened()) {
                desktop.setVisible(true);
                desktop.open();
            }
            // Runs whether or not the window was already open, so an open desktop is only brought
            // to the front.
            desktop.requestActive();
        }
    }

}
