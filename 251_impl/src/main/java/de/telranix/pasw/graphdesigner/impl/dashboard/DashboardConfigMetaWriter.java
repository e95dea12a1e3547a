/*
 * Writes a dashboard's metadata onto the binary-store file object of an existing configuration. It
 * first applies the inherited base metadata. It then parses the JSON content, taking name and
 * description from the "dashboard" object and the flags, language and country from the
 * "dashboardMetaData" object. Each value is stored as a file attribute, and the flags are stored
 * as strings that DashboardConfigMetaReader parses back. If no file object is found, nothing is
 * written and no error is raised.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard;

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
 * Inherits the JSON property helpers and the base metadata upload from ConfigMetaUploader.
 */
public class DashboardConfigMetaWriter extends ConfigMetaUploader {

    /**
     * The configuration file must already exist in the binary store under namespace and
     * configUUID, for example after it has been saved, or the call has no effect.
     */
    public static void uploadDashboardConfigMetaInfo(final IProject p, final String namespace, final String configUUID,
            final String content) throws IOException {

        FileObjectFinder fileObjectFinder = new FileObjectFinder();
        Optional<FileObject> dbConfig = fileObjectFinder.findConfigFileObject(p, IStorageType.Types.BINSTORE, namespace, configUUID);
        if (dbConfig.isPresent()) {
            FileObject fo = dbConfig.get();
            // Runs before the content is parsed, so the base metadata is already written even if
            // the parse below fails.
            uploadConfigBaseMetaInfo(fo);

            // Meta information
            try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
                // readObject throws a javax.json runtime exception, not an IOException, when the
                // content is not a well-formed JSON object.
                JsonObject jsonObject = jsonReader.readObject();

                JsonObject dashboardObject = jsonObject.getJsonObject("dashboard");
                // getJsonObject returns null when the key is absent, and that null is what the
                // property helpers below receive.
                JsonObject dashboardMetaObject = jsonObject.getJsonObject("dashboardMetaData");

                String name = getJsonStringProperty(dashboardObject, GraphDesignerConstants.CONFIG_ATTR_NAME);
                fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME, name);

                String description = getJsonStringProperty(dashboardObject, GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION);
                fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION, description);

                boolean isFavorite = getJsonBooleanProperty(dashboardMetaObject, GraphDesignerConstants.CONFIG_ATTR_IS_FAVORITE);
                // String.valueOf yields "true" or "false", which the reader turns back into a
                // boolean with parseBoolean.
                fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_FAVORITE, String.valueOf(isFavorite));

                boolean isTemplate = getJsonBooleanProperty(dashboardMetaObject, GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE);
                fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE, String.valueOf(isTemplate));

                boolean isPublic = getJsonBooleanProperty(dashboardMetaObject, GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC);
                fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC, String.valueOf(isPublic));

                String language = getJsonStringProperty(dashboardMetaObject, "language");
                fo.setAttribute("language", language);

                String country = getJsonStringProperty(dashboardMetaObject, "country");
                fo.setAttribute("country", country);
            }
        }
    }
}
