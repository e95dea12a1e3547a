/*
 * Dispatches metadata reads and uploads by graph-designer item type. Report and Dashboard go to
 * their own readers and uploaders; any other type yields an empty map or does nothing. A read
 * first locates the data file named by the uuid in a plugin-configuration file system, then hands
 * that file to the type's reader.
 */
package de.telranix.pasw.graphdesigner.impl;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.common.MetaReader;
import de.telranix.pasw.graphdesigner.impl.dashboard.DashboardConfigMetaReader;
import de.telranix.pasw.graphdesigner.impl.dashboard.DashboardConfigMetaWriter;
import de.telranix.pasw.graphdesigner.impl.report.ReportConfigMetaUploader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.openide.filesystems.FileObject;

public class GraphDesignerMetaManager {

    /**
     * Walks all files recursively and stops at the first data file whose name equals the uuid.
     * With a null file system or no match, the result is an empty mutable map.
     */
    public static Map<String, Object> getConfigMetas(GraphDesignerItemType type, IProject p, PluginConfigurationFS fs, String uuid) throws IOException {
        Map<String, Object> cfgAttrMap = new HashMap<>();

        if (fs != null) {
            Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            for (FileObject fo : list) {
                if (fo.isData()) {
                    if (Objects.equals(fo.getName(), uuid)) {
                        cfgAttrMap = getConfigMetas(type, p, fo);
                        break;
                    }
                }
            }
        }
        return cfgAttrMap;
    }

    /**
     * Report metas are read by a new MetaReader and Dashboard metas by the dashboard reader, both
     * given the file and the project.
     */
    private static Map<String, Object> getConfigMetas(GraphDesignerItemType type, IProject p, FileObject fo) throws IOException {
        switch (type) {
            case Report:
                return (new MetaReader()).getConfigMetaInfoMap(fo, p);
            case Dashboard:
                return DashboardConfigMetaReader.getDashboardConfigMetaInfoMap(fo, p);
            default:
                return Collections.emptyMap();
        }
    }

    /**
     * Upload takes the project, namespace, id and raw config content rather than a file object;
     * types other than Report and Dashboard are skipped.
     */
    public static void uploadConfigMetas(GraphDesignerItemType type, IProject p, String namespace, String configUUID, String content) throws IOException {
        switch (type) {
            case Report:
                ReportConfigMetaUploader.uploadReportConfigMetaInfo(p, namespace, configUUID, content);
                break;
            case Dashboard:
                DashboardConfigMetaWriter.uploadDashboardConfigMetaInfo(p, namespace, configUUID, content);
                break;
            default:
                break;
        }
    }

}
