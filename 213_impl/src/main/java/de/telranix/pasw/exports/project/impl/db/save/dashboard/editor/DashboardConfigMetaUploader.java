package de.telranix.pasw.exports.project.impl.db.save.dashboard.editor;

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

/**
 * This class is used to upload the configurations meta-information
 * (name and description) of a edited dashboard.
 */
public class DashboardConfigMetaUploader extends ConfigMetaUploader {

    /**
     * This method uploads the configurations meta-information
     * (name and description) of a edited dashboard.
     *
     * @param p
     *        the project
     * @param namespace
     *        the namespace
     * @param configUUID
     *        the configurations id
     * @param config
     *        the configuration to save
     * @throws IOException
     *         If an error occurs
     */
    public static void uploadDashboardConfigMetaInfo(final IProject p, final String namespace,
            final String configUUID, final String config) throws IOException {

        // If no config file with this UUID exists, nothing is written and no error is raised.
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace, IStorageType.Types.PLUGIN_CONFIG);
        Optional<FileObject> dataExportConfig = FileObjectFinder.findConfigFileObject(fs, configUUID);
        if (dataExportConfig.isPresent()) {
            FileObject fo = dataExportConfig.get();

            // Base meta info is written before name and description, so the values from the
            // content are the last ones set.
            uploadConfigBaseMetaInfo(fo);

            // A malformed or non-object JSON makes readObject throw an unchecked JsonException,
            // after the base meta info is already written.
            DashboardConfigContentMetaInfo reportCfgMetas = extractMetaInfoFromContent(config);
            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_NAME, reportCfgMetas.getName());
            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_DESCRIPTION, reportCfgMetas.getDescription());
        }
    }

    /**
     * This method extracts the description and the name from the json String.
     *
     * @param content
     *        content of the file
     * @return A dashboard meta info object with the extracted data.
     * @throws IOException
     *         If an error occurs
     */
    private static DashboardConfigContentMetaInfo extractMetaInfoFromContent(final String content) throws IOException {
        String name = "";
        String description = "";

        // try-with-resources closes the reader even when readObject throws.
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // Whatever this returns, null included, DashboardConfigContentMetaInfo stores null as
            // an empty string.
            name = getJsonStringProperty(jsonObject, ReportManagerConstants.CONFIG_ATTR_NAME);
            description = getJsonStringProperty(jsonObject, ReportManagerConstants.CONFIG_ATTR_DESCRIPTION);
        }

        return new DashboardConfigContentMetaInfo(name, description);
    }
}
