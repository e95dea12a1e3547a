package de.telranix.pasw.device.jasic.upgrade;

import java.io.IOException;

/**
 * Operation that {@link InstallProcessor} runs for each file of an upgrade archive that is to be
 * installed on the device (e.g. transfer or delete).
 */
public interface IFileInstallExecutor {

   /**
    * Runs the operation for one file.
    *
    * @param ctx zip archive, zip entry, file service and task action of the current file
    * @throws IOException if the operation on the device fails
    */
   void doFileOperation(IFileInstallExecutorContext ctx) throws IOException;
}
