package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDifRecord;

import java.nio.ByteBuffer;

/**
 * A Container can hold some sub-records. Its content is skipped.
 */
public class Container {

    /** The header of the container. */
    private final PQDifRecord m_containerRecord;

    /**
     * Constructor.
     *
     * @param containerRecord The header of the container.
     */
    public Container(PQDifRecord containerRecord) {
        this.m_containerRecord = containerRecord;
    }

    /**
     * Skips the content.
     *
     * @param containerRecord The header of the new instance.
     * @param stream The stream to read from.
     * @return The container wrapped around the record.
     */
    public static Container read(PQDifRecord containerRecord, PQDIFStream stream) {
        final ByteBuffer buffer = stream.getBuffer();
        buffer.position(buffer.position() + containerRecord.getSizeData());

        return new Container(containerRecord);
    }

    /**
     * @return the header of the container
     */
    public PQDifRecord getContainerRecord() {
        return this.m_containerRecord;
    }

    @Override
    public String toString() {
        return "Container{" + "containerRecord=" + this.m_containerRecord + '}';
    }

}
