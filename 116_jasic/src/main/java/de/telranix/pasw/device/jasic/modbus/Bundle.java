/*
 * Provides static accessors that look up localized message text by key through the NetBeans
 * NbBundle, which reads the Bundle resource in this package for the current locale. Each method
 * returns the text for exactly one key, and nothing is cached here; a key missing from the
 * resource makes getMessage throw MissingResourceException. The class is package-private, so only
 * code in this package, such as BaseExecutor's progress and directory messages, can call it.
 */
package de.telranix.pasw.device.jasic.modbus;

import org.openide.util.NbBundle;

class Bundle {

  /**
   * This is the one key here with the Device prefix; all the others start with ModbusFileService.
   */
  static String Device_DownloadFile() {
    return NbBundle.getMessage(Bundle.class, "Device.DownloadFile");
  }

  /**
   * BaseExecutor passes this text to String.format with the current byte offset and then the total
   * size, so it must take two integer arguments in that order, for example offset 380 and total
   * 1000.
   */
  static String ModbusFileService_ByteProgress() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ByteProgress");
  }

  static String ModbusFileService_CloseFile() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.CloseFile");
  }

  static String ModbusFileService_CreateDirectory() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.CreateDirectory");
  }

  static String ModbusFileService_DirOrFileNotFound() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.DirOrFileNotFound");
  }

  static String ModbusFileService_ErrorCommand() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorCommand");
  }

  static String ModbusFileService_ErrorCreatingDir() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorCreatingDir");
  }

  static String ModbusFileService_ErrorEncrypt() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorEncrypt");
  }

  static String ModbusFileService_ErrorFailureUserPassword() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorFailureUserPassword");
  }

  static String ModbusFileService_ErrorFilesize() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorFilesize");
  }

  static String ModbusFileService_ErrorFilesystem() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorFilesystem");
  }

  static String ModbusFileService_ErrorMD5() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorMD5");
  }

  static String ModbusFileService_ErrorNoFreeBuffer() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorNoFreeBuffer");
  }

  static String ModbusFileService_ErrorUnspecified() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ErrorUnspecified");
  }

  static String ModbusFileService_FileTooLong() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.FileTooLong");
  }

  /**
   * Set as the task action once every byte of a segmented read or write has been transferred.
   */
  static String ModbusFileService_FileTransmitReady() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.FileTransmitReady");
  }

  /**
   * getFileList shows this text, a space, then the directory name, and sets the workload to the
   * listing size.
   */
  static String ModbusFileService_LoadDirList() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.LoadDirList");
  }

  static String ModbusFileService_LoadFileContent() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.LoadFileContent");
  }

  static String ModbusFileService_OpenFile() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.OpenFile");
  }

  static String ModbusFileService_ReadFileInformation() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.ReadFileInformation");
  }

  static String ModbusFileService_RetrieveFileSize() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.RetrieveFileSize");
  }

  static String ModbusFileService_SendFile() {
    return NbBundle.getMessage(Bundle.class, "ModbusFileService.SendFile");
  }

  static String ModbusFileService_TransmitFileContent() {
    return NbBundle.getMessage(Bundle.class,
                               "ModbusFileService.TransmitFileContent");
  }

  /**
   * Private constructor: the class offers only static methods and is never instantiated.
   */
  private Bundle() {
  }
}
