/*
 * A reload handler writes one fixed value into the storage of every device in its project on each
 * reload, but only while the system property pasw-feature-value-simulator-reload-handler is true.
 * There is one instance per project, created through the factory registered in the project lookup.
 * The property is read on every call, so it takes effect without recreating the handler.
 */
package de.telranix.pasw.project.base;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.time.Instant;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Stores simulated values into every device of the project, when enabled by a
 * system property.
 */
public class ReloadHandlerValueSimulator implements IReloadHandler {

    private final static Logger LOGGER = Logger.getLogger(ReloadHandlerValueSimulator.class.getName());

    /**
     * Returns one handler per project, so repeated factory calls for the same project give the
     * same instance.
     */
    private static final One2OneInstanceHelper<Project, ReloadHandlerValueSimulator> HELPER = new One2OneInstanceHelper<Project, ReloadHandlerValueSimulator>();
    private final Project m_Project;

    ReloadHandlerValueSimulator(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandlerValueSimulator oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ReloadHandlerValueSimulator(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        final boolean enabled = Boolean.parseBoolean(System.getProperty("pasw-feature-value-simulator-reload-handler", "false"));
        if (enabled) {
            reloadInt();
        }
    }

    private void reloadInt() {
        final IDatabase db = m_Project.getLookup().lookup(IDatabase.class);
        final IDBDeviceManager dbMan = m_Project.getLookup().lookup(IDBDeviceManager.class);

        // A StorageException during storing is rethrown unchecked. That ends the forEach and skips
        // the remaining devices, though finishStoring still runs for the failing device.
        dbMan.getDevices().stream().forEach(di -> {
            final IStorageValues storageValues = di.getStorageValues();
            // Epoch milliseconds times 1,000,000 gives nanoseconds. The stored interval therefore
            // starts 60,000,000,000 ns, that is 60 seconds, before now.
            long now = Instant.now().toEpochMilli() * 1000000;
            // Min, average and maximum are all set to 42, so the stored value is constant.
            ValueDouble vDouble = new ValueDouble(ValueType.valueOf(Values.U_Effective, Types.L1));
            vDouble.setMax(42d);
            vDouble.setAvg(42d);
            vDouble.setMin(42d);
            try {
                storageValues.startStoring();
                storageValues.storeValues(now - 60000000000L, now, 60, Collections.singletonList(vDouble));
                LOGGER.log(Level.INFO, () -> String.format(">>> stored %s", vDouble.getValueType()));
                storageValues.flush();
            } catch (StorageException e) {
                throw new RuntimeException(e);
            } finally {
                try {
                    // A failure here is only logged. It does not replace an exception already
                    // thrown by the try block, and it does not stop the next device.
                    storageValues.finishStoring();
                } catch (StorageException e) {
                    LOGGER.log(Level.WARNING, e, () -> String.format("Error storing in Device (%s) %d", di.getDisplayName(), di.getDeviceId()));
                }
            }
        });

    }

    @Override
    public int getPosition() {
        return 100_000;
    }
}
