/*
 * Serves the sheet configs and values of a data input device as streams. Reads return in-memory
 * streams over a stored entry, and writes return streams that store their bytes when closed; ids
 * become keys by adding a prefix. The storage is looked up anew on each call through the device's
 * project and device information, and getDirtyMarker hands the current marker to callers for
 * comparison.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.ByteArrayOutputStreamClosedOnce;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * Stores the sheets of a data input device in the binary storage namespace "DI_&lt;device id&gt;" of
 * the project database (the layout the storage version 2 migration writes): one entry
 * "CONFIG_&lt;uuid&gt;" per sheet and the values in "VALUES_&lt;uuid&gt;" or, split by time,
 * "VALUES_&lt;group&gt;_&lt;uuid&gt;". Every change stores a new marker in the entry "DIRTY", so
 * other instances see that the content changed.
 */
public class DataInputDataService extends BaseService implements IDataService {

    /**
     * Filled with the device id: device id 42, for example, gives the namespace "DI_42".
     */
    private static final String NAMESPACE_FORMAT = "DI_%d";
    private static final String PREFIX_CONFIG = "CONFIG_";
    private static final String PREFIX_VALUES = "VALUES_";
    private static final String KEY_DIRTY = "DIRTY";
    /**
     * Placed before the key to form the metadata of each stored entry, e.g. "DI CONFIG_abc".
     */
    private static final String METADATA_PREFIX = "DI ";

    public DataInputDataService(IDevice device) {
        super(device);
    }

    @Override
    public Optional<InputStream> readConfig(String id) throws IOException {
        return read(PREFIX_CONFIG + id);
    }

    @Override
    public OutputStream writeConfig(String id) throws IOException {
        return write(PREFIX_CONFIG + id);
    }

    @Override
    public Optional<InputStream> readValues(String id) throws IOException {
        return read(PREFIX_VALUES + id);
    }

    @Override
    public OutputStream writeValues(String id) throws IOException {
        return write(PREFIX_VALUES + id);
    }

    @Override
    public Collection<String> getUUIDs() throws IOException {
        // Each config key names one sheet. Stripping the prefix and sorting gives the sheet ids:
        // keys CONFIG_b, VALUES_a and CONFIG_a give [a, b].
        return getStorage().getKeys().stream()
                .filter(key -> key.startsWith(PREFIX_CONFIG))
                .map(key -> key.substring(PREFIX_CONFIG.length()))
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * @return the value ids of the sheet: the uuid itself (values not split by time) and
     * "&lt;group&gt;_&lt;uuid&gt;", in key order
     */
    @Override
    public Collection<String> getTimePostfixedValueKeysForUUID(String uuid) throws IOException {
        // The pattern is an optional run of digits with an underscore, followed by the uuid taken
        // literally. Because matches() needs the whole id to fit, for uuid abc the ids abc and
        // 7_abc match, but 7_abcd and x_abc do not.
        final Pattern valueId = Pattern.compile("(\\d+_)?" + Pattern.quote(uuid));
        return getStorage().getKeys().stream()
                .filter(key -> key.startsWith(PREFIX_VALUES))
                .map(key -> key.substring(PREFIX_VALUES.length()))
                .filter(id -> valueId.matcher(id).matches())
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * Deletes the config and all values of the sheet.
     */
    @Override
    public void delete(String id) throws IOException {
        final IBinaryStorage storage = getStorage();
        // All value keys are deleted before the config key. A missing config is skipped, and the
        // dirty marker is stored in every case, even when nothing existed.
        final Collection<String> valueIds = getTimePostfixedValueKeysForUUID(id);
        for (String valueId : valueIds) {
            storage.delete(PREFIX_VALUES + valueId);
        }
        if (storage.getKeys().contains(PREFIX_CONFIG + id)) {
            storage.delete(PREFIX_CONFIG + id);
        }
        markDirty(storage);
    }

    @Override
    public String getDirtyMarker() throws IOException {
        final IBinaryStorage storage = getStorage();
        if (!storage.getKeys().contains(KEY_DIRTY)) {
            // No change has been marked in this namespace yet.
            return "";
        }
        return new String(storage.getEntry(KEY_DIRTY).getContent(), StandardCharsets.UTF_8);
    }

    /**
     * Deletes every entry of the device (used when the device is deleted).
     */
    public void deleteBinstore() throws StorageException {
        final IBinaryStorage storage = getStorage();
        // This also removes the DIRTY entry and stores no new marker, so getDirtyMarker afterwards
        // returns an empty string.
        for (String key : storage.getKeys()) {
            storage.delete(key);
        }
    }

    private Optional<InputStream> read(String key) throws IOException {
        final IBinaryStorage storage = getStorage();
        // An absent key yields an empty Optional rather than an exception.
        if (!storage.getKeys().contains(key)) {
            return Optional.empty();
        }
        return Optional.of(new ByteArrayInputStream(storage.getEntry(key).getContent()));
    }

    /**
     * The data is stored when the stream is closed.
     */
    private OutputStream write(String key) throws IOException {
        final IBinaryStorage storage = getStorage();
        // Bytes collect in memory, and nothing reaches the storage until closeOnce runs; it stores
        // the whole entry and then a new dirty marker. The storage is resolved once, when the
        // stream is created.
        return new ByteArrayOutputStreamClosedOnce() {
            @Override
            public void closeOnce() throws IOException {
                storage.store(key, new IBinaryStorage.BinaryStorageEntry(METADATA_PREFIX + key, toByteArray()));
                markDirty(storage);
            }
        };
    }

    private static void markDirty(IBinaryStorage storage) throws StorageException {
        // A random UUID makes each marker differ from the one before, so comparing two markers
        // shows whether anything changed in between.
        final byte[] marker = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
        storage.store(KEY_DIRTY, new IBinaryStorage.BinaryStorageEntry(METADATA_PREFIX + KEY_DIRTY, marker));
    }

    private IBinaryStorage getStorage() throws StorageException {
        final IDevice device = getDevice();
        // Both lookups are needed: the project leads to the database and the device information to
        // the id in the namespace. Without either, a StorageException is thrown.
        final Project project = device.getLookup().lookup(Project.class);
        final DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
        if (project == null || devInfo == null) {
            throw new StorageException("Device has no project or device information");
        }
        final IDatabaseManager dbManager = project.getLookup().lookup(IDatabaseManager.class);
        final IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
        final IBinaryStorage storage = db.getBinaryStorage(String.format(NAMESPACE_FORMAT, devInfo.getDeviceId()));
        if (storage == null) {
            throw new StorageException("No binary storage available");
        }
        return storage;
    }
}
