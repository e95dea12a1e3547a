/*
 * Adds a time management entry to each project's node tree. createNodes returns a node list that
 * shows the single root node only while the project is ready and licensed. The list recomputes its
 * keys from the project state. When premo is active, it also listens for license changes on the
 * project's premo manager and signals a change so the keys are evaluated again. No extra content
 * is added to the project lookup.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * This factory creates the entry for the time management node at the project
 * level and the corresponding {@link TMNodeList} that will contain the
 * different nodes for the different time management types.
 */
public class TMRootNodeFactory implements NodeFactory, LookupProvider {

    private static final String KEY_TIMEMANAGEMENT_NODE = "TimeManagement";

    @Override
    public NodeList<?> createNodes(Project project) {
        return new TMNodeList(project);
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        return Lookups.fixed();
    }

    /**
     * Contains the node for the time management and destroys or creates it
     * again depending on the readiness of the project and the validity of the
     * set licenses.
     */
    private static final class TMNodeList extends ProjectStateNodeList<String> {
        private final Project m_Project;

        private TMNodeList(Project project) {
            super(project);
            m_Project = project;
            // The listener field is already set here because instance field initializers run
            // before the constructor body. It is attached weakly, so the premo manager does not
            // hold this list strongly.
            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
                premoManager.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, premoManager));
            }
        }

        @Override
        public Node node(String key) {
            // Any other key yields no node, and the root node itself is null if the license is
            // rejected when it is created.
            return KEY_TIMEMANAGEMENT_NODE.equals(key) ?
                    TMRootNode.create(m_Project) : null;
        }

        @Override
        protected List<String> keys(ProjectState state) {
            List<String> result;
            // Either zero or one key is returned, so at most one time management root node appears
            // per project.
            if (isProjectReady(state) && TMRootNode.isLicensed(m_Project)) {
                result = Collections.singletonList(KEY_TIMEMANAGEMENT_NODE);
            } else {
                result = Collections.emptyList();
            }
            return result;
        }

        private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup
                .getDefault()
                .lookup(IPremoFeatureToggleProvider.class);

        /**
         * Kept in a field because the weak wrapper alone would let the listener be garbage
         * collected.
         */
        private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

        private class MyPropChgLstnr implements PropertyChangeListener {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                switch (evt.getPropertyName()) {
                    case "LICENSE_CHANGED":
                        fireChange();
                        break;
                    default:
                }
            }
        }
    }
}
