package de.telranix.pasw.database.jandb.helper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.DatabaseClosedException;
import de.telranix.pasw.database.jandb.events.EventDir;
import de.telranix.pasw.database.jandb.events.EventStorageFormat;
import de.telranix.pasw.database.jandb.events.FeatureToggleEventStoring;
import de.telranix.pasw.database.jandb.flags.FlagDir;
import de.telranix.pasw.database.jandb.sequences.SequenceDir;
import de.telranix.pasw.database.jandb.transients.TransientDir;
import de.telranix.pasw.database.jandb.values.ValueDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * A helper to manage the common requirement to move all database data of one device id (= source) to an other device id (= target).
 * Afterwards the target will contain all data of the source. The source data will be deleted.
 */
public class DataSwapper {
    /**
     * Used by the delete walk and the recursive delete, so symbolic links are followed there. The
     * copy walk uses the default options and does not follow them.
     */
    private static final FileVisitOption OUR_VISIT_MODE = FileVisitOption.FOLLOW_LINKS;
    private final FileLockHelper m_SourceFileLocker;
    private final FileLockHelper m_TargetFileLocker;
    private final Path m_SourceDevDir;
    private final Path m_TargetDevDir;
    private final AtomicBoolean m_DatabaseClosed;

    /**
     * Constructor.
     * @param db the database to work with.
     * @param deviceInfoSource the device id to move all data to the device described by {@code deviceInfoTarget}.
     * @param deviceInfoTarget the device id where to move all data from device described by {@code deviceInfoSource}.
     * @param databaseClosed the shutdown detector.
     * @throws IOException when anything goes wrong.
     */
    public DataSwapper(
            Database db,
            DeviceInformation deviceInfoSource,
            DeviceInformation deviceInfoTarget,
            AtomicBoolean databaseClosed
    ) throws IOException {
        m_SourceDevDir = db.getDeviceDir(deviceInfoSource.getDeviceId());
        m_TargetDevDir = db.getDeviceDir(deviceInfoTarget.getDeviceId());

        // Only creates the lock helpers, creating dir.lock if it is missing. Nothing is locked
        // until lockSourceDir or lockTargetDir is called.
        m_SourceFileLocker = getFileLocker(m_SourceDevDir);
        m_TargetFileLocker = getFileLocker(m_TargetDevDir);
        
        m_DatabaseClosed = databaseClosed;
    }

    /**
     * Copies all data from source to target. Then the source will be deleted ... like a move operation.
     * @throws IOException when anything goes wrong.
     */
    public void swapData() throws IOException {
        // Copy runs before delete, so the source is removed only after every copy has succeeded.
        // If a copy fails, the source stays intact and the target may hold partial data, which
        // restoreInitialState removes.
        copyAllData(m_SourceDevDir, m_TargetDevDir);
        // Copied after the directories because it lies directly in the device directory, which the
        // directory copies do not cover.
        copyDeviceValueFile();
        deleteAllData(m_SourceDevDir);
    }
    
    /**
     * Copies all files found in the directory {@code source}.
     * @param source the source directory.
     * @param target the corresponding target directory.
     * @throws IOException when anything goes wrong.
     */
    private void copyData(Path source, Path target) throws IOException {
        DeviceDataCopier dataCpy = new DeviceDataCopier(source, target, m_DatabaseClosed);
        // If the source directory does not exist, the walk throws and aborts the swap.
        Files.walkFileTree(source, dataCpy);
    }
    
    /**
     * Removes all device data in the parameter dir.
     * @param root the directory which contains the device data. The directory will be kept.
     * @throws IOException when anything goes wrong.
     */
    private void deleteAllData(Path root) throws IOException {
        // Depth 2 means top-level subdirectories go through pre/post visiting and are kept. Their
        // children, files or directories, reach visitFile and are removed. Files directly in root
        // also reach visitFile and are kept.
        Files.walkFileTree(root,
                EnumSet.of(OUR_VISIT_MODE),
                2,
                new DeviceDataDeleter(root, m_DatabaseClosed));

        // This file sits directly in root, which the visitor keeps, so it is deleted explicitly.
        // Its absence is not an error.
        Path deviceValueFile = getDeviceValueFile(root);
        Files.deleteIfExists(deviceValueFile);
    }
    
    /**
     * Removes all data of the target device.
     * 
     * @throws IOException when anything goes wrong.
     */
    public void restoreInitialState() throws IOException {
        deleteAllData(m_TargetDevDir);
    }
    
