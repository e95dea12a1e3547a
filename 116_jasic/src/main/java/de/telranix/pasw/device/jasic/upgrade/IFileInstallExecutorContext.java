package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.service.api.services.IFileService;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Parameter object handed to an {@link IFileInstallExecutor}: the zip archive, the zip entry of the
 * current file, the file service of the device and the task action of the transfer.
 */
public interface IFileInstallExecutorContext {

   ZipFile getZipFile();

   ZipEntry getZipEntry();

   IFileService getFileService();

   String getTaskAction();
}
