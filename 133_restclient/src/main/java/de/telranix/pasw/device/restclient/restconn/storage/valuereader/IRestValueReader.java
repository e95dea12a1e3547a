package de.telranix.pasw.device.restclient.restconn.storage.valuereader;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Map;

/**
 * Interface of value readers
 *
 */
public interface IRestValueReader {

  /**
   * Read values
   *
   * @param deviceWebResource device web resource
   * @param newvalues         map of new values left in database
   * @param task              task to cancel
   * @throws StorageException on any error
   * @throws IOException      on any error
   */
  public void readData(JerseyWebResource deviceWebResource, Map<String, Long> newvalues, Task task)
      throws StorageException, IOException;

}