    /**
     * Some helper class to remove the device data. Files directly inside the root directory are kept.
     */
    private static class DeviceDataDeleter extends SimpleFileVisitor<Path> {
        private final Path m_Root;
        private final AtomicBoolean m_DatabaseClosed;

        public DeviceDataDeleter(Path root, AtomicBoolean databaseClosed) {
            m_Root = root;
            m_DatabaseClosed = databaseClosed;
        }
        
        // Es wird die erste ebene von Verzeichnisse übersprungen.
        @Override
        public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
            // Checked before each entry, so a shutdown aborts the walk. Entries already deleted
            // stay deleted.
            if (m_DatabaseClosed.get()) {
                throw new DatabaseClosedException();
            }

            // True for files directly in root, such as dir.lock and device_value2.data.
            boolean isFirstLevel = Objects.equals(path.getParent(), m_Root); 
            
            // Directories only arrive here at depth 2, because the top-level ones are opened
            // instead.
            if (attrs.isDirectory() || !isFirstLevel) {
                Logger.getLogger(DataSwapper.class.getName()).log(Level.FINE, "Deleting: {0}", path.toString()); // NOI18N
                
                if (attrs.isDirectory()) {
                    deleteDirRecursively(path);
                } else {
                    deleteSingleFile(path);
                }
            } else {
                Logger.getLogger(DataSwapper.class.getName()).log(Level.FINE, "May not delete file {0}", path.toString()); // NOI18N
            }
            
