package de.telranix.pasw.device.jasic.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Class for loading text files from the device.
 *
 */
public final class TextFileReader {

  private TextFileReader() {
  }

  /**
   * reads the given TextFile Data into a StringBuilder. The text encoding
   * is taken from IJasicDeviceInformation.DEVICE_CHARSET.
   *
   * We don't parse it, but may be nice, to merge the several byte-to-string conversions in the
   * applications - by having a central point of control.
   *
   * @param device
   * @param fileName
   * @return StringBuilder filled with text read from device
   * @throws IOException
   */
  public static StringBuilder readInfoText(final IDevice device, String fileName) throws IOException {

    final StringBuilder configText;
    // A new file service per call, closed in the finally block on every path.
    final IFileService fileService = device.getService(IFileService.class);
    try {
      final FileInformation sysfi = fileService.getFileInformation(fileName);
      // A missing file gives an IOException with the localized message and the file name.
      if (sysfi == null) {
        final String msg = String.format("%s (%s)",
                Bundle.FileService_FileNotFoundOnDevice(),
                fileName);

        throw new IOException(msg);
      }

      // The stream is closed before the service.
      try (final InputStream inputStream = fileService.getFileStream(fileName)) {
        configText = new StringBuilder(IOUtils.toString(inputStream,
                IJasicDeviceInformation.DEVICE_CHARSET.name()));
      }
    } finally {
      fileService.closeService();
    }

    return configText;
  }

}
