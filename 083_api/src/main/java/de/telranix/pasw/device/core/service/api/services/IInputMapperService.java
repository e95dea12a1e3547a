package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Map;

/**
 * {@link IService} to stores the mapping of device information to logical names.
 *
 */
public interface IInputMapperService extends IService {

  /**
   * Maps the corresponding {@code pMapping} to the corresponding {@code pType}.
   *
   * @param pType {@link Types}, the instrument type
   * @param pMapping {@link String}, the corresponding mapping
   */
  public void addMapping(Types pType, String pMapping);

  /**
   * Get the mapping for the {@code pType}.
   *
   * @param pType {@link Types}
   * @return the mapped {@link String}
   */
  public String getMapping(Types pType);

  /**
   * Flush any pending changes back to the mapping array.
   *
   * @throws StorageException if a flush to an underlying store failed
   */
  public void flush() throws StorageException;

  /**
   * Returns all Types/String pairs that are stored in this service.
   *
   * @return a map of all Types/String key value pairs
   */
  public Map<Types, String> getMappings();
}
