package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.exports.project.impl.db.graphdesigner.ConfigMetaUploader;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.io.StringReader;
import java.util.Optional;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.filesystems.FileObject;

public class ReportConfigMetaUploader extends ConfigMetaUploader {

    /**
     * Ultimately, this method performs the following steps:
     * <p>
     * 1. Retrieve JSON metadata from the given config content.
     * <p>
     * 2. For this metadata, set provided entries/values as new Attributes for
     * the corresponding FileObject (in case FileObject was found for provided
     * UUID).
     *
     * @param project Current project to fetch file for
     * @param namespace namespace to use for lookup
     * @param configUUID DataExport config UUID to upload meta info for
     * @param content the JSON config content to extract the meta info from
     * @throws IOException if something went wrong
     */
    public static void uploadReportConfigMetaInfo(IProject project, String namespace, String configUUID, String content)
            throws IOException {
        final PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace, IStorageType.Types.PLUGIN_CONFIG);
        final Optional<FileObject> dataExportConfig = FileObjectFinder.findConfigFileObject(fs, configUUID);
        // If no config file matches the UUID, nothing is written and the content is never parsed.
        if (dataExportConfig.isPresent()) {
            final FileObject fo = dataExportConfig.get();
            // Base meta info is written before the content is parsed, so a parse failure still
            // leaves the base attributes set.
            uploadConfigBaseMetaInfo(fo);
            final ReportConfigContentMetaInfo reportCfgMetas = extractMetaInfoFromContent(content);

            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_TIMEPLAN, reportCfgMetas.getTimePlanId());
            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_NAME, reportCfgMetas.getName());
            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_DESCRIPTION, reportCfgMetas.getDescription());
            final boolean snapshotForPDF = reportCfgMetas.isSnapshotForPDF();
            // The flag is only written when true and stored as the string "true"; a false value
            // removes any existing attribute.
            if (snapshotForPDF) {
                fo.setAttribute("snapshotForPdf", String.valueOf(snapshotForPDF));
            } else {
                fo.setAttribute("snapshotForPdf", null);
            }
        }
    }

    /**
     * Name, description and the PDF snapshot flag are read from the top-level JSON object, while
     * the time plan id is read from the nested metadata object.
     */
    private static ReportConfigContentMetaInfo extractMetaInfoFromContent(String content) throws IOException {
        String name = "";
        String description = "";
        String timePlanId = "";
        boolean isSnapshotForPDF = false;
        // The content must hold a JSON object; try-with-resources closes the reader even when
        // reading fails.
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            final JsonObject jsonObject = jsonReader.readObject();
            final JsonObject metaData = jsonObject.getJsonObject(ReportManagerConstants.CONFIG_ATTR_METADATA);
            name = getJsonStringProperty(jsonObject, ReportManagerConstants.CONFIG_ATTR_NAME);
            description = getJsonStringProperty(jsonObject, ReportManagerConstants.CONFIG_ATTR_DESCRIPTION);
            timePlanId = getJsonStringProperty(metaData, ReportManagerConstants.CONFIG_ATTR_TIMEPLAN_ID);
            isSnapshotForPDF = getJsonBooleanProperty(jsonObject, "snapshotForPdf");
        }
        return new ReportConfigContentMetaInfo(name, description, timePlanId, isSnapshotForPDF);
    }

}
