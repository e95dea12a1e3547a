package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams to read device data from and write device data to.
 */
public interface IStreamBackedDataService extends IService {
    /**
     * Returned streams are Closeable. Use try-with-resources so they are closed on error.
     */
    InputStream read() throws IOException;
    OutputStream write() throws IOException;
}
