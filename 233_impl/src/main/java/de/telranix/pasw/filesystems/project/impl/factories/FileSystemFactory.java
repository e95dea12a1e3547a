/*
 * Gives out plugin configuration file systems keyed by project. A shared static helper receives
 * each project together with a creator. The creator builds the file system under the
 * EXPORT_PLUGIN_CONFIGURATION key with an empty lookup.
 */
package de.telranix.pasw.filesystems.project.impl.factories;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class FileSystemFactory {

  private static final String EXPORT_PLUGIN_CONFIGURATION = "EXPORT_PLUGIN_CONFIGURATION";

  private static final One2OneInstanceHelper<Project, PluginConfigurationFS> HELPER = new One2OneInstanceHelper<Project, PluginConfigurationFS>();

  private FileSystemFactory() {
  }

  public static PluginConfigurationFS oneInstancePerProject(final Project project) {

    // A creator is passed rather than a finished file system. The helper therefore decides whether
    // to build a new one or return an instance it already holds for the project.
    return HELPER.get(project, new Callable<PluginConfigurationFS>() {
      @Override
      public PluginConfigurationFS call() throws Exception {
        return PluginConfigurationFileSystemFactory.getFor(project, EXPORT_PLUGIN_CONFIGURATION, Lookup.EMPTY);
      }
    });
  }

}
