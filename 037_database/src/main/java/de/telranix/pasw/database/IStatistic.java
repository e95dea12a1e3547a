package de.telranix.pasw.database;

/**
 * An interface that returns the read and write requests of a database.
 */
public interface IStatistic {
    /**
     * Read and write requests are counted separately, each as a long.
     */
    public long getReadRequests();
    
    public long getWriteRequests();
}
