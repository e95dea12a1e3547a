package de.telranix.pasw.extdevice.excelinputdevice.api.v2;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Optional;

/**
 * Abstracts away the data input and output.
 */
public interface IDataService extends IService
{
    /**
     * Attempts to read the file for the specified ID.
     * @param id used as basis by the implementation to find the file
     * @return An optional containing the stream if it exists or empty if not
     * @throws IOException
     */
    Optional<InputStream> readConfig(String id) throws IOException;
    
    /**
     * @param id used as basis by the implementation to find the file
     * @return A Stream to write the file to
     * @throws IOException
     */
    OutputStream writeConfig(String id) throws IOException;

    /**
     * Read Values.
     * @param id used as basis by the implementation to find the file
     * @return An optional containing the stream if it exists or empty if not
     * @throws IOException
     */
    Optional<InputStream> readValues(String id) throws IOException;

    /**
     * Write Values.
     * @param id used as basis by the implementation to find the file
     * @throws IOException
     */
    OutputStream writeValues(String id) throws IOException;

    /**
     * @return collects all UUIDs
     * @throws IOException
     */
    Collection<String> getUUIDs() throws IOException;

    /**
     * Returns all IDs with the time-stamp post-fixed
     * @return A collection of all such IDs with the time-stamp attached
     * @throws IOException
     */
    Collection<String> getTimePostfixedValueKeysForUUID(String UUID) throws IOException;

    /**
     * Deletes the object.
     * @param id used as basis by the implementation to find the file
     * @throws IOException
     */
    void delete(String id) throws IOException;

    /**
     * @return a marker string describing the current state of the stored content
     * @throws IOException
     */
    String getDirtyMarker() throws IOException;
}
