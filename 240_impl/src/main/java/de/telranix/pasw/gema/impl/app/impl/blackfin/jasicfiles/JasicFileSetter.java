/*
 * Loads Jasic program entries from an app zip into program slots on the device. Each matching
 * entry takes the next slot number from the supplied iterator, and that slot is recorded under the
 * entry name before its bytes are written with setProgramm. getUsedJasics then reports the slots
 * taken, and close closes the service.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.gema.impl.app.impl.zip.FileContent;
import de.telranix.pasw.gema.impl.app.impl.zip.ZipTools;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * Uploads Jasic program files from a zip file to the device.
 */
public class JasicFileSetter implements Closeable
{
   private static final String EXT_JASIC_FILE = ".jas";
   private static final String DIRNAME_JASIC = "jasic";
   /**
    * Jasic entries must sit under this prefix, which is compared in lower case.
    */
   private static final String DIR_JASIC = DIRNAME_JASIC + '/';

   private final IBasicService m_BasicService;

   /**
    * This supplies slot numbers in order, and Iterator.next throws NoSuchElementException once no
    * slot is left.
    */
   private final Iterator<Integer> m_UsableJasicFiles;

   /**
    * The map is keyed by entry name, so a repeated name overwrites its earlier slot in the map.
    */
   private final Map<String, Integer> m_UsedJasicFiles;

   public JasicFileSetter(IDevice device, Iterator<Integer> usableJasics)
   {
      m_BasicService = device.getService(IBasicService.class);
      m_UsableJasicFiles = usableJasics;
      m_UsedJasicFiles = new HashMap<>();
   }

   /**
    * Closes the basic service of the device.
    */
   @Override
   public void close()
   {
      m_BasicService.closeService();
   }

   public void setJasicFile(FileContent fileContent, ZipEntry zipEntry) throws IOException
   {
      String entryName = zipEntry.getName();
      if (isJasicFile(entryName))
      {
         // The slot is recorded before the upload, so it stays listed as used even if the upload
         // throws.
         int task = m_UsableJasicFiles.next();
         m_UsedJasicFiles.put(entryName, task);
         try (InputStream is = fileContent.getFileContentAsInputStream())
         {
            ByteBuffer buffer = ZipTools.loadInByteBuffer(is);
            m_BasicService.setProgramm(task, buffer);
         }
      }
   }

   public static boolean isJasicFile(String fileName)
   {
      // The prefix test ignores case but the extension test does not, so "Jasic/main.jas" matches
      // while "jasic/main.JAS" does not.
      return fileName.toLowerCase(Locale.ENGLISH).startsWith(DIR_JASIC) && fileName.endsWith(
            EXT_JASIC_FILE);
   }
   
   public static boolean isJasicDir(ZipEntry zipEntry)
   {
      // This matches any directory whose name starts with "jasic" in any case, such as "JASIC/".
      return zipEntry.isDirectory()
            && zipEntry.getName().toLowerCase(Locale.ENGLISH).startsWith(DIRNAME_JASIC);
   }

   public Collection<Integer> getUsedJasics()
   {
      // The result is a read-only live view of the map's values.
      return Collections.unmodifiableCollection(m_UsedJasicFiles.values());
   }
}
