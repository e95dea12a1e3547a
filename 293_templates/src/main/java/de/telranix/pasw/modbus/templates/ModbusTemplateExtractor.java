package de.telranix.pasw.modbus.templates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.openide.util.Lookup;

/**
 *
 * Copies predefined modbus templates to disk, that are given in prefined/*-Folder of distribution jar.
 *
 */public class ModbusTemplateExtractor implements Runnable
{

   private static final Logger LOGGER = Logger.getLogger(ModbusTemplateExtractor.class.getName());

   /**
    * Autostart extractZip with parameters obtained from IModbusTemplateHelper
    */
   @Override
   public void run()
   {
      // The helper supplies all three locations: the extraction target, the prefix to strip from
      // entry names, and the jar to read.
      final IModbusTemplateHelper modbusTemplateHelper = Lookup.getDefault().lookup(IModbusTemplateHelper.class);
      final File predefinedModbusTemplates = modbusTemplateHelper.getPredefinedModbusTemplatesFolder();

      // create directory if it not yet exists.
      predefinedModbusTemplates.mkdir();

      final String jarPath = modbusTemplateHelper.getJarPath();
      final String resourceStringToCut = modbusTemplateHelper.getResourcePath().toString();

      extractZip(predefinedModbusTemplates.getAbsolutePath(), resourceStringToCut, jarPath);
   }

   /**
    * Extract zip file zipFile into prefix using Zip from java.
    *
    * Looks for entries that contain "predefined" - use those entries only and only use the part after cutFromPrefix.
    *
    *
    * @param prefix
    * @param cutFromPrefix
    * @param zipFile
    */
   private static void extractZip(String prefix, String cutFromPrefix, String zipFile)
   {
      // FileNotFoundException is a subclass of IOException, so its catch must stay before the
      // general one.
      try (
         final InputStream is = new FileInputStream(zipFile);
         final ZipInputStream zipInputStream = new ZipInputStream(is);)
      {
         ZipEntry zipEntry = zipInputStream.getNextEntry();

         LOGGER.log(Level.FINE, () -> String.format("prefix: %s", prefix));
         LOGGER.log(Level.FINE, () -> String.format("cutFromPrefix: %s", cutFromPrefix));

         while (zipEntry != null)
         {
            final String entryName = zipEntry.getName();

            // Only entries below this module's own resource path: the jar may hold other "predefined" folders.
            if (isContainedInModbusProfiles(entryName) && entryName.startsWith(cutFromPrefix.substring(1)))
            {
               final String pathName = getExtractPathName(prefix, cutFromPrefix, entryName);

               final File extractFile = new File(pathName);

               LOGGER.log(Level.FINE, () -> String.format("entryName: %s", entryName));
               LOGGER.log(Level.FINE, () -> String.format("pathName: %s", pathName));

               if (zipEntry.isDirectory())
               {
                  extractFile.mkdirs();
               }
               else
               {
                  // Reads only the current entry's bytes; REPLACE_EXISTING makes each run
                  // overwrite templates already on disk.
                  extractFile.getAbsoluteFile().getParentFile().mkdirs();
                  Files
                     .copy(zipInputStream, extractFile.getAbsoluteFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
               }
            }

            zipEntry = zipInputStream.getNextEntry();
         }
         zipInputStream.closeEntry();
      }
      catch (FileNotFoundException e)
      {
         LOGGER.log(Level.WARNING, e, () -> String.format("Error opening zip file %s", zipFile));
      }
      catch (IOException e)
      {
         LOGGER.log(Level.WARNING, e,
            () -> String.format("Could not read next zip entry from %s or copy to file %s", zipFile, prefix));
      }
   }

   /**
    * Create absolute path of file within prefix, where the file is to be extracted. The cutFromPrefix-String is cut from entryName.
    * this means: take the part of entryName after cutFromPrefix and attach it to prefix
    * @param prefix
    * @param cutFromPrefix
    * @param entryName
    * @return
    */
   private static String getExtractPathName(String prefix, String cutFromPrefix, String entryName)
   {
      final Path prefixPath = Paths.get(prefix);
      // Zip entry names carry no leading slash while the resource path does, so its first
      // character is dropped. Example: "/de/telranix/pasw/modbus/templates/predefined" becomes
      // "de/telranix/pasw/modbus/templates/predefined", and the entry ".../predefined/a.xml" then
      // relativizes to "a.xml" and lands at prefix/a.xml.
      final Path cutFromPrefixPath = Paths.get(cutFromPrefix.substring(1));
      final Path entryNamePath = Paths.get(entryName).toFile().toPath();
      final Path entryNameCleanedPath = cutFromPrefixPath.relativize(entryNamePath);
      LOGGER.log(Level.FINE, () -> String.format("prefixPath: %s", prefixPath));
      LOGGER.log(Level.FINE, () -> String.format("cutFromPrefixPath: %s", cutFromPrefixPath));
      LOGGER.log(Level.FINE, () -> String.format("entryNamePath: %s", entryNamePath));
      LOGGER.log(Level.FINE, () -> String.format("entryNameCleanedPath: %s", entryNameCleanedPath));

      // resolve appends entryNameCleanedPath to prefixPath in an operating system independent way
      final String target = prefixPath.resolve(entryNameCleanedPath).toAbsolutePath().toString();
      LOGGER.log(Level.FINE, () -> String.format("target: %s", target));

      return target;
   }

   /**
    * For avoidance of doubt this method checks, whether the given full resource name of a file
    * is contained in predefined modbus profile resources.
    *
    * @param entryName Absolute path of resource to be checked.
    *
    * @return
    */
   private static boolean isContainedInModbusProfiles(String entryName)
   {
      // Substring match anywhere in the name, not only on a folder segment named predefined.
      return entryName.indexOf("predefined") >= 0;
   }
}
