/*
 * Contract for a reader that is given a file path, reads its data, and collects parsing problems
 * that can be cleared.
 */
package de.telranix.pasw.device.jasic.valuereader.api;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.util.Set;

public interface IValueReader
{
    void setFileName(String fileName);

    void readData() throws IOException, StorageException;

    Set<Problems> getProblems();

    void resetProblems();
}
