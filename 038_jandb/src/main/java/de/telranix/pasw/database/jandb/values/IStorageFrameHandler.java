package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;

import java.io.IOException;

public interface IStorageFrameHandler
{

    /**
     * StorageFrameProcessor calls this once per complete frame, in file order.
     */
    void process(IStorageFrame storageFrame) throws IOException;

    /**
     * This method gets called after all other stages of reading/writing the values are done.
     * Most likely used in the implementations to close the open channels.
     */
    void doFinally() throws IOException;

}
