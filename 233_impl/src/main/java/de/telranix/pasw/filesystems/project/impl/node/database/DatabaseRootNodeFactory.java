/*
 * Adds the database root node to a project's logical view. createNodes returns a node list that
 * exposes the single key Database once the project state is ready and nothing before. For that key
 * it builds a DatabaseRootNode over the root folder of the project's database plugin configuration
 * file system and wraps it so its lookup also holds the project. NameProvider announces the same
 * file system name to code that looks up name providers.
 */
package de.telranix.pasw.filesystems.project.impl.node.database;

import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.filesystems.project.api.IPluginConfigFileSystemNameProvider;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.loaders.DataFolder;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class DatabaseRootNodeFactory implements NodeFactory, LookupProvider {

    /**
     * name of special PluginConfigurationFS folder for database actions
     */
    private static final String PLUGIN_CONFIG_NAME = "DATABASE_ACTIONS";

    @Override
    public NodeList<?> createNodes(Project project) {
        return new DatabaseActionNodeList(project);
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Contributes nothing to the project lookup.
        return Lookups.fixed();
    }

    private static final class DatabaseActionNodeList extends ProjectStateNodeList<String> {

        private final Project m_Project;
        private final IDatabaseManager m_DatabaseManager;

        private DatabaseActionNodeList(Project project) {
            super(project);
            m_Project = project;
            // The manager is looked up once here and reused for every node this list creates.
            m_DatabaseManager = project.getLookup().lookup(IDatabaseManager.class);
        }

        @Override
        public Node node(String key) {
            // Fetched on each call rather than cached here; the helper hands back the per-project
            // instance.
            PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.databaseOneInstancePerProject(m_Project);
            DataFolder dataFolder = DataFolder.findFolder(fs.getRoot());
            Node dataNode = new DatabaseRootNode(dataFolder, m_DatabaseManager);
            // the lookup combines the project and the data folder
            return new FilterNode(dataNode, null, new ProxyLookup(
                    Lookups.singleton(m_Project),
                    dataFolder.getLookup()));
        }

        @Override
        protected List<String> keys(ProjectState state) {
            List<String> result;
            // Returning no keys before the project is ready means the node only appears after a
            // later state change.
            if (isProjectReady(state)) {
                result = Collections.singletonList("Database");
            } else {
                result = Collections.emptyList();
            }
            return result;
        }
    }

    public static class NameProvider implements IPluginConfigFileSystemNameProvider {

        @Override
        public String getPluginConfigName() {
            return PLUGIN_CONFIG_NAME;
        }

    }
}
