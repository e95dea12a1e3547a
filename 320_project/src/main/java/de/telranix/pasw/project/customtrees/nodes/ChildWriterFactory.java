package de.telranix.pasw.project.customtrees.nodes;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.customtrees.filesystem.impl.DeviceEntryWriter;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

/**
 * Factory to create a child writer for special transferables.
 * 
 */
public class ChildWriterFactory {

   /**
    * Create a child writer for a single transfer.
    * 
    * @param transf The transferable which contains the data to write.
    * @param prjTarget The project to which the entry should be written.
    * 
    * @return A child writer for the transferable or null if no suitable child writer could be
    *         created.
    */
   public static IEntryWriter findChildWriter(Transferable transf, Project prjTarget) {
      // Only device transferables produce a writer; any other flavor yields null.
      IEntryWriter result;

      // determine flavor and create corresponding child writer
      if (transf.isDataFlavorSupported(DeviceTransferable.DATA_FLAVOR)) {
         result = createDeviceChildWriter(transf, prjTarget);
      } else {
         result = null;
      }

      return result;
   }

   private static IEntryWriter createDeviceChildWriter(Transferable transf, Project prjTarget) {
      IEntryWriter result = null;
      try {
         DeviceInformation dropDevInfo = (DeviceInformation)
            transf.getTransferData(DeviceTransferable.DATA_FLAVOR);

         // only allow entries from the target project
         Project prjSrc = dropDevInfo != null && dropDevInfo.getDevice() != null ?
            dropDevInfo.getDevice().getLookup().lookup(Project.class) : null;

         // Projects are compared by identity, so only devices from this very project instance may
         // be dropped.
         if (prjSrc == prjTarget) {
            result = new DeviceEntryWriter(dropDevInfo);
         }

      } catch (UnsupportedFlavorException ex) {
         Exceptions.printStackTrace(ex);
      } catch (IOException ex) {
         Exceptions.printStackTrace(ex);
      }

      return result;
   }
}
