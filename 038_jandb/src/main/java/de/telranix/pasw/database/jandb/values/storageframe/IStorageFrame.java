package de.telranix.pasw.database.jandb.values.storageframe;

import de.telranix.pasw.database.values.Value;

import java.nio.ByteBuffer;

/**
 * Warehouse class of continuous values in a ByteBuffer.
 *
 * The Datastructure inside the Array is always a concatenation of 2 data types:
 * compact entries for values that fit the timebase grid, followed by timed entries
 * once a value no longer fits (deviation above 200 million or 10 million nanoseconds, depending on the timebase).
 * 
 * The byte sizes of the entries are given by {@link #getCompactSize()} and {@link #getLongSize()}.
 * 
 */
public interface IStorageFrame
{
    /** the start time of the items in nanoseconds. */
    long getStarttime();
    /** the end time of the items in nanoseconds. */
    long getEndtime();

    /** the start position in the file. */
    long getStartPos();

    /**
     * corresponds to the filled count up to this position of the array.
     */
    int getPosition();

    /**
     * the start position in bytes (not in values).
     */
    int getBytePosition();

    /** 
     * the {@link ByteBuffer} of this Frame.
     */
    ByteBuffer getBuffer();

    /**
     * if the array is full.
     */
    boolean isFull();

    /**
     * Returns the byte size of compact data entries.
     */
    int getCompactSize();

    /**
     * Returns the byte size of full-value data entries.
     */
    int getLongSize();

    /**
     * Put a new value into the current storage frame.
     * @param value the new value
     */
    void putValue(Value value);

    /** get the values inside the storage frame.
     * @return a concrete array of {@link Value}s
     */
    Value[] getValues();

    /**
     * Flush the header fields to the buffer.
     */
    void flush();
}
