package de.telranix.pasw.graphdesigner.reporteditor.pdf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Size and checksum of a generated file, for the log.
 */
final class FileAnalyzer {

    private static final double BYTES_PER_MB = 1024d * 1024d;

    private FileAnalyzer() {
    }

    /**
     * @param filePath path of the file
     * @return the size of the file in megabytes, e.g. 1.5 for 1572864 bytes
     * @throws IOException if the size cannot be read
     */
    static double getFileSizeInMb(String filePath) throws IOException {
        return Files.size(Paths.get(filePath)) / BYTES_PER_MB;
    }

    /**
     * @param filePath path of the file
     * @return the MD5 checksum of the file content as lower case hex text
     * @throws IOException if the file cannot be read
     * @throws NoSuchAlgorithmException if MD5 is not available
     */
    static String createCheckSumForFile(String filePath) throws IOException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(filePath)));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
