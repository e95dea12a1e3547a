/*
 * Gives data managers two hooks that run every IDeviceDeletion service from the global lookup,
 * before and after a device is deleted. A StorageException from a service is wrapped in a private
 * runtime exception so it can leave the forEach lambda, then unwrapped, so the first failing
 * service stops the remaining ones and its original exception reaches the caller.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.spi.IDeviceDeletion;
import de.telranix.pasw.device.core.api.storage.StorageException;

import org.openide.util.Lookup;

/**
 * Base class for a {@link IDataManager}.<br>
 * Offers helpers for subclasses that notify all registered {@link IDeviceDeletion} services.
 */
public abstract class AbstractDataManager implements IDataManager {

  /**
   * Services run in the order lookupAll returns them; when there are none, nothing happens.
   */
  protected void beforeDeviceDeleted(IDatabase db, final DeviceInformation di) throws StorageException {
    try {
      Lookup.getDefault().lookupAll(IDeviceDeletion.class).stream()
              .forEach(spi -> {
                try {
                  spi.beforeDeletion(db, di);
                } catch (StorageException ex) {
                  throw new LambdaStorageException(ex);
                }
              });
    } catch (LambdaStorageException ex) {
      // Rethrows the original StorageException thrown by the service.
      throw ex.getCause();
    }
  }

  protected void afterDeviceDeleted(IDatabase db, final DeviceInformation di) throws StorageException {
    try {
      Lookup.getDefault().lookupAll(IDeviceDeletion.class).stream()
              .forEach(spi -> {
                try {
                  spi.afterDeletion(db, di);
                } catch (StorageException ex) {
                  throw new LambdaStorageException(ex);
                }
              });
    } catch (LambdaStorageException ex) {
      throw ex.getCause();
    }
  }

  /**
   * Carries a checked {@link StorageException} out of a lambda.
   */
  private static class LambdaStorageException extends RuntimeException {

    public LambdaStorageException(StorageException cause) {
      super(cause);
    }

    @Override
    public StorageException getCause() {
      // The cast holds because the only constructor takes a StorageException.
      return (StorageException) super.getCause();
    }

  }
}
