package de.telranix.pasw.graphdesigner.impl.report;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.impl.ConfigMetaUploader;
import de.telranix.pasw.graphdesigner.impl.common.FileObjectFinder;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.io.StringReader;
import java.util.Optional;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.filesystems.FileObject;

/**
 * This class writes the metadata of the report config
 */
public class ReportConfigMetaUploader extends ConfigMetaUploader {

    /**
     * Writes ReportConfig Metadata into the DB
     *
     * @param p IProject
     * @param namespace namespace
     * @param configUUID	Name UUID of the Config
     * @param content content of the file
     * @throws IOException IO Failure
     */
    public static void uploadReportConfigMetaInfo(final IProject p, final String namespace, final String configUUID,
            final String content) throws IOException {

        FileObjectFinder fileObjectFinder = new FileObjectFinder();
        // When no stored config matches the namespace and uuid, the method returns without writing
        // anything.
        Optional<FileObject> config = fileObjectFinder.findConfigFileObject(p, IStorageType.Types.BINSTORE, namespace, configUUID);
        if (config.isPresent()) {
            FileObject fo = config.get();

            uploadConfigBaseMetaInfo(fo);

            // Parse content in search of report config meta information
            ReportConfigContentMetaInfo reportCfgMetas = extractMetaInfoFromContent(content);
            fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN, reportCfgMetas.getTimePlanId());
            fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME, reportCfgMetas.getName());
            fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION, reportCfgMetas.getDescription());
            boolean snapshotForPDF = reportCfgMetas.isSnapshotForPDF();
            // The attribute is only set when the flag is true; a false flag removes it.
            if (snapshotForPDF) {
                fo.setAttribute("snapshotForPdf", String.valueOf(snapshotForPDF));
            } else {
                fo.setAttribute("snapshotForPdf", null);
            }
        }
    }

    private static ReportConfigContentMetaInfo extractMetaInfoFromContent(String content) throws IOException {
        String name = "";
        String description = "";
        String timePlanId = "";
        boolean isSnapshotForPDF = false;

        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // The time plan id is read from the metadata object, while name, description and the
            // snapshot flag come from the top level.
            JsonObject metaData = jsonObject.getJsonObject(GraphDesignerConstants.CONFIG_ATTR_METADATA);

            name = getJsonStringProperty(jsonObject, GraphDesignerConstants.CONFIG_ATTR_NAME);
            description = getJsonStringProperty(jsonObject, GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION);
            timePlanId = getJsonStringProperty(metaData, GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN_ID);
            // The JSON key matches the attribute name written by the uploader.
            isSnapshotForPDF = getJsonBooleanProperty(jsonObject, "snapshotForPdf");
        }

        return new ReportConfigContentMetaInfo(name, description, timePlanId, isSnapshotForPDF);
    }
}
