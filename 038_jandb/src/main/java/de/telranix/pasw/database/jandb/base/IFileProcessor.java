/*
 * Callback applied to one data file at a time, as in directory walks.
 */
package de.telranix.pasw.database.jandb.base;

import java.io.IOException;

public interface IFileProcessor<T extends IDataFile>
{

    public void processFile(T f) throws IOException;

}
