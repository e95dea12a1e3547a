/*
 * Copies an uploaded firmware stream to one file per user. The file lives in
 * "firmwareUpgradeFiles" under the platform cache directory, and the folder is created on demand.
 * A later upload for the same user overwrites the earlier file. An IOException is rethrown
 * unchecked, which the caller turns into a 400.
 */
package de.telranix.pasw.energy.wars.rest.firmware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.openide.modules.Places;

public class FirmwareUpgradeFileService {

    public static void storeFirmwareUpgradeFile(InputStream firmwareUpgradeFile, String userId) {
        File firmwareCacheFolder = getFirmwareCacheFolder();
        if (!firmwareCacheFolder.exists()) {
            firmwareCacheFolder.mkdirs();
        }

        File destinationFile = new File(firmwareCacheFolder.getAbsolutePath(), getFirmwareUpgradeFileName(userId));
        try {
            // REPLACE_EXISTING keeps at most one file per user key, so a repeated upload does not
            // fail with FileAlreadyExistsException.
            Files.copy(firmwareUpgradeFile, destinationFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static File getFirmwareCacheFolder() {
        File cacheFolder = Places.getCacheDirectory();
        String resourceFolderName = "firmwareUpgradeFiles";
        return new File(cacheFolder.getAbsolutePath(), resourceFolderName);
    }

    private static String getFirmwareUpgradeFileName(String userId) {
        // Slashes would create subdirectories, so they are flattened. For example, "abc/7" becomes
        // "firmwareUpgradeFile_abc_7".
        return "firmwareUpgradeFile_" + userId.replace("/", "_");
    }
}
