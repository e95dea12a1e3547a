/*
 * Gives each DataExport configuration file its own UUID when several share one, and carries the
 * documents stamped with the shared UUID over to each new one. resolveNonUniqueUuids first looks
 * up two plugin-configuration file systems and their plugin configurations, one set for
 * configurations and one for documents, and returns false if any of them is missing.
 * getNoneUniqueDataExportConfigs then groups the configuration files by their UUID attribute and
 * keeps only the groups with two or more members. In each group the item with the earliest
 * creation time keeps its UUID and every other item gets a fresh random one.
 * getDataExportDocuments supplies the documents whose creator attribute equals the old UUID, and
 * copies of them go into a folder named after the new UUID.
 */
package de.telranix.pasw.exports.project.impl.db.save.noneuniqueuuids;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.exports.project.impl.db.save.DataExportFromDbFetcher;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.filesystems.FileObject;

/**
 * Can be used to assure that the UUIDs for all DataExport configurations are
 * differing.
 */
public class AssureUniqueUuidsForDataExports {

    private final static Logger LOGGER =
            Logger.getLogger(AssureUniqueUuidsForDataExports.class.getName());

    /**
     * Returns true after all groups are processed, and false only when a file system or plugin
     * configuration is missing. An IOException from a file object ends the run part way and is
     * passed to the caller, and attributes already set stay set. Example: configs X, Y and Z share
     * UUID A, with creation times 5, 9 and none. X keeps A, while Y and Z each get a new UUID and
     * their own copies of every document whose creator is A.
     */
    public static boolean resolveNonUniqueUuids(IProject p) throws IOException {
        final PluginConfigurationFS fsConfig = FileObjectFinder.getFS(p,
                "EXPORT_PLUGIN_CONFIGURATION",
                IStorageType.Types.PLUGIN_CONFIG);
        final Optional<IPluginConfiguration> pcConfig = getPluginConfig(p,
                "EXPORT_PLUGIN_CONFIGURATION");
        final PluginConfigurationFS fsDocs = FileObjectFinder.getFS(p,
                "dataexports",
                IStorageType.Types.PLUGIN_CONFIG);
        final Optional<IPluginConfiguration> pcDocs = getPluginConfig(p, "dataexports");
        // All four must be present before anything is changed, so a partial setup leaves the
        // project untouched.
        if (fsConfig == null || !pcConfig.isPresent()
                || fsDocs == null || !pcDocs.isPresent()) {
            LOGGER.log(Level.WARNING, "NonUniqueUuidResolver aborted - FileSystems or PluginConfigs not available!");
            return false;
        }
        //Step 1: Resolve non unique UUIDs in DataExportConfigurations
        Map<String, List<DataExportFileObjectInfo>> dataExportConfigs
                = getNoneUniqueDataExportConfigs(pcConfig.get(), fsConfig);
        //DataExportConfigurations without UUID have already been filtered out!
        for(Map.Entry<String, List<DataExportFileObjectInfo>> entry : dataExportConfigs.entrySet()) {
            final List<DataExportFileObjectInfo> value = entry.getValue();
            // Only items with a creation time can be chosen. If no item in the group has one,
            // nothing is removed and every item gets a new UUID.
            final Optional<DataExportFileObjectInfo> oldestItemForUuid = getOldestItemForUuid(value);
            if (oldestItemForUuid.isPresent()) {
                // Removing the kept item leaves exactly the items to re-stamp. The list is the
                // map's own value, so it is changed in place.
                value.remove(oldestItemForUuid.get());
            }
            for (DataExportFileObjectInfo cfg : value) {
                // Each item gets its own fresh UUID, so two re-stamped items from the same group
                // also end up differing.
                final String newUuid = UUID.randomUUID().toString();
                final FileObject cfgFileObject = cfg.getFileObject();
                cfgFileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID, newUuid);
                //Step 2: Copy all Documents belonging to that DataExportConfig to a Folder named by the new UUID,
                //        do that only if there are any relevant Documents
                final List<FileObject> dataExportDocuments = getDataExportDocuments(p, fsDocs, cfg.getUuid());
                // The lookup above uses cfg.getUuid(), the old shared UUID still held by the info
                // object, not the attribute just written. So each re-stamped item in a group gets
                // copies of the same documents.
                if (!dataExportDocuments.isEmpty()) {
                    final FileObject docsRoot = fsDocs.getRoot();
                    final List<? extends FileObject> folderList = Collections.list(docsRoot.getFolders(false));
                    Optional<? extends FileObject> folderFound = folderList.stream()
                            .filter(fo -> Objects.equals(fo.getName(), newUuid))
                            .findFirst();
                    // Reuses an existing top-level folder named after the new UUID if one is
                    // found, otherwise the folder created here.
                    FileObject folderForMovedDocs = folderFound.<FileObject>map(f -> f)
                            .orElse(docsRoot.createFolder(newUuid));
                    folderForMovedDocs.setAttribute("folderName", newUuid);
                    for(FileObject doc : dataExportDocuments) {
                        Object docUuid = doc.getAttribute(GraphDesignerConstants.ATTR_UUID);
                        Object name = doc.getAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME);
                        Object creator = doc.getAttribute(GraphDesignerConstants.ATTR_CREATOR);
                        LOGGER.log(Level.FINE, "Doc Attrs: Name: {0}, Creator: {1}, Doc UUID: {2}", new Object[]{name, creator, docUuid});
                        // Copies keep their name and extension, and the originals stay with the
                        // old UUID for the configuration that kept it.
                        final FileObject copy = doc.copy(folderForMovedDocs,
                                doc.getName(),
                                doc.getExt());
                        // Setting the copy's creator to the new UUID links it to the re-stamped
                        // configuration and keeps it from matching later lookups for the old UUID.
                        copy.setAttribute(GraphDesignerConstants.ATTR_CREATOR, newUuid);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Iterate over all DataExportConfigurations.Filter out those without UUID,
     * those which are unique (within these with UUIDs of course) and return a
     * Map containing all non-unique ones, grouped by their UUID.
     */
    private static Map<String, List<DataExportFileObjectInfo>> getNoneUniqueDataExportConfigs(
            IPluginConfiguration pluginCfg,
            PluginConfigurationFS fs) throws IOException {
        final List<DataExportFileObjectInfo> dataExportList = new ArrayList<>();

        if (fs != null) {
            // getChildren(true) walks the whole tree, so configuration files in subfolders count
            // too; folders are passed over by isData.
            final Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            for (FileObject fo : list) {
                try {
                    if (fo.isData()) {
                        final Object availUuid = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID);
                        if (availUuid != null) {
                            final String fullName = String.format("%s.%s", fo.getName(), fo.getExt());
                            // The creation time is read under the file's full name, for example
                            // "export.xml". A missing or unparseable value leaves created null,
                            // and such an item can never be the one that keeps its UUID.
                            final String createdStr = pluginCfg.getConfiguration(fullName, 1);
                            Long created = null;
                            if (createdStr != null) {
                                try {
                                    created = Long.valueOf(createdStr);
                                } catch (NumberFormatException nfe) {
                                    Logger.getLogger(AssureUniqueUuidsForDataExports.class.getName()).log(Level.WARNING, "Invalid value for created timestamp for dataexport " + fo.getName(), nfe);
                                }
                            }
                            final DataExportFileObjectInfo dataExportFileObjectInfo = new DataExportFileObjectInfo(String.valueOf(availUuid), fo.getName(), created, fo);
                            dataExportList.add(dataExportFileObjectInfo);
                        } else {
                            LOGGER.log(Level.WARNING, "*** Found DataExport with no UUID which will be skipped: {0}", fo.getName());
                        }
                    }
                } catch (IOException e) {
                    // An IOException on one file only skips that file, and the scan goes on.
                    Logger.getLogger(DataExportFromDbFetcher.class.getName()).log(Level.WARNING, "getDataExportConfigs failed fo:" + fo.getName(), e);
                }
            }
        }
        LOGGER.log(Level.FINE, "All DataExport Configs: {0}", new Object[]{dataExportList});
        //map objects with duplicate UUIDs according to their UUID
        final Map<String, List<DataExportFileObjectInfo>> groupedByUuid
                = dataExportList.stream().
                collect(Collectors.groupingBy(DataExportFileObjectInfo::getUuid));
        //then dispose all which do not occur multiple times
        final Map<String, List<DataExportFileObjectInfo>> groupedByUuidOnlyMultiple
                = groupedByUuid.entrySet().stream().
                        filter(e -> e.getValue().size() > 1)
                .collect(Collectors.toMap(x -> x.getKey().toString(), x -> x.getValue()));
        // Example: files with UUIDs A, A and B give groups A with two items and B with one, and
        // only A passes the filter. No files, or no duplicates, give an empty map, and then the
        // caller changes nothing.
        LOGGER.log(Level.FINE, "Non-unique DataExport Configs: {0}", new Object[]{groupedByUuidOnlyMultiple});
        return groupedByUuidOnlyMultiple;
    }

    /**
     * For the given UUID (of the DataExportConfig) collect all
     * DataexportsDocument FileObjects which are assigned to this UUID (hence,
     * stamped with this UUID)
     */
    private static List<FileObject> getDataExportDocuments(IProject p,
            PluginConfigurationFS fs,
            String configUuid) throws IOException {
        final List<FileObject> documentList = new ArrayList<>();

        // The recursive scan runs again for each re-stamped configuration, so it also sees folders
        // and copies made earlier in the same run. Those copies carry a new UUID as creator and do
        // not match.
        final List<? extends FileObject> children = Collections.
                list(fs.getRoot().getChildren(true));
        for (FileObject fo : children) {
            if (fo.isFolder()) {
                LOGGER.log(Level.FINEST, " Found folder: {0} ", new Object[]{fo.getName()});
            }
            if (fo.isData()) {
                final Object creator = fo.getAttribute(GraphDesignerConstants.ATTR_CREATOR);
                fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME);
                // A document is collected only when its creator attribute equals the configuration
                // UUID; a missing creator never matches.
                boolean match = (creator != null
                        && Objects.equals(creator, configUuid));
                if (match) {
                    final String fullName = String.format("%s.%s", fo.getName(), fo.getExt());
                    LOGGER.log(Level.FINEST, " Created: {0} ", new Object[]{fullName});
                    documentList.add(fo);
                }
            }
        }
        LOGGER.log(Level.FINE, "All Docs: {0}", documentList);
        return documentList;
    }

    /**
     * From a list of DataExportFileObjectInfo select the oldest item (which has
     * to have a valid creation timestamp!)
     */
    private static Optional<DataExportFileObjectInfo> getOldestItemForUuid(
            final List<DataExportFileObjectInfo> list) {
        // Items without a creation time are dropped before min, so the comparator never unboxes
        // null. An empty or all-null list yields an empty Optional. Example: times 9, 5 and none
        // pick the item with 5.
        return list.stream().
                filter(item -> item.getCreated() != null)
                .min(Comparator.comparingLong(DataExportFileObjectInfo::getCreated));
    }

    /**
     * Optional.map turns a null result at any step into an empty Optional. So a missing database
     * manager, database or configuration all end as empty.
     */
    private static Optional<IPluginConfiguration> getPluginConfig(IProject project, String namespace) {
        return Optional.ofNullable(project.getLookup().lookup(IDatabaseManager.class))
                .map(manager -> manager.getLookup().lookup(IDatabase.class))
                .map(db -> db.getPluginConfiguration(namespace));
    }
}
