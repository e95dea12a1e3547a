/*
 * Adds one export report root node to a project's logical view. The node appears only when the
 * project is ready and, if the Premo feature is active, the project license covers the ESSENTIALS
 * edition. Keys are worked out from the project state; the single "Export" key yields a node built
 * on the root of the project's export report plugin configuration filesystem. A license change
 * event from the project Premo manager makes the list fire a change. The nested name provider
 * exposes the same configuration name so filesystem lookups can find it.
 */
package de.telranix.pasw.filesystems.project.impl.node.exportreport;

import de.telranix.pasw.filesystems.project.api.IPluginConfigFileSystemNameProvider;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.premo.edition.EPremoEdition;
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
import org.openide.loaders.DataFolder;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class ExportReportRootNodeFactory implements NodeFactory, LookupProvider {

    /**
     * Looked up once when the class loads; the constructor and the license check call it without a
     * null test, so they assume a registered provider.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup.getDefault()
            .lookup(IPremoFeatureToggleProvider.class);

    /**
     * NameProvider returns this same string, which is the name ExportReportCount filters on.
     */
    private final static String PLUGIN_CONFIG_NAME = "EXPORT_PLUGIN_CONFIGURATION";

    @Override
    public NodeList<?> createNodes(Project project) {
        return new ExportReportNodeList(project);
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Contributes nothing extra to the project lookup.
        return Lookups.fixed();
    }

    private static final class ExportReportNodeList extends ProjectStateNodeList<String> {

        private final Project m_Project;
        /**
         * Kept in a field because WeakListeners holds the listener only weakly, so this reference
         * keeps it alive as long as the list.
         */
        private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

        private ExportReportNodeList(Project project) {
            super(project);
            m_Project = project;
            // Refresh the nodes when the license has been changed
            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                final IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
                premoManager.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, premoManager));
            }
        }

        @Override
        public Node node(String key) {
            // Resolves the single per-project filesystem instance, so every node made for this
            // project wraps the same root folder.
            final PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(m_Project);
            DataFolder dataFolder = DataFolder.findFolder(fs.getRoot());
            return new ExportReportRootNode(dataFolder);
        }

        @Override
        protected List<String> keys(ProjectState state) {
            final List<String> result;
            // Example: a ready project with Premo active but a license not valid for ESSENTIALS
            // gets an empty list, so no node is shown.
            if (this.isProjectReady(state) && isLicensedForPremo(m_Project)) {
                // found (k,v) mapping for use in #node()
                result = Collections.singletonList("Export");
            } else {
                // empty key list will not invoke ::node(String) for which
                // the result is also specified to be nullable
                result = Collections.<String>emptyList();
            }
            return result;
        }

        private static boolean isLicensedForPremo(Project project) {
            // Without Premo active, every project counts as licensed.
            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                final IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
                return premoManager.isValidFor(EPremoEdition.ESSENTIALS);
            }
            return true;
        }

        private class MyPropChgLstnr implements PropertyChangeListener {

            /**
             * Refresh the nodes if the license changed
             *
             * @param evt
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only LICENSE_CHANGED calls fireChange on the enclosing list; every other
                // property name is ignored.
                switch (evt.getPropertyName()) {
                    case "LICENSE_CHANGED":
                        ExportReportNodeList.this.fireChange();
                        break;
                    default:
                        // NOOP
                }
            }
        }
    }

    /**
     * Name provider for the export report plugin configuration. Used to find all existing filesystems and include them
     * into the node tree if required
     */
    public static class NameProvider implements IPluginConfigFileSystemNameProvider {

        @Override
        public String getPluginConfigName() {
            // Lets lookups over all name providers find the export report configuration
            // filesystem.
            return PLUGIN_CONFIG_NAME;
        }
    }

}
