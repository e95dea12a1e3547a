/*
 * Writes DataExport configuration metadata as attributes on the configuration FileObject and
 * uploads export result files, and it is registered as the IDataExportToDbStorage service. All
 * metadata writes go through one private method whose mode decides the last-execution stamp and
 * whether a UUID is created. Migration assigns a UUID and a zero execution time,
 * execution-triggered updates stamp the current time, and plain updates leave the execution time
 * alone. After a write the inherited cache entry for the configuration is reloaded, and a failure
 * clears the whole cache before the exception propagates. Raw uploads check the size limit first
 * and then resolve the configuration's UUID, migrating the configuration when the UUID is missing.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportToDbStorage;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.spi.IDocumentUploader;
import de.telranix.pasw.graphdesigner.spi.IFileObjectFinder;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDataExportToDbStorage.class)
public class DataExportToDbStorage extends DataExportFromDbFetcher implements IDataExportToDbStorage {

    private static final Logger LOGGER = Logger.getLogger(DataExportToDbStorage.class.getName());

    /**
     * Resolving the UUID migrates a configuration that lacks one, and that migration writes every
     * metadata attribute; the UUID itself is discarded.
     */
    @Override
    public void assureMetaDataAvailableForConfig(IProject project, FileObject fileObject) throws IOException {
        getOrGenerateUuidForDataExportConfig(project, fileObject);
    }

    /**
     * Rejects a file above the uploader's limit before the configuration is touched. Otherwise the
     * file is sent under the "dataexports" category, with the configuration's UUID as creator.
     */
    public void uploadDataExportRaw(final IProject project, final FileObject configFileObject, final File file, final ExecutionMode execMode) throws IOException {
        final String dataExportConfigName = configFileObject.getName();

        final IDocumentUploader documentUploader = Lookup.getDefault().lookup(IDocumentUploader.class);

        final long fileSizeInBytes = file.length();

        if (fileSizeInBytes > documentUploader.getMaxUploadSizeInBytes()) {
            // Integer division rounds down, so a 5,500,000-byte file is reported as "5 Mb".
            final String fileSizeInMb = String.format("%d Mb", fileSizeInBytes / (1024 * 1024));
            throw new IOException(String.format("Can not upload file %s from DataExport %s to database, because it's too big: %s! Max. file size allowed is %s",
                    file.getName(), dataExportConfigName, fileSizeInMb, documentUploader.getMaxUploadSizeInMbAsString()));
        }

        String creatorUUID = getOrGenerateUuidForDataExportConfig(project, configFileObject);

        // A null UUID comes from a migration that could not collect metadata, and the upload is
        // then skipped with a log entry instead of an exception.
        if (creatorUUID == null) {
            LOGGER.log(Level.SEVERE, "*** Could not upload DataExport to database because of unknown DataExport Configuration {0}: ", new Object[]{dataExportConfigName});
            return;
        }

        documentUploader.uploadDocumentRaw(project, "dataexports", creatorUUID, file, execMode, Optional.empty());
    }

    /**
     * A null FileObject is ignored without any message. Otherwise the metadata is written as for
     * an execution, which stamps the last execution with the current time.
     */
    public void uploadDataExportConfigMetaInfo(final IProject project, final FileObject fileObject, final String group, final String scheduleName) throws IOException {
        if (fileObject != null) {
            uploadDataExportConfigMetaInfo(project, fileObject, group, scheduleName, ConfigUploadMode.UpdateByExecute);
        }
    }

    /**
     * Returns the UUID stored on, or generated for, the FileObject. Name, group and last-change
     * time are written first, and the cache reload comes last so that it sees every attribute set
     * before it.
     */
    private String uploadDataExportConfigMetaInfo(final IProject project, final FileObject fileObject, final String group, final String scheduleName, ConfigUploadMode mode) throws IOException {
        final String configName = fileObject.getName();

        try {
            final String DEFAULT_TIMEPLAN = "";

            fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME, configName);
            fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_GROUP, group);
            long currentTime = Instant.now().toEpochMilli();
            fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, String.valueOf(currentTime));

            Long lastExec;
            // Migration records 0 as the last execution, so a migrated configuration reads as
            // never run. UpdateNoExececution yields null, which keeps the stored value, and every
            // other mode, such as UpdateByExecute, records the current time.
            switch (mode) {
                case Migration:
                    lastExec = 0L;
                    break;
                case UpdateNoExececution:
                    lastExec = null;
                    break;
                default:
                    lastExec = currentTime;
                    break;
            }

            if (lastExec != null) {
                fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_EXECUTION, String.valueOf(lastExec));
                LOGGER.log(Level.FINE, "*** Last Trigger Date of DataExport {0}: {1}",
                        new Object[]{configName, getLocalizedHumanReadableTimestamp(lastExec)});
            }

            // A null schedule is stored as an empty time plan.
            final String schedule = scheduleName != null ? scheduleName : DEFAULT_TIMEPLAN;
            fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN, schedule);

            final Object uuid = fileObject.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID);
            String uuidStr;
            // Only migration creates a UUID, and it reuses a UUID it unexpectedly finds instead of
            // replacing it. Other modes return the existing attribute as text and write none.
            if (ConfigUploadMode.Migration == mode) {
                if (uuid == null || uuid.toString().isEmpty()) {
                    uuidStr = UUID.randomUUID().toString();
                    LOGGER.log(Level.FINE, "*** Writing UUID for DataExport {0}: {1}", new Object[]{configName, uuidStr});
                    fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID, uuidStr);
                } else {
                    LOGGER.log(Level.WARNING, "*** Unexpectedly, found existing UUID for DataExport in Migration Mode: {0} => {1}!",
                            new Object[]{configName, uuid});
                    uuidStr = String.valueOf(uuid);
                }
            } else {
                uuidStr = String.valueOf(uuid);
            }

            try {
                // Reloading instead of only invalidating lets the next reader see the new
                // attributes. A failure is rethrown as IOException and so also reaches the outer
                // catch.
                reloadConfigEntry(project, fileObject);
            } catch (ExecutionException ex) {
                final String message = String.format("Could not reload Cache Entry for DataExport Config %s", configName);
                Logger.getLogger(DataExportToDbStorage.class.getName()).log(Level.WARNING, message);
                throw new IOException(message, ex);
            }

            return uuidStr;
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Saving DataExport Config failed - will reset caching...");
            getConfigMetaCache().invalidateAll();
            throw ex;
        }
    }

    /**
     * A configuration without a UUID is left untouched. With replaceUuid the UUID is cleared so
     * that migration generates a new one, and an info message is logged if the old value comes
     * back. Otherwise group, time plan and change time are refreshed.
     */
    @Override
    public void upgradeConfigMetaInfo(FileObject fileObject, IProject project, boolean replaceUuid) throws IOException {
        Object uuid = fileObject.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID);

        if (uuid != null) {
            if (replaceUuid) {
                fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID, null);
                String newUuid = migrateOldDataExportConfig(fileObject, project);
                if (Objects.equals(uuid.toString(), newUuid)) {
                    LOGGER.log(Level.INFO, "Something gone wrong with copying DataExport - kept same UUID like original... Try again before deleting one of them");
                }
            } else {
                upgradeMetaInfo(fileObject, project);
            }
        }
    }

    /**
     * Goes through getDataExportConfig, which first migrates a configuration lacking a UUID, then
     * rewrites its metadata without changing the last execution time. An unknown name does
     * nothing.
     */
    @Override
    public void onDataExportConfigChanged(IProject project, String configName) throws IOException {
        final Optional<FileObject> dataExportConfig = getDataExportConfig(project, configName);
        if (dataExportConfig.isPresent()) {
            FileObject fileObject = dataExportConfig.get();
            upgradeMetaInfo(fileObject, project);
        }
    }

    /**
     * Metadata that cannot be collected is logged and skipped instead of thrown, unlike a failed
     * attribute write, which still propagates.
     */
    protected void upgradeMetaInfo(FileObject fileObject, IProject project) throws IOException {
        DataExportMetas metaInfo = DataExportMetaBuilder.collectDataExportMetaInfo(fileObject, project);
        if (null == metaInfo) {
            LOGGER.log(Level.WARNING, "Could not get DataExport Configuration to extract MetaData for {0} - will be skipped.", fileObject.getName());
            return;
        }
        uploadDataExportConfigMetaInfo(project, fileObject, metaInfo.getGroup(), metaInfo.getTimeplan(), ConfigUploadMode.UpdateNoExececution);
    }

    /**
     * Returns null instead of throwing when no metadata can be collected, and that null reaches
     * getOrGenerateUuidForDataExportConfig and then uploadDataExportRaw. The two debug logs
     * compare the returned UUID with the one now stored on the FileObject.
     */
    protected String migrateOldDataExportConfig(FileObject fileObject, IProject project) throws IOException {
        // collect the meta info and write it to the FileObject together with a UUID
        DataExportMetas metaInfo = DataExportMetaBuilder.collectDataExportMetaInfo(fileObject, project);

        if (null == metaInfo) {
            final String message = String.format("Could not get DataExport Configuration to extract MetaData for %s => %s. Probably inconsistent data with missing configuration - will be skipped.",
                    project.getProjectDirectory().getName(), fileObject.getName());
            LOGGER.log(Level.WARNING, message);
            return null;
        }

        String uuid = uploadDataExportConfigMetaInfo(project, fileObject, metaInfo.getGroup(), metaInfo.getTimeplan(), ConfigUploadMode.Migration);
        LOGGER.log(Level.FINE, "*** UUID for DataExport {0} from Uploader: {1}", new Object[]{fileObject.getName(), uuid});
        LOGGER.log(Level.FINE, "*** UUID for DataExport {0} from FO: {1}", new Object[]{fileObject.getName(), fileObject.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID)});

        return uuid;
    }

    /**
     * Writes only the time plan attribute and passes a null schedule through unchanged. It neither
     * reloads nor invalidates the cache, so a cached entry can show the old plan until it expires.
     */
    public void uploadTimePlan(IProject project, String configName, final String scheduleName) throws IOException {
        final IFileObjectFinder fileObjectFinder = Lookup.getDefault().lookup(IFileObjectFinder.class);
        final Optional<FileObject> dataExportConfig = fileObjectFinder.findConfigFileObject(project, IStorageType.Types.PLUGIN_CONFIG, "EXPORT_PLUGIN_CONFIGURATION", configName);
        if (dataExportConfig.isPresent()) {
            FileObject fileObject = dataExportConfig.get();
            fileObject.setAttribute(GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN, scheduleName);
        }
    }
}
