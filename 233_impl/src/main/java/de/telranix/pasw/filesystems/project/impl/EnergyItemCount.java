/*
 * Counts, per project, the data files held in the templates, dashboards and sankeys plugin
 * configuration file systems. getItemCountMap asks the global lookup for every name provider and
 * keeps only those three names. For each one it fetches the per-project file system through
 * PluginConfigFileSystemInstanceHelper and walks its files recursively, calling putTypeInMap once
 * per valid file. The three nested classes return exactly those names.
 */
package de.telranix.pasw.filesystems.project.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.filesystems.project.api.IPluginConfigFileSystemNameProvider;
import de.telranix.pasw.filesystems.project.api.IPluginConfigItemsCountProvider;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class EnergyItemCount implements IPluginConfigItemsCountProvider {

    private static final Logger LOGGER = Logger.getLogger(EnergyItemCount.class.getName());

    @Override
    public Map<String, Integer> getItemCountMap(Project project) {
        // LinkedHashMap keeps keys in the order each name first got a file counted; a name whose
        // folder holds no files gets no key at all, not a 0.
        final Map<String, Integer> energyItemMap = new LinkedHashMap<>();

        try {

            // Use lookup to find all IPluginConfigFileSystemNameProvider interface instances
            Lookup.getDefault().lookupAll(IPluginConfigFileSystemNameProvider.class)
                .stream()
                .map(IPluginConfigFileSystemNameProvider::getPluginConfigName)
                //only support the following specific filesystems
                .filter(name -> name.matches("templates|dashboards|sankeys"))
                .forEach(name -> {

                    PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper
                            .oneInstancePerProject(project, name);

                    if (!fs.isValid() || fs == null) {
                        return;
                    }

                    //FileSystem.getRoot() returns the plugin config folder itself
                    FileObject root = fs.getRoot();
                    // getData(true) enumerates data files only, through all subfolders, so folders
                    // are never counted; e.g. three files spread over two subfolders of templates
                    // yield templates=3.
                    Enumeration<? extends FileObject> children = root.getData(true);

                    //iterate over all files, recursively
                    while (children.hasMoreElements()) {

                        final FileObject fileObject = children.nextElement();
                        if (fileObject.isValid()) {
                            //count the item under its plugin name
                            putTypeInMap(energyItemMap, name);
                        }
                    }

                });
        } catch (Exception e) {
            // Counts are written into the map as the walk goes, so after an exception the caller
            // gets whatever was counted before it rather than an empty map.
            LOGGER.log(Level.WARNING, "error getting items", e);
        }

        //return map, containing all (plugin) names as keys, having the count of their items as value
        return energyItemMap;
    }

    /**
     * Skips a null or empty type; otherwise compute stores 1 for an absent key and the old value
     * plus one for a present key, e.g. 2 becomes 3.
     */
    void putTypeInMap(Map<String, Integer> reportExportMap, String type) {
        if (!Strings.isNullOrEmpty(type)) {
            //define remapping function: start with 1, otherwise increment
            BiFunction<String, Integer, Integer> remappingFunction = (k, v) -> v == null ? 1 : new AtomicInteger(v).incrementAndGet();

            //compute new value
            reportExportMap.compute(type, remappingFunction);
        }
    }

    public static class TemplateProvider implements IPluginConfigFileSystemNameProvider {

        @Override
        public String getPluginConfigName() {
            return "templates";
        }
    }

    public static class DashboardProvider implements IPluginConfigFileSystemNameProvider {

        @Override
        public String getPluginConfigName() {
            return "dashboards";
        }
    }

    public static class SankeyProvider implements IPluginConfigFileSystemNameProvider {

        @Override
        public String getPluginConfigName() {
            return "sankeys";
        }
    }

}
