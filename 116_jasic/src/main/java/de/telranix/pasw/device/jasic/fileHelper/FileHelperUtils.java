package de.telranix.pasw.device.jasic.fileHelper;

import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

/**
 * some utility methods for file transfer, and reading of file
 */
public final class FileHelperUtils {

    private FileHelperUtils() {
        //helper class
    }

    /**
     * reads a file from device into a String (not binary!)
     * @param fileService the fileService to be used
     * @param fileName the name of the file to be read
     * @param fileCharSet the character set to be used (e.g. UTF-8)
     * @return the file as string
     * @throws IOException if reading problems
     */
    public static String fetchFileContent(IFileService fileService, String fileName, Charset fileCharSet) throws IOException {
        // readLine strips line terminators and each line gets '\n', so "\r\n" becomes "\n" and a
        // final newline is added even if the file had none.
        final StringBuilder configText = new StringBuilder();
        final FileInformation sysfi = fileService.getFileInformation(fileName);
        // A file without file information yields "", the same as an empty file.
        if (sysfi != null) {
            final InputStream inputStream = fileService.getFileStream(fileName);
            final InputStreamReader reader = new InputStreamReader(inputStream, fileCharSet);
            final BufferedReader bufferdReader = new BufferedReader(reader);
            try {
                boolean ready = false;
                while (!ready) {
                    final String inp = bufferdReader.readLine();
                    if (inp == null) {
                        ready = true;
                    } else {
                        configText.append(inp);
                        configText.append('\n');
                    }
                }
            } finally {
                // Closing the BufferedReader also closes the device stream. Errors on close are
                // swallowed.
                IOUtils.closeQuietly(bufferdReader);
            }
        }
        return configText.toString();
    }

    /**
     * reads a file from device in binary form
     * @param fileService the fileservice to be used
     * @param fileName the name of the file to be read
     * @return a little endian buffer with the file contents, null if the file does not exist
     * @throws IOException if IO problems occur
     */
    public static ByteBuffer fetchFileContentBinary(IFileService fileService, String fileName) throws IOException {
        final ByteBuffer resultData;
        final FileInformation fileinfo = fileService.getFileInformation(fileName);
        if (fileinfo != null) {
            // The buffer size comes from the reported file size. If the stream ends early, the
            // loop stops on -1 and flip limits the buffer to the bytes actually read. Bytes beyond
            // the reported size are never read.
            resultData = ByteBuffer.allocate((int) fileinfo.getSize());
            // Byte order only affects multi-byte getters such as getInt on the returned buffer.
            resultData.order(ByteOrder.LITTLE_ENDIAN);
            try (ReadableByteChannel inChannel = Channels.newChannel(fileService.getFileStream(fileName))) {
                int readResult = 0;
                // read may return 0, so the loop repeats until the buffer is full or end of stream
                // is reached.
                while (resultData.hasRemaining() && readResult >= 0) {
                    readResult = inChannel.read(resultData);
                }
            }
            // Sets position 0 and limit to the bytes read, so callers can read the data directly.
            resultData.flip();
        } else {
            resultData = null;
        }
        return resultData;
    }

    /**
     * saves a string as a file on device
     * @param fileService the file service to use
     * @param fileName the name of the file to be written
     * @param saveString the data to be written to the file
     * @param fileCharset the encoding of the file (e.g. UTF-8)
     * @throws IOException if IO problems occur
     */
    public static void saveStringAsFile(IFileService fileService, String fileName, String saveString, Charset fileCharset) throws IOException {
        // Charset.encode replaces unmappable characters instead of failing. Only limit bytes are
        // copied, because the backing array may be larger than the encoded data.
        final ByteBuffer recBuffer = fileCharset.encode(saveString);
        final byte[] recBytes = new byte[recBuffer.limit()];
        recBuffer.get(recBytes);
        try (InputStream recins = new ByteArrayInputStream(recBytes)) {
            fileService.putFileStream("", fileName, recins);
        }
    }

}
