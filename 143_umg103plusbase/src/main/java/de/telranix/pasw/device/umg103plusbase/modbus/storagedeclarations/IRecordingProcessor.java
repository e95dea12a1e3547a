package de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes the replies of a storage read-out and stores the decoded values.
 */
public interface IRecordingProcessor {

    /**
     * Decodes all records in the given buffer, starting at its current position.
     *
     * @param buffer the reply data of the device
     * @param cancelState polled to stop the processing when the read-out was canceled
     * @param progressBar progress display of the read-out
     * @throws IOException if the data could not be decoded or stored
     */
    void decodeBuffer(ByteBuffer buffer, CancelState cancelState, ProgressbarLogic progressBar) throws IOException;

    /**
     * @return the problems found since the last {@link #resetProblems()}
     */
    List<String> getProblems();

    void resetProblems();

    /**
     * Persists the values collected so far.
     *
     * @throws StorageException if the values could not be persisted
     */
    void persistCollectedData() throws StorageException;

    /**
     * @return true if values were collected that are not persisted yet
     */
    boolean hasUnpersistedData();

    /**
     * @return true if at least once values were persisted
     */
    boolean hasPersistedData();
}
