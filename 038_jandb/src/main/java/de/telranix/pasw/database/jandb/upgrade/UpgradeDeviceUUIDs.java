/*
 * Gives each device a dev_uuid entry in its device.config and keeps any entry that already exists.
 * upgrade() walks the device directories under devices and reads each config through the helper's
 * lock. It parses the text as Properties, adds a random UUID when the key is missing, and writes
 * the whole file back under an exclusive lock.
 */
package de.telranix.pasw.database.jandb.upgrade;

import com.google.common.base.Strings;

import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;

/**
 * adds UUID to each device.
 */
public class UpgradeDeviceUUIDs extends AbstractUpgrade {

   private static final String DEVICE_CONFIG = "device.config"; //NOI18N
   private final Path m_DbPath;

   public UpgradeDeviceUUIDs(final Path dbPath) {
      // Passes 15 and the globals.entry file under dbPath to the base upgrade.
      super(15, dbPath.resolve("globals.entry"));
      m_DbPath = dbPath;
   }

   @Override
   protected void upgrade() throws StorageException {

      try {
         final Path devicesPath = m_DbPath.resolve("devices");

         new ArrayList<>();
         // Only subdirectories accepted by DIR_WITH_DECIMAL_FILTER are visited, and the stream is
         // closed even when a device fails.
         try (DirectoryStream<Path> streamDevs = Files.newDirectoryStream(devicesPath, FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
            for (Path devPath : streamDevs) {
               final Path devCfg = devPath.resolve(DEVICE_CONFIG);
               final String content = FileOperationHelper.lockAndReadFile(devCfg, StandardCharsets.UTF_8);

               // A null or empty read result is skipped, so no file is written for that device.
               if (Strings.isNullOrEmpty(content)) {
                  continue;
               }

               final Properties devProps = new Properties();
               try (StringReader reader = new StringReader(content)) {
                  devProps.load(reader);
               }

               // An existing dev_uuid is kept, so running this again changes no UUID, though the
               // file is still rewritten.
               devProps.computeIfAbsent("dev_uuid", (x) -> UUID.randomUUID().toString());

               final FileLockHelper lock = FileLockHelper.getExclusiveInstance(devCfg, FileLockHelper.OPTIONS.createFileIfNotExists);
               try (StringWriter writer = new StringWriter()) {
                  // Properties.store adds the devConfig comment and a date line and may reorder
                  // keys, so the written text need not match what was read.
                  devProps.store(writer, "devConfig");
                  final String writeContent = writer.toString();
                  lock.lockAndWrite(writeContent, StandardCharsets.UTF_8);
               }
            }
         }
      } catch (IOException e) {
         // Any I/O error ends the loop; devices already written keep their new UUID.
         throw new StorageException("Failed to add new uuids", e);
      }

   }

   public Duration getDuration() {
      return Duration.FewSeconds;
   }

   public String getDescription() {
      return Bundle.Update13To14_Description();
   }

}
