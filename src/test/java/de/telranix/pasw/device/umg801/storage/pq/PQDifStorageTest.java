/*
 * Checks how PQDifStorage commits events when a batch of PQDIF downloads breaks off partway. The
 * device, the storage values, the events and the files are all dynamic proxies. The storage proxy
 * keeps stored events in a pending list, moves them to a committed list on flush, drops them on
 * revert, and holds the last sync time in a one-element array. The download stub offers three
 * files and returns the first two with creation times 150 and 200, then throws on the third, so
 * the test can compare the committed events with the sync time left behind.
 */
package de.telranix.pasw.device.umg801.storage.pq;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.device.umg801.storage.pq.download.IPQDifFile;
import de.telranix.pasw.device.umg801.storage.pq.download.PQDifDownload;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.IEvent;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;

public class PQDifStorageTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        // Every call on the returned object, including hashCode, equals and toString, goes to the
        // handler; the cast is unchecked because newProxyInstance returns Object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /** Last sync 100, files 150 and 200, the third download fails: only what the sync time covers stays committed. */
    @Test
    public void committedDataMatchesSyncTimeAfterFailure() throws Exception {
        // hashCode is fixed at 1 and equals compares identity, so the proxy works as a Map key
        // below; every other call returns null.
        IDevice device = proxy(IDevice.class, (p, m, a) -> "hashCode".equals(m.getName()) ? 1 : "equals".equals(m.getName()) ? p == a[0] : null);
        List<String> pending = new ArrayList<>();
        List<String> committed = new ArrayList<>();
        // A one-element array so the handler lambda can change the value while the local stays
        // effectively final.
        long[] sync = { 100L };
        IStorageValues storage = proxy(IStorageValues.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getLastSync": return sync[0];
                // Only the two-argument form changes the time, taking it from the second argument.
                case "setLastSync": if (a.length == 2) { sync[0] = (Long) a[1]; } return null;
                case "storeEvent": pending.add(a[0].toString()); return null;
                // Moves everything stored since the last flush into the committed list, in store
                // order.
                case "flush": committed.addAll(pending); pending.clear(); return null;
                // Drops what was stored since the last flush; committed entries stay.
                case "revert": pending.clear(); return null;
                default: return null;
            }
        });
        PQDifStorage storage801 = new PQDifStorage(device, Map.of(device, new StorageValuesWrapper(storage)), new Task("t", null)) {
            @Override
            protected PQDifDownload newPQDifDownload() {
                return new PQDifDownload(device) {
                    private int m_Count = 0;

                    @Override
                    public List<NodeId> loadAvailableFiles(long lastSyncInNanos) {
                        // Three copies of one id: only the number of entries matters, since
                        // downloadFile ignores the id and counts its calls.
                        return Collections.nCopies(3, new NodeId(0, 1));
                    }

                    @Override
                    public Optional<IPQDifFile> downloadFile(NodeId fileId) throws IOException {
                        // The pre-increment makes calls 1 and 2 succeed and call 3 throw.
                        if (++m_Count > 2) {
                            throw new IOException("lost");
                        }
                        // Call 1 gives 100 + 50 * 1 = 150 and call 2 gives 200.
                        long time = 100L + 50L * m_Count;
                        // The event's toString is what the storage proxy records, for example
                        // "e150".
                        IEvent event = proxy(IEvent.class, (p, m, a) -> "toString".equals(m.getName()) ? "e" + time : null);
                        return Optional.of(proxy(IPQDifFile.class, (p, m, a) -> {
                            switch (m.getName()) {
                                case "creationTime": return time;
                                case "event": return Pair.of(event, 1);
                                case "sequences": return Collections.emptyList();
                                default: return null;
                            }
                        }));
                    }

                    @Override
                    public void close() {
                    }
                };
            }

            @Override
            protected DeviceChannelMapper setupChannelMapper() {
                // The same device proxy fills all three constructor arguments.
                return new DeviceChannelMapper(device, device, device);
            }
        };
        storage801.download();
        // e200 was stored for the second file but is expected to be gone after the failure,
        // leaving only e150.
        assertEquals("[e150]", committed.toString());
        assertEquals(150L, sync[0]);
    }
}
