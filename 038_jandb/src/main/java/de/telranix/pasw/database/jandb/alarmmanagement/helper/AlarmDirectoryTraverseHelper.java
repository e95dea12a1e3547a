/*
 * Finds alarm entity data through lock files named by a UUID plus ".lock", each storing the
 * entity's current version. FileFinder, used in a directory walk, takes a read-only lock from the
 * shared ICacheEntityLock for each matching lock file. It reads the version and records a
 * PathHolder that maps the lock file to its sibling data file "<uuid>_<version>".
 * findPathWithNewestVersion rereads a holder's lock file when that data file is gone, so the
 * entity can be followed to a newer version.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.helper;

import com.google.common.collect.ComparisonChain;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.EntityLock;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Helper class to retrieve data out of a directory or to clear up a directory
 *
 *
 */
public class AlarmDirectoryTraverseHelper {

    /**
     * Format pattern; the UUID goes in through Pattern.quote, so its characters match literally.
     */
    public static final String REGEX_UUID_VERSIONLOCK_FILES = "^%s\\.lock$";
    /**
     * Matches a lock file whose base name holds only lowercase hex digits and dashes.
     */
    public static final String REGEX_ALL_VERSIONLOCK_FILES = "^[0-9a-f-]+\\.lock$";
    private static final int ATTEMPTS_TO_READ = 100;

    /**
     * Ordering uses the data path and version, while equality and hash also include the UUID.
     */
    public static class PathHolder implements Comparable<PathHolder> {

        private final Path m_Path;
        private final Path m_PathLockFile;
        private final String m_UUID;
        private final long m_Version;

        /**
         * Expects the lock file path. For example, "/d/ab-1.lock" with version 5 gives UUID "ab-1"
         * and data path "/d/ab-1_5".
         */
        public PathHolder(Path path, long version) {
            m_PathLockFile = path;
            m_UUID = extractUuidFromLockFileName(path);
            m_Path = path.getParent().resolve(String.format("%s_%d", m_UUID, version));
            m_Version = version;
        }

        public Path getPath() {
            return m_Path;
        }

        public Path getPathLockFile() {
            return m_PathLockFile;
        }

        /**
         * Builds the data path for another version of the same UUID without changing this holder;
         * version 6 gives "/d/ab-1_6".
         */
        public Path calcPathWithNewVersion(long version) {

            return m_Path.getParent().resolve(String.format("%s_%d", m_UUID, version));
        }

        public long getVersion() {
            return m_Version;
        }

        public String getUUID() {
            return m_UUID;
        }

        /**
         * Paths compare as text, so "ab-1_10" sorts before "ab-1_9".
         */
        @Override
        public int compareTo(PathHolder o) {
            return ComparisonChain.start().
                    compare(m_Path, o.m_Path).
                    compare(m_Version, o.m_Version).
                    result();
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + Objects.hashCode(this.m_Path);
            hash = 97 * hash + Objects.hashCode(this.m_UUID);
            hash = 97 * hash + (int) (this.m_Version ^ (this.m_Version >>> 32));
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final PathHolder other = (PathHolder) obj;
            if (!Objects.equals(this.m_Path, other.m_Path)) {
                return false;
            }
            if (!Objects.equals(this.m_UUID, other.m_UUID)) {
                return false;
            }
            if (this.m_Version != other.m_Version) {
                return false;
            }
            return true;
        }
    }

    /**
     * Collects a PathHolder for each visited lock file that matches the pattern and, when the
     * version is not null, stores exactly that version.
     */
    public static class FileFinder extends SimpleFileVisitor<Path> {

        private final ArrayList<PathHolder> m_PathHolderList;
        private final ICacheEntityLock m_EntityLockCache;
        private final Pattern m_Pattern;
        private final Long m_Version;

        private FileFinder(String regex, Long version, ICacheEntityLock entityLockCache) {
            m_PathHolderList = new ArrayList<>();
            m_Pattern = Pattern.compile(regex);
            m_Version = version;
            m_EntityLockCache = entityLockCache;
        }

        public static FileFinder getInstanceLockFiles(ICacheEntityLock entityLockCache) {
            return new FileFinder(REGEX_ALL_VERSIONLOCK_FILES, null, entityLockCache);
        }

        public static FileFinder getInstanceByUuidLockFiles(ICacheEntityLock entityLockCache, String uuid) {
            return new FileFinder(String.format(REGEX_UUID_VERSIONLOCK_FILES, Pattern.quote(uuid)), null, entityLockCache);
        }

        /**
         * Same UUID filter as above, and keeps a lock file only if its stored version equals the
         * given one.
         */
        public static FileFinder getInstanceByUuidAndVersionLockFiles(ICacheEntityLock entityLockCache, String uuid, long version) {
            return new FileFinder(String.format(REGEX_UUID_VERSIONLOCK_FILES, Pattern.quote(uuid)), version, entityLockCache);
        }

