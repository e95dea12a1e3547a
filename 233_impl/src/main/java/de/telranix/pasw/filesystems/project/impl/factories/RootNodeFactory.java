/*
 * Contributes one Export node to a project's view once the project state counts as ready, and
 * contributes an empty lookup. The node list turns the project state into keys: one "Export" key
 * when the project is ready, and none otherwise. Each key becomes a RootNode over the root folder
 * of the project's plugin configuration file system.
 */
package de.telranix.pasw.filesystems.project.impl.factories;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.RootNode;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.loaders.DataFolder;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class RootNodeFactory implements NodeFactory, LookupProvider {

  @Override
  public NodeList<?> createNodes(Project project) {
    return new ExportNodeList(project);
  }

  @Override
  public Lookup createAdditionalLookup(Lookup baseContext) {
    return Lookups.fixed();
  }

  private static final class ExportNodeList extends ProjectStateNodeList<String> {

    private final Project m_Project;

    private ExportNodeList(Project project) {
      super(project);
      m_Project = project;
    }

    @Override
    public Node node(String key) {
      // The key's value is ignored, so every key maps to the folder from the same factory call for
      // this project.
      PluginConfigurationFS fs = FileSystemFactory.oneInstancePerProject(m_Project);
      DataFolder dataFolder = DataFolder.findFolder(fs.getRoot());
      return new RootNode(dataFolder);
    }

    @Override
    protected List<String> keys(ProjectState state) {
      List<String> result;
      // While the project is not ready, the key list is empty, so no Export node is shown.
      if (isProjectReady(state)) {
        result = Collections.singletonList("Export");
      } else {
        result = Collections.emptyList();
      }
      return result;
    }
  }
}
