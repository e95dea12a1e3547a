/*
 * Common contract for data files: readability check and flushing pending writes.
 */
package de.telranix.pasw.database.jandb.base;

import java.io.IOException;

public interface IDataFile
{

    boolean isReadable() throws IOException;

    void flush() throws IOException;

}
