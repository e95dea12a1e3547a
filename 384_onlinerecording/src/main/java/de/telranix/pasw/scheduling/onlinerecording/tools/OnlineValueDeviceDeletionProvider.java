/*
 * Registered as an IDeviceDeletion service, after a device is deleted it removes from the server
 * database every active online value whose device id equals the deleted device's id. A
 * StorageException thrown inside the stream lambda is wrapped in an unchecked exception so it can
 * leave forEach, then unwrapped, logged as a warning and rethrown as the original checked
 * exception.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.spi.IDeviceDeletion;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entfernt automatisch die ActiveOnlineValues
 * die für das zu löschende {@link DeviceInformation} angelegt wurden.
 */
@ServiceProvider(service = de.telranix.pasw.database.spi.IDeviceDeletion.class)
public class OnlineValueDeviceDeletionProvider implements IDeviceDeletion {

    /**
     * Nothing has to happen before deletion; all cleanup for this provider runs in afterDeletion.
     */
    @Override
    public void beforeDeletion(IDatabase db, DeviceInformation di) throws StorageException {
    }

    @Override
    public void afterDeletion(IDatabase db, DeviceInformation di) throws StorageException {
        try {
            IServerDatabase serverDatabase = db.getServerDatabase();
            serverDatabase.getActiveOnlineValues().stream()
                    .filter(aov -> aov.getDeviceId() == di.getDeviceId())
                    .forEach(
                            (aov) -> {
                                try {
                                    serverDatabase.removeActiveOnlineValues(aov.getId());
                                } catch (StorageException e) {
                                    // A forEach Consumer cannot throw a checked exception, so the
                                    // failure is wrapped; the first failed removal stops the
                                    // remaining removals.
                                    throw new LambdaStorageException(e);
                                }
                            });
        } catch (StorageException ex) {
            logAndThrow(ex);
        } catch (LambdaStorageException ex) {
            // Unwraps so the caller receives the original StorageException rather than the
            // RuntimeException wrapper.
            logAndThrow(ex.getCause());
        }
    }

    private void logAndThrow(StorageException ex) throws StorageException {
        Logger.getLogger(OnlineValueDeviceDeletionProvider.class.getName())
                .log(Level.WARNING, "Error during active online value deletion", ex);
        throw ex;
    }

    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        @Override
        public StorageException getCause() {
            // The cast holds because the only constructor accepts a StorageException as the cause.
            return (StorageException) super.getCause();
        }
    }
}
