package de.telranix.pasw.graphdesigner.impl.common;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.SecureLongConverter;
import de.telranix.pasw.graphdesigner.api.TimeInstantHelper;
import de.telranix.pasw.graphdesigner.spi.IMetaReader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.ServiceProvider;

/**
 * Builds attribute maps for configuration and document file objects.
 */
@ServiceProvider(service = IMetaReader.class)
public class MetaReader implements IMetaReader {

    /**
     * Constructs a map of attributes for the registered attribute values of the
     * file object.
     *
     * @param fo the config file object to read.
     * @param p the project to use.
     * @return a filled map of values for the configuration instance.
     * */
    @Override
    public Map<String, Object> getConfigMetaInfoMap(FileObject fo, IProject p) throws IOException {
        final Map<String, Object> attrMap = new HashMap<>();

        // first general attributes
        attrMap.put(GraphDesignerConstants.ATTR_UUID, fo.getAttribute(GraphDesignerConstants.ATTR_UUID));
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_NAME, fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME));
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION, fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION));
        // The project name comes from the project directory, not from a file attribute.
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_PROJECT, p.getProjectDirectory().getName());

        // The key is added only when the attribute exists. Any text other than "true", ignoring
        // case, becomes false.
        final Object snapshotForPDF = fo.getAttribute("snapshotForPdf");
        if (snapshotForPDF != null) {
            attrMap.put("snapshotForPdf", Boolean.valueOf(snapshotForPDF.toString()));
        }

        // dates and times attributes
        Object created = fo.getAttribute(GraphDesignerConstants.ATTR_CREATED);
        // The value is read under ATTR_CREATED but stored under CONFIG_ATTR_CREATED. Readers of
        // this map must use the CONFIG_ key.
        long createdLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.ATTR_CREATED, created);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_CREATED, createdLong);

        Object lastChg = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE);
        long lastChgLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, lastChg);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, lastChgLong);

        Object lastTrigger = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_EXECUTION);
        long lastTriggerLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.CONFIG_ATTR_LAST_EXECUTION, lastTrigger);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_LAST_EXECUTION, lastTriggerLong);

        /* We simply always set the next trigger of the configuration
         * file, calculated from its time plan.
         */
        Object scheduleName = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN);
        // A missing time plan is passed on as an empty string, not null.
        String timePlan = scheduleName != null ? String.valueOf(scheduleName) : "";

        // The next trigger is always computed from the time plan. Any stored next-trigger
        // attribute is ignored.
        long nextSync = TimeInstantHelper.calculateNextSync(timePlan, p);
        long nextTriggerLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.CONFIG_ATTR_NEXT_TRIGGER, nextSync);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_NEXT_TRIGGER, nextTriggerLong);

        return attrMap;
    }

    /**
     * Creates a base meta information map that is usable by multiple different
     * documents. Do NOT handle special meta data (auto gen, state, etc...) of
     * documents in here!!
     *
     * @param fo the fileobject to interpret for.
     * @return a map with attributes.
     */
    private static Map<String, Object> getDocumentBaseMetaInfoMap(FileObject fo) {
        final Map<String, Object> attrMap = new HashMap<>();
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_NAME, fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME));
        attrMap.put(GraphDesignerConstants.ATTR_FILE_TYPE, fo.getAttribute(GraphDesignerConstants.ATTR_FILE_TYPE));
        attrMap.put(GraphDesignerConstants.ATTR_MIME_TYPE, fo.getAttribute(GraphDesignerConstants.ATTR_MIME_TYPE));

        final Object created = fo.getAttribute(GraphDesignerConstants.ATTR_CREATED);
        // There is no fallback here. A missing attribute becomes the text "null", and a
        // non-numeric value also fails. Both throw NumberFormatException.
        final long createdLong = Long.parseLong(String.valueOf(created));
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_CREATED, createdLong);
        // The size is copied as stored, so it is null when the attribute is absent.
        attrMap.put(GraphDesignerConstants.ATTR_SIZE, fo.getAttribute(GraphDesignerConstants.ATTR_SIZE));

        return attrMap;
    }

    /**
     * Constructs a map of attributes for the registered attribute values of the
     * file object. Besides the base document attributes it contains the auto
     * generation flag and, if present, the state information.
     *
     * @param fo the fileobject to interpret for.
     * @return a filled map of values for the document.
     */
    @Override
    public Map<String, Object> getDocumentMetaInfoMap(FileObject fo) {
        final Map<String, Object> attrMap = new HashMap<>();
        attrMap.putAll(getDocumentBaseMetaInfoMap(fo));

        final Object autoGenerated = fo.getAttribute(GraphDesignerConstants.ATTR_AUTO_GEN);
        // An absent attribute counts as false. For example, "TRUE" gives true and "yes" gives
        // false.
        final Boolean scheduled = autoGenerated != null ? Boolean.parseBoolean(autoGenerated.toString()) : false;
        attrMap.put(GraphDesignerConstants.ATTR_AUTO_GEN, scheduled);

        final Object stateInfo = fo.getAttribute(GraphDesignerConstants.ATTR_STATE);
        // The state key is present only when the file carries a state attribute.
        if (stateInfo != null) {
            attrMap.put(GraphDesignerConstants.ATTR_STATE, stateInfo);
        }
        return attrMap;
    }

    /**
     * Constructs a map of meta information for each document node found in a
     * project's FS storage for the specified user.
     *
     * @param p the project to use.
     * @param namespace the namespace name to use.
     * @param creatorUUID the user's ID to use.
     * @return a map from the UUID of each found file that has a UUID information
     * attribute in its fileobject to its meta information map.
     * But only if the folder to search in matches the creatorUUID.
     */
    @Override
    public Map<String, Map<String, Object>> getDocumentsMetaInfo(IProject p, String namespace, String creatorUUID) throws IOException {

        // list is filtered so only contains the entries with matching creator UUID + namespace
        final Map<String, Map<String, Object>> documentsAttributeMap = new HashMap<>();
        // This always uses the BINSTORE filesystem. It throws IllegalStateException if the
        // filesystem cannot be created.
        final PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);

        final FileObject root = fs.getRoot();
        // Folder names are stored in escaped form, so the creator ID must be escaped the same way
        // before comparing.
        final String escapedFolderName = fs.escapeName(creatorUUID);

        // Matching folders can sit at any depth. Their files are also collected recursively, so
        // documents in nested subfolders are included.
        final Enumeration<? extends FileObject> allDataExportFolders = root.getFolders(true);
        Collections.list(allDataExportFolders)
                .stream()
                .filter((folder) -> Objects.equals(folder.getName(), escapedFolderName))
                .map(folder -> folder.getChildren(true))
                .forEachOrdered(children -> {
                    Collections.list(children).
                            stream()
                            .filter(fo -> fo.isData())
                            .filter(fo -> fo.getAttribute(GraphDesignerConstants.ATTR_UUID) != null) // filter all documents w/o UUID
                            .forEachOrdered(fo -> {
                                final Object uuid = fo.getAttribute(GraphDesignerConstants.ATTR_UUID);
                                final Map<String, Object> attrMap = getDocumentMetaInfoMap(fo);
                                // If two files share a UUID, the one visited last replaces the
                                // earlier entry.
                                documentsAttributeMap.put(String.valueOf(uuid), attrMap);
                            });
                });
        return documentsAttributeMap;
    }

}