        /**
         * A lock or read failure is logged and the file skipped, so one bad lock file does not
         * stop the walk.
         */
        private void find(Path file) {
            Path name = file.getFileName();
            if (name != null && m_Pattern.matcher(name.toString()).matches()) {
                try {
                    EntityLock ret = m_EntityLockCache.getReadOnlyLock(file);
                    FileLockHelper lock = ret.getFileLockHelper();

                    try {
                        // The lock is held only while the version is read. A failing unlock is
                        // logged, not thrown.
                        lock.lock();
                        long readVersion = lock.readVersion();
                        // The null test comes first, so the Long is unboxed only when a version
                        // filter is set.
                        if (m_Version == null || m_Version == readVersion) {
                            m_PathHolderList.add(new PathHolder(file, readVersion));
                        }
                    } finally {
                        try {
                            lock.unlock();
                        } catch (IOException ex) {
                            FileLockHelper.logExceptionUnlock(ex);
                        }
                    }

                } catch (EOFException | FileNotFoundException ex) {
                    Logger.getLogger(FileFinder.class.getName()).log(Level.WARNING, String.format("IO Ex '%s'", name), ex);
                } catch (AlarmPersistenceException | IOException ex) {
                    Logger.getLogger(FileFinder.class.getName()).log(Level.WARNING, String.format("Error reading '%s'", name), ex);
                }
            }
        }

        /**
         * Sorts in place and returns the internal list itself, so later visits add to the list the
         * caller holds.
         */
        public ArrayList<PathHolder> getPathHolderList() {
            Collections.sort(m_PathHolderList);
            return m_PathHolderList;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
            find(file);
            return FileVisitResult.CONTINUE;
        }

        /**
         * A missing file is skipped, and so is access denied, which is logged only if the file
         * still exists. Any other error goes to SimpleFileVisitor, which rethrows it and ends the
         * walk.
         */
        @Override
        public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
            FileVisitResult res;
            if (exc instanceof NoSuchFileException || exc instanceof FileNotFoundException) {
                res = FileVisitResult.CONTINUE;
            } else if (exc instanceof AccessDeniedException) {
                //possible but not an exception

                if (Files.exists(file)) {
                    Logger.getLogger(FileFinder.class.getName()).log(Level.WARNING, String.format("'%s' exists, but access denied!", file.getFileName()), exc);
                }
                res = FileVisitResult.CONTINUE;
            } else {
                res = super.visitFileFailed(file, exc);
            }
            return res;
        }
    }

    /**
     * Returns the holder's data path if it exists. Otherwise it returns the path for the version
     * stored in the lock file, or null when that version is -1, not positive, or the lock file is
     * not found. Only other IOExceptions and persistence errors cause another pass.
     */
    public static Path findPathWithNewestVersion(PathHolder pathHolder, ICacheEntityLock entityLockCache) throws IOException {
        Path pathFound = pathHolder.getPath();
        int i = 1;
        for (; i <= ATTEMPTS_TO_READ && Files.notExists(pathFound); i++) {
            boolean tryToDelete = false;

            Path pathLockFile = pathHolder.getPathLockFile();

            try {
                FileLockHelper lock = entityLockCache.getReadOnlyLock(pathLockFile).getFileLockHelper();
                try {
                    lock.lock();
                    long newestVersion = lock.readVersion();

                    // -1 marks a lock file whose entity no longer exists
                    if (newestVersion == -1L) {
                        tryToDelete = true;
                        pathFound = null;
                    } else if (newestVersion > 0) {
                        pathFound = pathHolder.calcPathWithNewVersion(newestVersion);
                    } else {
                        pathFound = null;
                    }
                    // The finally block still runs, so the lock is released and a -1 lock file
                    // deleted before the caller gets the result.
                    return pathFound;
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(AlarmDirectoryTraverseHelper.class.getName()).log(Level.WARNING, "Not found", ex);
                    pathFound = null;
                    return pathFound;
                } catch (IOException ex) {
                    Logger.getLogger(AlarmDirectoryTraverseHelper.class.getName()).log(Level.WARNING, "IO Error", ex);
                } finally {
                    try {
                        lock.unlock();
                        if (tryToDelete) {
                            Files.deleteIfExists(pathLockFile);
                        }
                    } catch (IOException ex) {
                        FileLockHelper.logExceptionUnlock(ex);
                    }
                }
            } catch (AlarmPersistenceException ex) {
                Logger.getLogger(AlarmDirectoryTraverseHelper.class.getName()).log(Level.WARNING, "Persistance Error", ex);
            }
            // Throwing on the last failed pass keeps the loop from ending and returning a data
            // path that still does not exist.
            if (i == ATTEMPTS_TO_READ) {
                throw new IOException(String.format("Could not read '%s' after %d attempts", pathFound.getFileName(), i));
            }
        }

        return pathFound;
    }

    /**
     * Remove the ending of a lock file to retrieve its uuid
     *
     * @param path
     * @return
     */
    public static String extractUuidFromLockFileName(Path path) {
        // A name without ".lock" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String fileName = path.getFileName().toString();
        return fileName.substring(0, fileName.lastIndexOf(".lock"));
    }
}
