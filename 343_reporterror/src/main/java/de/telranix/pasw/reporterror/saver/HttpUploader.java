/*
 * Sends one file to a URL as a multipart/form-data POST and reports progress on a NetBeans
 * ProgressHandle. upload encodes the part header from fillFileHeader and the closing boundary as
 * ISO-8859-1, and adds their byte counts to the caller's file length to set Content-Length. It
 * then streams header, file data in 512-byte chunks and trailer through the connection's output
 * stream. While sending, humanReadableByteCount formats the transfer rate once per second.
 * Afterwards the whole response is read, and the upload counts as successful only when the reply
 * text starts with UPLOAD_OK.
 */
package de.telranix.pasw.reporterror.saver;

import de.telranix.pasw.reporterror.ResourceTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.netbeans.api.progress.ProgressHandle;

public final class HttpUploader {

    /**
     * Only static helpers; no instances.
     */
    private HttpUploader() {
    }

    /**
     * Multipart delimiter: part lines use it prefixed with "--" and the closing line adds a
     * trailing "--", while the Content-Type header carries it without prefix; the file data must
     * not contain such a delimiter line.
     */
    public static final String STD_BOUNDRY = "---------------------951418105849947442084122462";

    /**
     * Byte size into human readable
     */
    public static String humanReadableByteCount(long b, boolean si) {
        int unit = si ? 1000 : 1024;
        // Anything below one unit, including negative values, is printed as plain bytes.
        if (b < unit) {
            return b + " B";
        }
        // exp is the largest power of unit that fits into b: 1500 with si gives
        // log(1500)/log(1000)≈1.06, so exp 1, prefix 'k' and "1.5 kB"; 2048 in binary mode gives
        // exp 1, "Ki" and "2.0 KiB".
        int exp = (int) (Math.log(b) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", b / Math.pow(unit, exp), pre);
    }

    public static boolean upload(URL url, ProgressHandle info, String filename, InputStream fileInputStream, long fileLength) throws IOException {
        info.progress(ResourceTool.getResource("Uploader.CONNECTING"));
        info.switchToIndeterminate();
        final Charset charset = Charset.forName("ISO-8859-1");

        final CharsetEncoder encoder = charset.newEncoder();
        final StringBuilder sbMultiPartHeader = fillFileHeader(filename);
        // encode reports unmappable characters, so a filename outside ISO-8859-1 ends in a
        // CharacterCodingException before any connection is opened.
        final ByteBuffer multiPartHeader = encoder.encode(CharBuffer.wrap(sbMultiPartHeader.toString()));
        final ByteBuffer multiPartEnd = encoder.encode(CharBuffer.wrap("\n" + "--" + STD_BOUNDRY + "--" + "\n"));

        // warning: if simple file length changes during this function, server file length matches not the sent length
        final long contentLength = multiPartHeader.limit() + multiPartEnd.limit() + fileLength;
        //Header einmal zu Kontrolle ausgeben
        fillHeader(url, contentLength);
        final URLConnection connection = url.openConnection();
        connection.setDoOutput(true);
        // Request properties must be set before connect; URLConnection rejects them once
        // connected.
        connection.setRequestProperty("Content-Type", String.format("multipart/form-data; boundary=%s", STD_BOUNDRY));
        connection.setRequestProperty("Content-Length", String.valueOf(contentLength));

        connection.connect(); // will be called implicit by getOutPutStream

        String serverReturn = "";
        try ( //prepare stream
                final WritableByteChannel channelOut = Channels.newChannel(connection.getOutputStream())) {
            channelOut.write(multiPartHeader);

            int count = 0;
            byte[] data = new byte[512];
            long lastSecond = System.currentTimeMillis();
            long lastSecondSum = 0;
            long bytesSent = 0;

            // Progress counts in units of 100 bytes: a 1,000,000-byte file gives 10,000 units, and
            // after 250,000 bytes sent the bar stands at 2,500.
            info.switchToDeterminate((int) (fileLength / 100));
            while ((count = fileInputStream.read(data, 0, data.length)) != -1) {
                channelOut.write(ByteBuffer.wrap(data, 0, count));
                lastSecondSum += count;
                bytesSent += count;
                long duration = System.currentTimeMillis() - lastSecond;
                // The rate message is refreshed at most once per second; lastSecondSum holds the
                // bytes since the last refresh, so 1,500 bytes in that window shows "1.5 kB/s".
                if (duration >= 1000) {
                    String msg = String.format("%s/s", humanReadableByteCount(lastSecondSum, true));
                    info.progress(msg, (int) (bytesSent / 100));
                    lastSecond = System.currentTimeMillis();
                    lastSecondSum = 0;
                }
            }
            // The trailer length was already part of contentLength, so header, file data and
            // trailer together must add up exactly to that total.
            channelOut.write(multiPartEnd);
            info.progress(ResourceTool.getResource("Uploader.WaitForEnd"));
            info.switchToIndeterminate();
            // Now read the result
            { // Block scope
                StringWriter wr = new StringWriter(1024 * 4); // ByteBuffer is of size 4k
                ByteBuffer buf = ByteBuffer.allocate(1024 * 4);

                // Getting the input stream completes the request; for an HTTP URL an error status
                // surfaces here as an IOException.
                try ( ReadableByteChannel channelIn = Channels.newChannel(connection.getInputStream())) {

                    while ((count = channelIn.read(buf)) != -1) {
                        // ISO-8859-1 maps each byte to one character, so decoding every chunk on
                        // its own cannot split a character across reads.
                        String v = new String(buf.array(), 0, count, charset);
                        wr.append(v);
                        buf.clear();
                    }
                   serverReturn   = wr.getBuffer().toString();
                }
            }
        }
        // Any reply not beginning with UPLOAD_OK, including an empty one, yields false.
        return serverReturn != null && serverReturn.startsWith("UPLOAD_OK");
    }

    /**
     * Builds the part headers: boundary line, form field file-upload with the filename inserted as
     * given, binary content type, then the blank line that separates part headers from the file
     * bytes.
     */
    private static StringBuilder fillFileHeader(String filename) {
        StringBuilder sbMultiPartHeader = new StringBuilder();
        sbMultiPartHeader.append("--").append(STD_BOUNDRY).append("\n");
        sbMultiPartHeader.append(String.format("Content-Disposition: form-data; name=\"file-upload\"; filename=\"%s\"\n", filename));
        sbMultiPartHeader.append("Content-Type: application/octet-stream\n");
        sbMultiPartHeader.append("\n");
        return sbMultiPartHeader;
    }

    private static StringBuilder fillHeader(URL url, long contentLength) {

        StringBuilder sb = new StringBuilder();
        sb.append(String.format("POST %s HTTP/1.1\n", url.getFile()));
        sb.append(String.format("Host: %s\n", url.getHost()));
        sb.append("User-Agent: JanHttpUploader/1.0\n");
        sb.append("Connection: keep-alive\n");
        sb.append(String.format("Content-Type: multipart/form-data; boundary=%s\n", STD_BOUNDRY));
        sb.append(String.format("Content-Length: %d\n", contentLength));
        sb.append("\n");

        return sb;

    }
}
