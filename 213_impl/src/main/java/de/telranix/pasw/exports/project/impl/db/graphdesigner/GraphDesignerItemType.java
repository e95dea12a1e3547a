package de.telranix.pasw.exports.project.impl.db.graphdesigner;

import de.telranix.pasw.exports.project.impl.db.save.dashboard.editor.DashboardConfigMetaUploader;
import de.telranix.pasw.exports.project.impl.db.save.helpers.MetaHelper;
import de.telranix.pasw.exports.project.impl.db.save.report.editor.ReportConfigMetaUploader;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.openide.filesystems.FileObject;

/**
 * Selects, per item kind, how config metas are read and uploaded.
 */
public enum GraphDesignerItemType {

    Report,
    Dashboard;

    /**
     * Return the meta information for passed configuration uuid Will be used
     * upon creation of cacheentry
     *
     * @param p
     * @param fs
     * @param uuid
     * @return map of meta information
     * @throws IOException
     */
    public Map<String, Object> getConfigMetas(IProject p, PluginConfigurationFS fs, String uuid) throws IOException {
        // The result is an empty map when fs is null or no data file matches the uuid.
        Map<String, Object> cfgAttrMap = new HashMap<>();

        if (fs == null) {
            return cfgAttrMap;
        }

        Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
        List<? extends FileObject> list = Collections.list(children);

        for (FileObject fo : list) {
            // The walk is recursive and compares file names without extension. The first match
            // wins, even when another folder holds a file of the same name.
            if (fo.isData() && Objects.equals(fo.getName(), uuid)) {
                cfgAttrMap = getConfigMetas(p, fo);
                break;
            }
        }

        return cfgAttrMap;
    }

    /**
     * get meta information for passed config based on enum type
     *
     * @param p
     * @param fo
     * @return
     * @throws IOException
     */
    private Map<String, Object> getConfigMetas(IProject p, FileObject fo) throws IOException {
        // The default branch lets the method compile, since every path must return. A constant
        // added without its own case gets an empty map here.
        switch (this) {
            case Report:
                return MetaHelper.getReportConfigMetaInfoMap(fo, p);
            case Dashboard:
                return MetaHelper.getDashboardConfigMetaInfoMap(fo, p);
            default:
                return Collections.emptyMap();
        }
    }

    /**
     * upload config meta based on enum instance
     *
     * @param p
     * @param namespace
     * @param configUUID
     * @param content
     * @throws IOException
     */
    public void uploadConfigMetas(IProject p, String namespace, String configUUID, String content) throws IOException {
        // A constant without its own case uploads no metas at all.
        switch (this) {
            case Report:
                ReportConfigMetaUploader.uploadReportConfigMetaInfo(p, namespace, configUUID, content);
                break;
            case Dashboard:
                DashboardConfigMetaUploader.uploadDashboardConfigMetaInfo(p, namespace, configUUID, content);
                break;
            default:
                break;
        }
    }
}
