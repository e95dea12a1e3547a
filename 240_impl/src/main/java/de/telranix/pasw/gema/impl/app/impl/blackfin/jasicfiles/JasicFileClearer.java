/*
 * Empties Jasic program slots on a device through its basic service by writing a zero-length
 * program to a slot or to every slot. Call close when finished to close the service, for example
 * with try-with-resources.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public class JasicFileClearer implements Closeable
{
   private final IBasicService m_BasicService;

   public JasicFileClearer(IDevice device)
   {
      m_BasicService = device.getService(IBasicService.class);
   }

   @Override
   public void close()
   {
      m_BasicService.closeService();
   }

   public void clearJasicFile(int slotNr) throws AppManagerException
   {
      try
      {
         // An empty buffer stands for a cleared slot, and any IOException is rethrown as
         // AppManagerException with its message.
         m_BasicService.setProgramm(slotNr, ByteBuffer.allocate(0));
      }
      catch (IOException ioExc)
      {
         throw new AppManagerException(ioExc.getLocalizedMessage(), ioExc);
      }
   }

   public void clearAllJasicFiles() throws AppManagerException
   {
      // Slots run from 0 to the service's maximum count minus one, and the first failure stops the
      // loop and leaves later slots untouched.
      for (int progNr = 0; progNr < m_BasicService.getMaxProgrammsCount(); progNr++)
      {
         clearJasicFile(progNr);
      }
   }

}
