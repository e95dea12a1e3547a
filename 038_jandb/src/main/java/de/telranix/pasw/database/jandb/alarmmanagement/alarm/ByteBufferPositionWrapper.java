/*
 * Pairs a ByteBuffer with the long file position it belongs to; both are fixed at construction and
 * returned unchanged by the getters.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import java.nio.ByteBuffer;

public class ByteBufferPositionWrapper{

    private final ByteBuffer m_Buffer;
    private final long m_Position;

    public ByteBufferPositionWrapper( ByteBuffer buffer, long pos ){
        m_Buffer = buffer;
        m_Position = pos;
    }

    public ByteBuffer getBuffer(){
        return m_Buffer;
    }

    public long getPosition(){
        return m_Position;
    }
}
