/*
 * Keeps firmware upgrade files per user in a subfolder of the platform cache directory and hands
 * out disposable copies of them. A user's file is named with a fixed prefix plus the user id,
 * while each copy gets a random UUID name. Cleanup can therefore delete every entry that lacks the
 * prefix and leave the user files in place. Both operations rely on getFirmwareCacheFolder
 * resolving to the same folder.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Optional;
import java.util.UUID;

import org.openide.modules.Places;

/**
 * This class is used to get and remove upgrade files, that will be used when initializing a firmware upgrade.
 */
public class FirmwareUpgradeFileService {
    private static final String FIRMWARE_UPGRADE_FILES_FOLDER = "firmwareUpgradeFiles";
    private static final String FIRMWARE_UPGRADE_FILE_NAME_PREFIX = "firmwareUpgradeFile_";

    /**
     * Returns empty when the folder or the user's file does not exist. Otherwise it copies the
     * file to a new UUID-named file in the same folder, so the caller can delete its copy without
     * touching the user's file. A failed copy throws IOException.
     */
    public static Optional<File> getBackupFirmwareUpgradeFile(String userId) throws IOException {
        File firmwareCacheFolder = getFirmwareCacheFolder();
        if (!firmwareCacheFolder.exists()) {
            return Optional.empty();
        }
        File firmwareUpgradeFile = new File(firmwareCacheFolder.getAbsolutePath(), getFirmwareUpgradeFileName(userId));
        if (!firmwareUpgradeFile.exists()) {
            return Optional.empty();
        }
        File backupFile = new File(getFirmwareCacheFolder().getAbsolutePath(), UUID.randomUUID().toString());
        Files.copy(firmwareUpgradeFile.toPath(), backupFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Optional.of(backupFile);
    }

    public static void clearBackupFilesFromCacheFolder() {
        File firmwareCacheFolder = getFirmwareCacheFolder();
        // listFiles gives null when the folder is missing or unreadable, so wrapping it in an
        // Optional turns that case into a no-op.
        Optional<File[]> files = Optional.ofNullable(firmwareCacheFolder.listFiles());
        files.ifPresent(backupFiles -> {
            for (File file : backupFiles) {
                // Any name without the prefix counts as a backup and is deleted. The boolean
                // result of delete is not checked.
                if (!file.getName().startsWith(FIRMWARE_UPGRADE_FILE_NAME_PREFIX)) {
                    file.delete();
                }
            }
        });
    }

    protected static File getFirmwareCacheFolder() {
        File cacheFolder = Places.getCacheDirectory();
        return new File(cacheFolder.getAbsolutePath(), FIRMWARE_UPGRADE_FILES_FOLDER);
    }

    private static String getFirmwareUpgradeFileName(String userId) {
        // For example, user id "a/b" becomes "firmwareUpgradeFile_a_b", so the name stays a single
        // path segment inside the cache folder.
        return FIRMWARE_UPGRADE_FILE_NAME_PREFIX + userId.replace("/", "_");
    }
}
