/*
 * Adds a warning root node to a project's tree when the project's data must be migrated. The
 * factory gives each project its own node list. That list listens to the project's state handler
 * and fires a change on any property change, so its keys are recomputed. The keys are a single
 * boolean: true yields a warning node and false yields none.
 */
package de.telranix.pasw.project.ui.premo;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.project.state.actions.ShowMigrationDialogAction;
import de.telranix.pasw.project.ui.treenodes.WarningRootNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Factory for creating additional warning root node.
 */
public class MigrationStateRootNodeFactory implements NodeFactory
{

    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

    @Override
    public NodeList createNodes( Project project )
    {
        return new NodeList(project);
    }

    private static class NodeList extends ProjectStateNodeList<Boolean>
    {

        Project m_Project;
        private final MyPropertyChangeListener myPropertyChangeListener = new MyPropertyChangeListener();
        /**
         * Read once in the constructor from the project's lookup; all later key checks use this
         * same handler.
         */
        final IProjectStateHandler m_StateHandler;


        private IProjectStateHandler getProjectStateHandler()
        {
            return m_Project.getLookup().lookup(IProjectStateHandler.class);
        }

        public NodeList(Project project)
        {
            super(project);
            this.m_Project = project;
            // This must be assigned before the registration below, which uses the handler as the
            // weak listener's source.
            this.m_StateHandler = getProjectStateHandler();

            // The weak wrapper keeps the handler from holding this list alive. The field keeps the
            // real listener reachable for as long as the list exists.
            final PropertyChangeListener pcl = WeakListeners.propertyChange(myPropertyChangeListener, m_StateHandler);
            m_StateHandler.addPropertyChangeListener(pcl);
        }

        protected List<Boolean> keys( ProjectState state )
        {
            // Checks whether any current action of the handler has exactly
            // ShowMigrationDialogAction as its unique class.
            final boolean hasMigrationAction = m_StateHandler.getActions().stream()
                                                             .map(IStateAction::getUniqueClass)
                                                             .anyMatch(ShowMigrationDialogAction.class::equals);

            // For example, state LoadingDataSystem with a migration action gives [true]. The same
            // state without that action, or any other state, gives [false].
            if( state.getName().equals("LoadingDataSystem") && hasMigrationAction ) {
                // There is always exactly one key, so only its value changes between
                // recomputations.
                return Collections.singletonList(true);
            }
            else {
                return Collections.singletonList(false);
            }
        }

        @Override
        public Node node( Boolean nodeContainer )
        {
            // A false key maps to no node, so nothing is shown until migration is needed.
            if( ! nodeContainer ) {
                return null;
            }
            return new WarningRootNode(Bundle.NeedsMigration_Title(), Bundle.NeedsMigration_Tooltip());
        }

        private class MyPropertyChangeListener implements PropertyChangeListener
        {

            @Override
            public void propertyChange( PropertyChangeEvent evt )
            {
                // The event itself is not inspected; every change triggers a full key
                // recomputation.
                fireChange();
            }

        }

    }

}
