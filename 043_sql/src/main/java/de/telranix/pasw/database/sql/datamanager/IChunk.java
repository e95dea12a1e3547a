/*
 * Declares one method that reports a size as an int.
 */
package de.telranix.pasw.database.sql.datamanager;

public interface IChunk {

    public int getSize();

}