            return FileVisitResult.CONTINUE;
        }
    }
    
    /**
     * Deletes a single flat file. See {@link Files#delete(java.nio.file.Path)}.
     * @param file the single local file.
     * @throws IOException when anything goes wrong.
     */
    private static void deleteSingleFile(Path file) throws IOException {
        Files.delete(file);
    }
    
    /**
     * Removes the parameter dir together with all its content.
     * @param rootPath the directory to remove.
     * @throws IOException when anything goes wrong.
     */
    private static void deleteDirRecursively(Path rootPath) throws IOException {
        try (Stream<Path> fileStream = Files.walk(rootPath, OUR_VISIT_MODE)) {
            // Reverse order puts every path after its children, so contents are deleted before
            // their directory. Files.delete throws, so an entry that cannot be deleted aborts the
            // delete with an exception.
            for (Path entry : (Iterable<Path>) fileStream
                    .sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(entry);
            }
        }
    }
    
    /**
     * Copies all directories to move the device id.
     * @param sourceDevPath the device source.
     * @param targetDevPath the device target.
     * @throws IOException when anything goes wrong.
     */
    private void copyAllData(Path sourceDevPath, Path targetDevPath) throws IOException {
        // Each area is copied on its own. An exception in one area stops all later areas.
        Path recDirSource = ValueDir.getRecordingsDir(sourceDevPath);
        Path recDirTarget = ValueDir.getRecordingsDir(targetDevPath);
        copyData(recDirSource, recDirTarget);
        
        Path transientDirSource = new TransientDir(sourceDevPath).getPath();
        Path transientDirTarget = new TransientDir(targetDevPath).getPath();
        copyData(transientDirSource, transientDirTarget);
        
        Path eventDirSource = new EventDir(sourceDevPath, EventStorageFormat.BASIC).getPath();
        Path eventDirTarget = new EventDir(targetDevPath, EventStorageFormat.BASIC).getPath();
        copyData(eventDirSource, eventDirTarget);
        
        // Evaluated at swap time. With the toggle off, VERSION2 event data is still copied when
        // the source holds it.
        Path eventDirSourceV2 = new EventDir(sourceDevPath, EventStorageFormat.VERSION2).getPath();
        if (FeatureToggleEventStoring.isEventOptionalPropsEnabled() || Files.exists(eventDirSourceV2)) {
            Path eventDirTargetV2 = new EventDir(targetDevPath, EventStorageFormat.VERSION2).getPath();
            copyData(eventDirSourceV2, eventDirTargetV2);
        }
        
        Path sequenceDirSource = new SequenceDir(sourceDevPath).getPath();
        Path sequenceDirTarget = new SequenceDir(targetDevPath).getPath();
        copyData(sequenceDirSource, sequenceDirTarget);
        
        Path flagDirSource = new FlagDir(sourceDevPath).getPath();
        Path flagDirTarget = new FlagDir(targetDevPath).getPath();
        copyData(flagDirSource, flagDirTarget);
    }

    /**
     * Returns the exclusive lock file for the parameter path.
     * 
     * @param deviceDir the directory where to place the lock file.
     * @return the lock helper class.
     * @throws IOException when anything goes wrong.
     * @see FileLockHelper#getExclusiveInstance
     */
    private FileLockHelper getFileLocker(Path deviceDir) throws IOException {
        // The lock file lies directly in the device directory, so deleteAllData never removes it.
        Path lockFileSource = deviceDir.resolve("dir.lock"); // NOI18N
        return FileLockHelper.getExclusiveInstance(lockFileSource, FileLockHelper.OPTIONS.createFileIfNotExists);
    }

    /**
     * Locks the source directory.
     * 
     * @throws IOException when anything goes wrong.
     * @see #unlockSourceDir() 
     */
    public void lockSourceDir() throws IOException {
        m_SourceFileLocker.lock();
    }
    
    /**
     * Unlocks the source directory.
     * 
     * @throws IOException when anything goes wrong.
     */
    public void unlockSourceDir() throws IOException {
        m_SourceFileLocker.unlock();
    }

    /**
     * Locks the target directory.
     * 
     * @throws IOException when anything goes wrong.
     * @see #lockSourceDir() 
     */
    public void lockTargetDir() throws IOException {
        m_TargetFileLocker.lock();
    }
    
    /**
     * Unlocks the target directory.
     * 
     * @throws IOException when anything goes wrong.
     */
    public void unlockTargetDir() throws IOException {
        m_TargetFileLocker.unlock();
    }
    
    /**
     * Logs the unlock exception.
     * @param ex the thrown exception.
     */
    public void logUnlockException(IOException ex) {
        FileLockHelper.logExceptionUnlock(ex);
    }
    
    /**
     * Returns a valid filename that represents the "device_value" data file.
     * @param path the device directory.
     * @return the filename.
     */
    private Path getDeviceValueFile(Path path) {
        // The same name is used in source and target, which lets copyDeviceValueFile map one onto
        // the other.
        return path.resolve("device_value2.data");
    }
    
    /**
     * Tries to copy the device_value file directly from source to target.
     * @throws IOException when anything goes wrong.
     */
    private void copyDeviceValueFile() throws IOException {
        Path sourceValDevs = getDeviceValueFile(m_SourceDevDir);
        
        if (Files.exists(sourceValDevs)) {
            Path targetValDevs = getDeviceValueFile(m_TargetDevDir);

            Logger.getLogger(DeviceDataCopier.class.getName()).log(Level.FINE,
                    "!!! Copying source {0} to target {1}", new Object[] { sourceValDevs, targetValDevs }); // NOI18N

            // Without REPLACE_EXISTING this throws FileAlreadyExistsException if the target
            // already has the file. The swap then stops before the source is deleted.
            Files.copy(sourceValDevs, targetValDevs);
        }
    }
    
    /**
     * Copys all files in the source tree to the target tree.
     */
    private static class DeviceDataCopier extends SimpleFileVisitor<Path> {
        private final Path m_Source;
        private final Path m_Target;
        private final AtomicBoolean m_DatabaseClosed;

        public DeviceDataCopier(Path source, Path target, AtomicBoolean databaseClosed) {
            m_Source = source;
            m_Target = target;
            m_DatabaseClosed = databaseClosed;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            // Aborts the copy on shutdown. Files copied so far remain in the target.
            if (m_DatabaseClosed.get()) {
                throw new DatabaseClosedException();
            }
            
            // Maps the path one to one. For example, with source /db/1/rec and target /db/2/rec,
            // /db/1/rec/x/y.data becomes /db/2/rec/x/y.data.
            Path target = m_Target.resolve(m_Source.relativize(file));
            Logger.getLogger(DeviceDataCopier.class.getName()).log(Level.FINE,
                    "!!! Copying file source {0} to target {1}", new Object[] { file, target }); // NOI18N
            
            // Existing target files are never overwritten, so target data wins on a name clash.
            // Only files are visited, so empty source directories are not recreated.
            if (!Files.exists(target)) {
                Path parent = target.getParent();
                if (!Files.exists(parent)) {
                    Files.createDirectories(parent);
                }
                Files.copy(file, target);
            }
            return FileVisitResult.CONTINUE;
        }
    }
}
