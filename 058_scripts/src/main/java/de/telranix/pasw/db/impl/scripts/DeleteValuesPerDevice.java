/*
 * Offers a database action that deletes selected kinds of stored data per device over a period,
 * then applies the same deletion to each device's depending devices. createConfigurationItems lets
 * the provider inject the devices and data manager, then builds one item holding a period and a
 * set of data kinds per device. execute walks that map. Measuring values are removed with
 * deleteDeviceTimeRange, while events, flags, sequences and transients are gathered into one
 * EScatteredData set and removed with a single deleteScatteredDataTimeRange call. Storage failures
 * are carried out of the lambdas, logged and rethrown.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.IPeriodDatabaseValueInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class DeleteValuesPerDevice implements IDatabaseActionScript, IAllDevicesRequestor, IDataManagerRequestor {

    /**
     * Filled through setDevices by the provider; read in createConfigurationItems right after
     * provider.provide(this).
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Target of every delete call in execute; must be injected before execute runs.
     */
    private IDataManager m_DataManager;
    
    @Override
    public List<IConfigurationItem> createConfigurationItems(final IDataProvider provider) {
        provider.provide(this);
        final List<IConfigurationItem> items = new ArrayList();
        // Measurement groups are dropped from the module list, so only the remaining devices can
        // be given a deletion.
        final List<DeviceInformation> filteredDevices = DeviceFilterHelper
                .filterOutMeasurementGroupsFromModules(m_Devices);
        final IConfigurationItemDevicePeriodDatabaseValue.Factory fac = Lookup.getDefault().lookup(IConfigurationItemDevicePeriodDatabaseValue.Factory.class);
        // The factory must be registered in the global lookup; the single item it creates carries
        // both the device choice and the per-device periods.
        final IConfigurationItemDevicePeriodDatabaseValue configurationItemDevicePeriodDatabaseValue = fac.create(filteredDevices);
        items.add(configurationItemDevicePeriodDatabaseValue);
        return items;
    }

    @Override
    public void execute(final IDatabaseActionConfiguration conf) throws Exception {
        final IConfigurationItemDevicePeriodDatabaseValue devList = conf.getConfigurationItem(IConfigurationItemDevicePeriodDatabaseValue.class);
        try {
            // Each entry pairs one chosen device with its own period and set of data kinds, so
            // different devices can be cleared over different ranges.
            devList.getDeletionsPerDevice().entrySet().stream()
                    .forEach((entry) -> {
                        try {
                            final DeviceInformation di = entry.getKey();
                            final IPeriodDatabaseValueInformation delInfo = entry.getValue();
                            final TimeRange timerange = delInfo.getTimeRange();
                            final EnumSet<DatabaseValue> valuesToDelete = delInfo.getDatabaseValues();
                            // Measuring values are not part of the scattered-data set and need
                            // their own call.
                            if (valuesToDelete.contains(DatabaseValue.MeasuringValues)) {
                                m_DataManager.deleteDeviceTimeRange(di, timerange);
                            }
                            // Translates the chosen DatabaseValue kinds into EScatteredData; for
                            // example Events plus Transients gives {Events, Transients} and one
                            // call below, while MeasuringValues alone leaves the set empty.
                            final EnumSet<EScatteredData> scatteredData = EnumSet.noneOf(EScatteredData.class);
                            if (valuesToDelete.contains(DatabaseValue.Events)) {
                                scatteredData.add(EScatteredData.Events);
                            }
                            if (valuesToDelete.contains(DatabaseValue.Flags)) {
                                scatteredData.add(EScatteredData.Flags);
                            }
                            if (valuesToDelete.contains(DatabaseValue.Sequences)) {
                                scatteredData.add(EScatteredData.Sequences);
                            }
                            if (valuesToDelete.contains(DatabaseValue.Transients)) {
                                scatteredData.add(EScatteredData.Transients);
                            }
                            // Skipped when the set is empty, so a deletion of measuring values
                            // only makes no scattered-data call.
                            if (!scatteredData.isEmpty()) {
                                m_DataManager.deleteScatteredDataTimeRange(di, timerange, scatteredData);
                            }
                            final IDevice d = di.getDevice();
                            // Each device returned by getDependingDevices gets the same range and
                            // data kinds as its parent; this method does not recurse into their
                            // own dependants.
                            d.getDependingDevices().forEach((device) -> {
                                final DeviceInformation di2 = device.getLookup().lookup(DeviceInformation.class);
                                // This lambda needs its own wrapping, as the enclosing try cannot
                                // catch a checked exception thrown from inside forEach.
                                try {
                                    if (valuesToDelete.contains(DatabaseValue.MeasuringValues)) {
                                        m_DataManager.deleteDeviceTimeRange(di2, timerange);
                                    }
                                    if (!scatteredData.isEmpty()) {
                                        m_DataManager.deleteScatteredDataTimeRange(di2, timerange, scatteredData);
                                    }
                                } catch (final StorageException ex) {
                                    throw new LambdaStorageException(ex);
                                }
                            });
                        } catch (final StorageException ex) {
                            // A LambdaStorageException from the inner lambda is not a
                            // StorageException, so it passes the catch above unchanged and reaches
                            // the outer one.
                            throw new LambdaStorageException(ex);
                        }
                    });
        } catch (final LambdaStorageException ex) {
            // Unwraps to the original StorageException; deletions already done for earlier devices
            // remain.
            logAndThrow(ex.getCause());
        }
    }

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

    private static void logAndThrow(StorageException ex) throws StorageException {
        // Logs at WARNING, then rethrows the same exception so the caller of execute still gets a
        // StorageException.
        Logger.getLogger(DeleteValuesPerDevice.class.getName()).log(Level.WARNING, "Error deleting devices", ex); // NOI18N
        throw ex;
    }

    @Override
    public int getSortIndex() {
        // Ordering key among the database action scripts; DeleteMeasuringValues uses 6 and
        // ExportDevices 0.
        return 7;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteValuesPerDevice_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "DeleteValuesPerDevice";
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteValuesPerDevice_Description();
    }

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        m_Devices = devices;

    }

    @Override
    public void setDataManager(final IDataManager dataManager) {
        m_DataManager = dataManager;
    }
}
