/*
 * Holds the chunk size for SQL Server data operations. It is read once, when the object is
 * constructed, from the system property mssql-chunk-size, which defaults to 50000.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.datamanager.IChunk;

public class Chunk implements IChunk
{
    private final int m_ChunkSize;

    public static final String DEFAULT_CHUNK_SIZE = "50000";
    public static final String GRIDVIS_CONF_CHUNK_SIZE_KEY = "mssql-chunk-size";

    public Chunk()
    {
        try
        {
            String chunkSize = System.getProperty(GRIDVIS_CONF_CHUNK_SIZE_KEY, DEFAULT_CHUNK_SIZE);
            // For example, -Dmssql-chunk-size=20000 gives 20000. Values such as "20k" or "" fail
            // to parse and become an IllegalArgumentException here. Zero or negative numbers pass
            // unchanged.
            m_ChunkSize = Integer.parseInt(chunkSize);
        }
        catch(NumberFormatException ex)
        {
            String msg = String.format("Value for %s in gridvis.conf must be an Integer!", GRIDVIS_CONF_CHUNK_SIZE_KEY);
            throw new IllegalArgumentException(msg, ex);
        }
    }

    @Override
    public int getSize()
    {
        return m_ChunkSize;
    }

}
