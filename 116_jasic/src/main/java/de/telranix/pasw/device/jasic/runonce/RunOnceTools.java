package de.telranix.pasw.device.jasic.runonce;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * This class is for creating and loading a temporary program on the device.
 *
 */
public final class RunOnceTools {

    /**
     * Every call writes to this same path, so each program takes the place of the one loaded
     * before.
     */
    static private final String DIRECT_JASIC = "/ram/direct.jas";

    private RunOnceTools() {
        // no instances
    }

    /**
     * Loads/run the given program into the device, using temporary file DIRECT_JASIC.
     * Program should not do any write-operations to files -- nonetheless there should be no data loss
     * if something breaks down while running the program.
     * 
     * @param device managing device handle
     * @param prgString string containing contents of the program
     * @throws java.io.IOException
     */
    public static void runOnce(IDevice device, StringBuilder prgString) throws IOException {
        runOnce(device, prgString.toString());
    }

    /**
     * Loads/run the given program into the device, using temporary file DIRECT_JASIC.
     * Program should not do any write-operations to files -- nonetheless there should be no data loss
     * if something breaks down while running the program.
     * 
     * @param device managing device handle
     * @param prgString string containing contents of the program
     * @throws java.io.IOException
     */
    public static void runOnce(IDevice device, String prgString) throws IOException {
        // If the device has no file service, nothing is loaded and no exception is thrown.
        IFileService fileService = device.getService(IFileService.class);
        if (fileService != null) {
            try {
                runOnce(fileService, prgString);
            }
            finally {
                // The service is closed here because it was obtained here. The overloads that take
                // an IFileService leave closing to their caller.
                fileService.closeService();
            }
        }
    }

    /**
     * Loads/run the given program into the device, using temporary file DIRECT_JASIC.
     * Program should not do any write-operations to files -- nonetheless there should be no data loss
     * if something breaks down while running the program.
     * 
     * @param fileService handle to the fileservice
     * @param prgString string containing contents of the program
     * 
     * @throws java.io.IOException
     */
    public static void runOnce(IFileService fileService, StringBuilder prgString) throws IOException {
        runOnce(fileService, prgString.toString());
    }

    /**
     * Loads/run the given program into the device, using temporary file DIRECT_JASIC.
     * Program should not do any write-operations to files -- nonetheless there should be no data loss
     * if something breaks down while running the program.
     * 
     * @param fileService handle to the fileservice
     * @param prgString string containing contents of the program
     * 
     * @throws java.io.IOException
     */
    public static void runOnce(IFileService fileService, String prgString) throws IOException {
        // encode returns a buffer positioned at 0 whose limit is the encoded byte count. Copying
        // exactly limit() bytes drops any spare capacity, e.g. 10 encoded bytes in a buffer of
        // capacity 12 give a 10-byte array.
        final ByteBuffer prgData = IJasicDeviceInformation.DEVICE_CHARSET.encode(prgString);
        final byte[] prgBytes = new byte[prgData.limit()];
        prgData.get(prgBytes);
        // try-with-resources closes the stream even if the upload throws.
        try (final InputStream ins = new ByteArrayInputStream(prgBytes)) {
            fileService.putFileStream("", DIRECT_JASIC, ins);
        }

    }
}
