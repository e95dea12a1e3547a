/*
 * Builds a CSV of item counts summed over every ready project, using the
 * IPluginConfigItemsCountProvider services that InfoHelper finds. Each project's counts are merged
 * into one ordered map, which is turned into UTF-8 text and returned as a stream.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;

import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class DataExportInfo implements IErrorInfo {

    public String getFilename() {
        return "export-report-statistics.csv";
    }

    private Collection<IProject> getReadyProjects() {
        return Lookup.getDefault().lookup(IProjectListProvider.class).getAllReadyProjects();
    }

    public InputStream getData() throws Exception {

        // Insertion order keeps the CSV lines in the order keys were first seen; a key reported by
        // several projects or providers gets one summed line.
        Map<String, Integer> itemMap = new LinkedHashMap<>();

        for (Project project : this.getReadyProjects()) {
            InfoHelper.addEnergyItemsToItemMap(project, itemMap);
        }

        String mapToString = InfoHelper.mapToCSVString(itemMap);
        // The text is built fully in memory before the stream is returned.
        return IOUtils.toInputStream(mapToString, "UTF-8");
    }

    public boolean isText() {
        return true;
    }

    public Lookup getLookup() {
        return null;
    }

}
