/*
 * Contributes at most one alarm root node to a project's logical tree through the NetBeans
 * NodeFactory service. The node list is a ProjectStateNodeList that works out its keys from the
 * project state: the single key "Alarm" when the project is licensed, ready, and its alarm system
 * has persistence; otherwise no keys. A ready project whose alarm system lacks persistence also
 * logs the database name. When the premo feature is active, license changes reported by the
 * project's premo manager make the list recompute its keys. As a LookupProvider it adds an empty
 * lookup.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmRootNode;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class AlarmRootNodeFactory
    implements NodeFactory, LookupProvider
{

    @Override
    public NodeList<?> createNodes(final Project p)
    {
        return new AlarmNodeList(p);
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext)
    {
        // Contributes nothing to the project lookup; Lookups.fixed with no arguments is empty.
        return Lookups.fixed();
    }

    private static final class AlarmNodeList
        extends ProjectStateNodeList<String>
    {

        /**
         * Static, so it is looked up once from the default lookup when the class loads and shared
         * by every project's list.
         */
        private final static IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER
                                                         = Lookup.getDefault()
                        .lookup(IPremoFeatureToggleProvider.class);

        private final Project m_Project;
        private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

        private AlarmNodeList(Project project)
        {
            super(project);
            this.m_Project = project;

            // The license listener is registered only if premo is active when the list is built;
            // turning it on later does not add one.
            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                IProjectPremoManager premoManager = (IProjectPremoManager) project.
                        getLookup().lookup(IProjectPremoManager.class);
                premoManager.
                        addPropertyChangeListener(
                                WeakListeners.propertyChange(m_PropChgLstnr,
                                                             premoManager));
            }
        }

        @Override
        public Node node(final String key)
        {
            // The key is ignored because the only key ever produced is "Alarm".
            return new AlarmRootNode(this.m_Project);
        }

        /**
         * Returns a dummy key which will be used to construct the alarm node.
         *
         * @param state The current project state.
         * @return <code>{"Alarm"}</code> if the project is licensed and ready and
         * the alarm system's persistence is available, else an empty list.
         *
         */
        @Override
        protected List<String> keys(final ProjectState state)
        {
            final IAlarmSystem as = m_Project.getLookup().lookup(IAlarmSystem.class);
            final List<String> result;
            // The license is checked first, so an unlicensed project gets no node even when it is
            // ready and has persistence.
            if (!isLicensedForPremo(m_Project)) {
                result = Collections.emptyList();
            } else if (isProjectReady(state) && as.isPersistenceAvailable()) {
                result = Collections.singletonList("Alarm");
            } else {
                result = Collections.emptyList();
                // Only a ready project without persistence is logged; a project that is not ready
                // yields an empty list silently.
                if (isProjectReady(state) && !as.isPersistenceAvailable()) {
                    final IDatabaseManager dbMgr
                                           = m_Project.getLookup().lookup(IDatabaseManager.class);
                    // The database is resolved only to name it in the log message.
                    final IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
                    Logger.getLogger(AlarmNodeList.class.getName())
                            .log(Level.INFO,
                                 String.format("Alarm System DISABLED for database type '%s'",
                                               db.getName()));
                }
            }
            return result;
        }

        private static boolean isLicensedForPremo(final Project project)
        {
            // With premo inactive, every project counts as licensed and the manager is not
            // consulted.
            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                final IProjectPremoManager premoManager = (IProjectPremoManager) project
                        .getLookup().lookup(IProjectPremoManager.class);
                // Requires validity for the STANDARD edition.
                return premoManager.isValidFor(EPremoEdition.STANDARD);
            }

            return true;
        }

        /**
         * Fires a refresh of this node factory if corresponding event in premo
         * manager has occured.
         *
         */
        private class MyPropChgLstnr
            implements PropertyChangeListener
        {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                switch (evt.getPropertyName()) {
                    // A license change can add or remove the alarm node, so a change is fired and
                    // the keys are computed again against the new license state.
                    case "LICENSE_CHANGED":
                        fireChange();
                        break;
                    default:
                        //do nothing
                }
            }
        }
    }

}
