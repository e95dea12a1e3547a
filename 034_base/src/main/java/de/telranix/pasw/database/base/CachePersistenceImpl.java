/*
 * Creates per-device cache persistence for one database and detects devices whose cache data was
 * marked dirty. Each instance made by fromDatabase is registered in a static weak-keyed map, so
 * checkForDirtyDevices polls each instance still referenced elsewhere. Devices are grouped in
 * blocks of BLOCK_SIZE by their position in the database's last device list, and each block has a
 * UUID stored under CONF_KEY. A block whose stored UUID differs from the one last seen reports all
 * its devices as dirty.
 */
package de.telranix.pasw.database.base;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceDevice;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class CachePersistenceImpl implements ICachePersistenceFactory {

    static final int BLOCK_SIZE = 10;
    static final String CONF_KEY = "CACHED_BLOCKS";

    /**
     * Guava weak keys compare by identity and let instances drop out once unreferenced; the value
     * is unused, so the map serves as a set of live instances.
     */
    private static final ConcurrentMap<CachePersistenceImpl, String> MAP = new MapMaker().
            weakKeys().
            makeMap();

    private final IPluginConfiguration m_Target;
    /**
     * Last UUID seen per block index, touched only inside the synchronized methods because HashMap
     * is not thread-safe.
     */
    private final HashMap<Integer, String> m_Block2UUID = new HashMap<>();
    private final AbstractBaseDatabase m_DB;

    private CachePersistenceImpl(AbstractBaseDatabase db, IPluginConfiguration target) {
        this.m_DB = db;
        this.m_Target = target;
    }

    /**
     * pluginConfName selects the plugin configuration that receives both device entries and block
     * UUIDs.
     */
    static CachePersistenceImpl fromDatabase(AbstractBaseDatabase db, String pluginConfName) {
        CachePersistenceImpl inst = new CachePersistenceImpl(db, db.getPluginConfiguration(pluginConfName));
        MAP.put(inst, "");
        return inst;
    }

    @Override
    public ICachePersistenceDevice createForDevice(IDevice dev) {
        int deviceId = dev.getLookup().lookup(DeviceInformation.class).getDeviceId();
        // The connection is checked only at creation, so a device persistence created while
        // disconnected stays a dummy.
        if (m_DB.isConnected()) {
            Logger.getLogger(CachePersistenceImpl.class.getName())
                    .log(Level.FINE, "DB connected. Creating CachePersistenceDeviceImpl");
            return new CachePersistenceDeviceImpl(m_Target, deviceId);
        }
        return new CachePersistenceDeviceDummyImpl(deviceId);
    }

    @Override
    public List<IDevice> checkForDirtyDevices() throws StorageException {
        // A StorageException from one instance is logged and counts as no dirty devices, so the
        // remaining instances are still checked.
        return MAP.keySet().stream()
                .map(cachePersistenceImpl -> {
                    try {
                        return cachePersistenceImpl.getDirtyDevicePerDatabase();
                    } catch (StorageException ex) {
                        Logger.getLogger(CachePersistenceImpl.class.getName()).log(Level.WARNING, "Exception while getting the list of dirty devices.", ex);
                    }
                    return Collections.<IDevice>emptyList();
                })
                .flatMap(List::stream)
                .collect(Collectors.toList());
    }

    private synchronized List<IDevice> getDirtyDevicePerDatabase() throws StorageException {
        // A disconnected database reports nothing and leaves the remembered UUIDs as they were.
        if (m_DB.isConnected()) {
            return getDirtyDevicePerDatabaseIntern();
        }
        return Collections.emptyList();
    }

    private synchronized List<IDevice> getDirtyDevicePerDatabaseIntern() throws StorageException {
        List<DeviceInformation> devices = m_DB.getLastDeviceList();
        int size = devices.size();
        ArrayList<IDevice> ret = new ArrayList<>();
        // Blocks run from 0 to size / BLOCK_SIZE inclusive, e.g. 23 devices give blocks 0, 1 and
        // 2, with block 2 holding positions 20 to 22; with 20 devices block 2 is still read but
        // holds no device.
        for (int blockCounter = 0; blockCounter <= (size / BLOCK_SIZE); blockCounter++) {

            String uuidFromDb = m_Target.getConfiguration(CONF_KEY, blockCounter);

            if (uuidFromDb != null) {

                // String.valueOf turns a block never seen before into "null", so the first UUID
                // read for a block normally reports all its devices.
                boolean sameUuuidInDatabase = String.valueOf(m_Block2UUID.get(blockCounter)).
                        equals(uuidFromDb);
                if (!sameUuuidInDatabase) {
                    int maximumDevicesInBlock = Math.min(BLOCK_SIZE, size - blockCounter * BLOCK_SIZE);
                    for (int j = 0; j < maximumDevicesInBlock; j++) {
                        DeviceInformation devInfoLight = devices.get(blockCounter * BLOCK_SIZE + j);
                        // Each light entry is resolved by device id to its set-up device
                        // information; entries that do not resolve are left out of the result.
                        Optional<DeviceInformation> resolvedDeviceInformation = m_DB.getResolvedSetupedDeviceInformation(devInfoLight.getDeviceId());
                        assert resolvedDeviceInformation != null : "Device information for this algo must be right";
                        resolvedDeviceInformation.
                                map(DeviceInformation::getDevice).
                                ifPresent(ret::add);
                    }
                }
                // The UUID is remembered even when unchanged; a block with no stored UUID is
                // neither reported nor remembered.
                m_Block2UUID.put(blockCounter, uuidFromDb);
            }
        }
        return ret;
    }
}
