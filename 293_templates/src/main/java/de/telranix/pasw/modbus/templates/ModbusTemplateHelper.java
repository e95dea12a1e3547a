/*
 * Tells ModbusTemplateExtractor, which finds this class through Lookup by its ServiceProvider
 * registration, where predefined templates come from and where they go. The source is the jar
 * holding this class and the path of its "predefined" resource folder inside it, resolved once
 * through a lazily initialized Path. The target is a folder in the platform cache directory.
 * Failures are logged and reported as null rather than thrown.
 */
package de.telranix.pasw.modbus.templates;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.modules.Places;
import org.openide.util.lookup.ServiceProvider;

/**
 *
 * Helper for ModbusTemplateExtractor to determine
 * extraction locations
 *
 */
@ServiceProvider(service = IModbusTemplateHelper.class)
public class ModbusTemplateHelper implements IModbusTemplateHelper
{

   /**
    * Relative resource name resolved against this class's package; the extractor separately
    * filters zip entries on the same literal text.
    */
   public static final String RESOURCE_FOLDER_NAME = "predefined";
   public static final String PREDEFINED_MODBUS_TEMPLATES = "predefinedModbusTemplates";

   private static final Logger LOGGER = Logger.getLogger(ModbusTemplateHelper.class.getName());

   /**
    * Gets the path of folder predefined within the resources of this module.
    *
    * @return
    */
   @Override
   public Path getResourcePath()
   {
      try
      {
         // The first call runs initialize; later calls return the same cached Path.
         return m_RootDir.get();
      }
      catch (ConcurrentException e)
      {
         // can only happen due to bug -> log and return null
         LOGGER.log(Level.WARNING, e,
            () -> "Could not get class path of resources directory for predefined modbus templates.");
         return null;
      }
   }

   /**
    * Get path to this jar without file:/ - prefix
    * @return
    */
   @Override
   public String getJarPath()
   {
      // For a location such as "jar:file:/x/mod.jar!/", getPath gives "file:/x/mod.jar!/", the
      // replace turns it into "file:/x/mod.jar", and the File conversion yields "/x/mod.jar".
      final String stringForURL =
         ModbusTemplateHelper.class.getProtectionDomain().getCodeSource().getLocation().getPath().replace("jar!/",
            "jar");
      try
      {
         return new File(new URL(stringForURL).toURI()).getAbsolutePath();
      }
      catch (MalformedURLException e)
      {
         LOGGER.log(Level.WARNING, e, () -> String.format("Could not parse String %s to URL", stringForURL));
      }
      catch (URISyntaxException e)
      {
         LOGGER.log(Level.WARNING, e, () -> String.format("Could not parse URL %s to URI", stringForURL));
      }
      return null;
   }

   /**
    * Thread-safe lazy loaded root directory of resources folder.
    */
   static final LazyInitializer<Path> m_RootDir = new LazyInitializer<Path>()
   {
      @Override
      protected Path initialize()
         throws ConcurrentException
      {
         try
         {
            // A relative name resolves against this class's package, so the URI points at
            // ".../modbus/templates/predefined".
            final URI uri = ModbusTemplateHelper.class.getResource(RESOURCE_FOLDER_NAME).toURI();
            final Path myPath;
            if ("jar".equals(uri.getScheme()))
            {
               final Map<String, String> env = new HashMap<>();
               // "jar:file:/x/mod.jar!/de/telranix/pasw/modbus/templates/predefined" splits into
               // the jar URI and the in-jar path with its leading slash, which the extractor later
               // drops.
               final String[] array = uri.toString().split("!");
               try (final FileSystem fs = FileSystems.newFileSystem(URI.create(array[0]), env);)
               {
                  myPath = fs.getPath(array[1]);
               }
            }
            else
            {
               // Outside a jar, for example from a class folder, the URI maps directly onto the
               // default file system.
               myPath = Paths.get(uri);
            }
            return myPath;
         }
         catch (URISyntaxException | IOException ex)
         {
            // Wrapped so that LazyInitializer.get can rethrow it, where getResourcePath logs it
            // and returns null.
            throw new ConcurrentException("Could not load dir " + RESOURCE_FOLDER_NAME, ex);
         }
      }
   };

   @Override
   public File getPredefinedModbusTemplatesFolder()
   {
      // Templates are extracted below the platform's cache directory, not into the installation.
      final File cacheFolder = Places.getCacheDirectory();
      return new File(cacheFolder.getAbsolutePath(), PREDEFINED_MODBUS_TEMPLATES);
   }
}
