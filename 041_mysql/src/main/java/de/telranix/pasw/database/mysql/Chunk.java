/*
 * Supplies a fixed chunk size of 50000 through IChunk.getSize.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.datamanager.IChunk;

public class Chunk implements IChunk {

    public final static int DEFAULT_CHUNK_SIZE = 50000;

    @Override
    public int getSize() {
        return DEFAULT_CHUNK_SIZE;
    }
}
