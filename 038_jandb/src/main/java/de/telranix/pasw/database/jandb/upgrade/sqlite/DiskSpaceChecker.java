/*
 * Estimates whether the disk holding the database has room for the SQLite migration.
 * checkForSufficientDiskspaceLeft adds up the source folder sizes of each area that
 * JanDbToSqliteManager reports as switched to SQLite. It scales that sum by a safety factor and
 * compares the result with the usable space of the folder's file store. The other methods measure
 * files and folders, format byte counts for display and log them, and report how a database file
 * grew after given tables were migrated.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.database.jandb.sqlite.ESqliteTable;
import de.telranix.pasw.database.jandb.sqlite.JanDbToSqliteManager;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DiskSpaceChecker {

    private static final Logger LOGGER = Logger.getLogger(DiskSpaceChecker.class.getName());
    /**
     * Required space is the source size times this factor, so 10 GiB of source data needs 12 GiB
     * free.
     */
    private static final float REQUIRED_DISK_SPACE_FACTOR = 1.2f;
    private static final String[] UNITS = new String[]{"B", "KiB", "MiB", "GiB", "TiB"};

    public static boolean checkForSufficientDiskspaceLeft(Path dbPath) throws IOException {
        //get free space on disk
        long freeDiskSpace = getFreeDiskSpaceAndLog(dbPath);

        //get space of all directories which are relevant for upgrade
        long entireMigrationSize = 0;

        // Each enabled area adds its folder sizes. If an enabled area's folder does not exist,
        // Files.walk throws, and the exception propagates out of this method.
        if (JanDbToSqliteManager.isSqliteActiveForPluginConfig()) {
            Path pluginsDir = dbPath.resolve("plugins");
            entireMigrationSize += getFolderSizeAndLog(pluginsDir);
        }

        if (JanDbToSqliteManager.isSqliteActiveForBinstore()) {
            Path binstoreDir = dbPath.resolve("binstore");
            entireMigrationSize += getFolderSizeAndLog(binstoreDir);
        }

        if (JanDbToSqliteManager.isSqliteActiveForServerData()) {
            Path serverDir = dbPath.resolve("server");
            entireMigrationSize += getFolderSizeAndLog(serverDir);
            Path activeOnlineDir = dbPath.resolve("active_online_values");
            entireMigrationSize += getFolderSizeAndLog(activeOnlineDir);
        }

        if (JanDbToSqliteManager.isSqliteActiveForAlarmSystem()) {
            Path basePath = dbPath.resolve("alarm_management");
            entireMigrationSize += getFolderSizeAndLog(basePath);
        }

        logSize(entireMigrationSize);

        Float diskSpaceRequired = entireMigrationSize * REQUIRED_DISK_SPACE_FACTOR;
        long diskSpaceRequiredAsLong = diskSpaceRequired.longValue();
        LOGGER.log(Level.INFO, "!!! Accumulated Source Data Size: {0}; Factor: {1}; Required Disk Space: {2}; Free Disk Space: {3}; ",
            new Object[] {DiskSpaceChecker.byteToDisplaySize(entireMigrationSize), REQUIRED_DISK_SPACE_FACTOR, DiskSpaceChecker.byteToDisplaySize(diskSpaceRequiredAsLong), DiskSpaceChecker.byteToDisplaySize(freeDiskSpace)});

        //compare required free disk space with space available
        boolean isEnoughDiskSpaceLeft = (diskSpaceRequiredAsLong < freeDiskSpace);
        // The comparison above is strict, so free space exactly equal to the requirement counts as
        // insufficient.
        if (!isEnoughDiskSpaceLeft) {
            long missingDiskSpace = diskSpaceRequiredAsLong - freeDiskSpace;
            LOGGER.log(Level.SEVERE, "!!! Migration impossible - you would need {0} more disk space !!!", new Object[] {DiskSpaceChecker.byteToDisplaySize(missingDiskSpace)});
        }
        return isEnoughDiskSpaceLeft;
    }

    public static long getFreeDiskSpaceAndLog(Path path) {
        try {
            FileStore fileStore = Files.getFileStore(path);
            long totalSpace = fileStore.getTotalSpace();
            long usableSpace = fileStore.getUsableSpace();
            String totalByteCountToDisplaySize = byteToDisplaySize(totalSpace);
            String usableByteCountToDisplaySize = byteToDisplaySize(usableSpace);
            LOGGER.log(Level.INFO, "!!! Total Disk Space: {0}; Free Disk Space: {1}", new Object[] {totalByteCountToDisplaySize, usableByteCountToDisplaySize});
            return usableSpace;
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Could not get Diskspace", ex);
            // Returning 0 instead of throwing makes checkForSufficientDiskspaceLeft report
            // insufficient space rather than fail.
            return 0l;
        }
    }

    public static String byteToDisplaySize(long diskSpaceUsed) {
        // Zero and negative values, such as a file that shrank, all display as "0".
        if (diskSpaceUsed <= 0) {
            return "0";
        }
        // digitGroups is the base-1024 exponent. For 1536 bytes, log10(1536)/log10(1024) ≈ 1.06
        // truncates to 1, so calc = 1.5 and the result is "1.5 KiB"; values below 1024 stay in B.
        int digitGroups = (int) (Math.log10(diskSpaceUsed) / Math.log10(1024));
        double calc = diskSpaceUsed / Math.pow(1024, digitGroups);
        return new DecimalFormat("#,##0.#").format(calc) + " " + UNITS[digitGroups];
    }

    public static long getFolderSize(Path folder) throws IOException {
        try (Stream<Path> walk = Files.walk(folder)) {
            // Recursively sums File.length over regular files only; directories add nothing.
            return walk.filter(p -> p.toFile().isFile()).
                    mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException ex) {
            throw ex;
        }
    }

    public static long getFileSize(Path file) throws IOException {
        // File.length returns 0 for a path that does not exist, so a missing file gives 0 instead
        // of an error.
        return file.toFile().length();
    }

    public static long getFileSizeAndLog(Path file) throws IOException {
        long size = file.toFile().length();
        String byteCountToDisplaySize = byteToDisplaySize(size);
        LOGGER.log(Level.INFO, "!!! Disk Space for File: {0}: {1} ({2} b)", new Object[] {file, byteCountToDisplaySize, size});

        return size;
    }

    public static long getFolderSizeAndLog(Path folder) throws IOException {
        long size = getFolderSize(folder);
        String byteCountToDisplaySize = byteToDisplaySize(size);
        LOGGER.log(Level.INFO, "!!! Disk Space for Folder: {0}: {1} ({2} b)", new Object[] {folder, byteCountToDisplaySize, size});

        return size;
    }

    public static String logSize(long bytes) {
        String byteCountToDisplaySize = byteToDisplaySize(bytes);
        LOGGER.log(Level.INFO, "!!! Disk Space used by Directories to migrate: {0} ({1} b)", new Object[] {byteCountToDisplaySize, bytes});
        return byteCountToDisplaySize;
    }

    /**
     * Logs the file's current size and its difference from sizeBefore, labelled with the given
     * tables' names, and returns the current size, not the difference.
     */
    public static long getFileSizeGrowth(Path file, long sizeBefore, ESqliteTable ... tables) throws IOException {
        List<String> tableNames = Arrays.asList(tables).stream().map(ESqliteTable::getTableName).collect(Collectors.toList());
        long fileSize = DiskSpaceChecker.getFileSize(file);
        String displaySize = DiskSpaceChecker.byteToDisplaySize(fileSize);
        LOGGER.log(Level.INFO, String.format("%s File Size after Migration of %s: %s ({%s} b)", file.toFile().getName(), tableNames, displaySize, fileSize));
        long sizeDiff = fileSize - sizeBefore;
        LOGGER.log(Level.INFO, String.format("%s File Growth after %s Migration: %s ({%s} b)", file.toFile().getName(), tableNames, DiskSpaceChecker.byteToDisplaySize(sizeDiff), sizeDiff));
        return fileSize;
    }

}
