/*
 * Drives the desktop collector receiver window end to end: dynamic proxies fake a project with one
 * device, a plugin configuration and a recording storage, the project is opened, the window is
 * switched on at a free port, and a collector is played over a socket with serialized command
 * containers. Every storage call is logged as a string in order, so the assertions check both
 * sequence and values. A second connection sends a foreign serializable object, and switching off
 * is checked by waiting until connections are refused. The proxy helper fills primitive returns
 * with zero or false so unhandled calls do not fail on unboxing null.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.CommandContainer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.ContainerType;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.RecTransfer;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.table.TableModel;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The desktop's collector receiver window: switched on, it takes a collector's plain upload into
 * the device of the open project and shows the connection in its status table (desktop module
 * test).
 */
public class CollectorReceiverTopComponentTest {

    /**
     * Backing store of the configuration proxy; keys are a plain name or name#second-argument, as
     * built in its handler.
     */
    private final Map<String, String> m_PluginConfig = new ConcurrentHashMap<>();
    /**
     * Storage calls in arrival order; copy-on-write because it is written from the receiver side
     * while the test thread polls it.
     */
    private final List<String> m_Stored = new CopyOnWriteArrayList<>();
    /**
     * The faked project's single device; its id 7 matches the number in the start:7 command sent
     * below.
     */
    private final DeviceInformation m_Device = new DeviceInformation();

    @Test
    public void switchedOnWindowReceivesAnUploadIntoTheOpenProject() throws Exception {
        m_PluginConfig.put("collector.name#6699", "Collector A");
        IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
            // Three arguments, or two with an Integer second, form name#number; otherwise the
            // first argument alone is the key. Arguments ("collector.name", 6699) read
            // "collector.name#6699", which is "Collector A".
            String key = args.length == 3 || (args.length == 2 && args[1] instanceof Integer) ? args[0] + "#" + args[1] : (String) args[0];
            if ("writeConfiguration".equals(name)) {
                // The written value is always the last argument, whatever the arity.
                m_PluginConfig.put(key, (String) args[args.length - 1]);
            }
            // Only getConfiguration returns a stored value; any other call yields null, turned
            // into zero or false by the proxy helper where the return is primitive.
            return "getConfiguration".equals(name) ? m_PluginConfig.get(key) : null;
        });
        IDatabase database = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? config : null);
        m_Device.setDeviceId(7);
        m_Device.setStorageValues(proxy(IStorageValues.class, (name, args) -> {
            // storeValues is logged as start-end=average of the first value, so the record below
            // shows as 1000-2000=230.0; every other call as its name plus first argument, such as
            // setLastSync:5000.
            m_Stored.add("storeValues".equals(name) ? args[0] + "-" + args[1] + "=" + ((List<ValueDouble>) args[4]).get(0).getAvg()
                    : name + (args.length == 0 ? "" : ":" + args[0]));
            return null;
        }));
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        // One-element array so the ProjectInformation lambda can return the project, which is only
        // created after the lookup that holds that lambda.
        Project[] project = new Project[1];
        Lookup lookup = Lookups.fixed(
                proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? List.of(m_Device) : null),
                proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(database) : null),
                proxy(ProjectInformation.class, (name, args) -> name.endsWith("Name") ? "Plant" : "getProject".equals(name) ? project[0] : null));
        project[0] = proxy(Project.class, (name, args) -> "getLookup".equals(name) ? lookup : "getProjectDirectory".equals(name) ? dir : null);
        // Makes the fake project an open project; its information proxy answers every method
        // ending in Name with Plant, the name sent in set:Plant.
        OpenProjects.getDefault().open(project, false);

        CollectorReceiverTopComponent window = new CollectorReceiverTopComponent();
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed at once so the receiver can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        find(window, JSpinner.class).setValue(port);
        JToggleButton onOff = find(window, JToggleButton.class);
        // Switches the receiver on; connect retries until the listener accepts.
        onOff.doClick();
        try (Socket socket = connect(port)) {
            // Constructing an ObjectOutputStream writes its 4-byte stream header; readNBytes(4)
            // then skips the header the receiver's stream sends back.
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            InputStream in = socket.getInputStream();
            in.readNBytes(4);
            send(out, ContainerType.COMMAND, "set:Plant".getBytes());
            send(out, ContainerType.COMMAND, "me:1a2b".getBytes());
            // In this plain session ok follows directly after set and me, with no proof exchange.
            assertEquals("ok", new String(in.readNBytes(2)));
            send(out, ContainerType.COMMAND, "start:7".getBytes());
            // The record list is serialized to a byte array on its own and carried as the
            // container's content.
            send(out, ContainerType.RECORD, serialize(records()));
            send(out, ContainerType.COMMAND, "flush:1".getBytes());
            send(out, ContainerType.COMMAND, "finish:5000".getBytes());
            send(out, ContainerType.COMMAND, "quit:1".getBytes());
            // OK confirms the end of the session; storing may still be running, hence the wait
            // below.
            assertEquals("OK", new String(in.readNBytes(2)));
        }
        TableModel status = CollectorReceiverTopComponent.tblStatus.getModel();
        // the row shows "Done" once more when the storing has finished
        for (int i = 0; i < 100 && !(m_Stored.contains("finishStoring") && "Done".equals(status.getValueAt(0, 4))); i++) {
            Thread.sleep(50);
        }
        // The order is checked too: start, the one stored value, flush, the sync time from
        // finish:5000, then finishStoring.
        assertEquals(List.of("startStoring", "1000-2000=230.0", "flush", "setLastSync:5000", "finishStoring"), m_Stored);
        assertEquals(5000L, m_Device.getLastSynced());
        // The first column joins the configured name "Collector A" and the id 1a2b from me:1a2b.
        assertEquals("Collector A_1a2b", status.getValueAt(0, 0));
        assertEquals("Plant", status.getValueAt(0, 1));
        assertEquals("Done", status.getValueAt(0, 4));
        assertEquals(true, status.getValueAt(0, 7));

        // an object that is no command container is not read; the receiver ends the connection
        try (Socket socket = connect(port)) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            InputStream in = socket.getInputStream();
            in.readNBytes(4);
            // NoCommand sets its flag only if something deserializes it, so the flag staying false
            // shows the object was never read; -1 shows the receiver closed the connection.
            out.writeObject(new NoCommand());
            out.flush();
            assertEquals(-1, in.read());
        }
        assertFalse(NoCommand.s_Read);

        // The second click switches the receiver off.
        onOff.doClick();
        // the closed listening socket is released once the accept thread has left accept()
        for (int i = 0; ; i++) {
            // A connect that still succeeds means the port is open; after 50 such tries, about 5
            // s, the test fails, while a ConnectException ends the loop.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                if (i == 50) {
                    fail("receiver switched off");
                }
                Thread.sleep(100);
            } catch (ConnectException expected) {
                break;
            }
        }
    }

    /**
     * Serializable but no command container; its readObject records whether it was ever
     * deserialized.
     */
    private static class NoCommand implements Serializable {

        /**
         * Volatile because readObject would run on a receiver thread while the test thread reads
         * the flag.
         */
        static volatile boolean s_Read;

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            s_Read = true;
        }
    }

    private ArrayList<RecTransfer> records() {
        ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueList values = new ValueList(m_Device, null, voltage, 900, false);
        Value value = new Value();
        value.setAvg(230f);
        value.setStartDate(1000L);
        value.setEndDate(2000L);
        values.add(value);
        ValueDescription description = new ValueDescription();
        description.setValueType(voltage);
        description.setTimeBase(900);
        // Returns a mutable ArrayList with one transfer for project Plant and the test device,
        // time base 900 in both list and description.
        return new ArrayList<>(List.of(new RecTransfer("Plant", m_Device, values, description)));
    }

    /**
     * Depth-first search returning the first component of the type, or null; a subtree with a
     * match is searched twice, once to test and once to return.
     */
    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container && find((Container) c, type) != null) {
                return find((Container) c, type);
            }
        }
        return null;
    }

    /**
     * Up to 100 tries 100 ms apart, about 10 s; the 20 s read timeout keeps a silent receiver from
     * hanging the test.
     */
    private static Socket connect(int port) throws Exception {
        for (int i = 0; i < 100; i++) {
            try {
                Socket socket = new Socket("127.0.0.1", port);
                socket.setSoTimeout(20000);
                return socket;
            } catch (ConnectException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("receiver not listening");
    }

    private static void send(ObjectOutputStream out, ContainerType type, byte[] content) throws Exception {
        // The third argument is false here; the service receiver test, whose contents are
        // encrypted, passes true.
        out.writeObject(new CommandContainer(type, content, false));
        out.flush();
    }

    /**
     * Closing the stream in try-with-resources flushes it before the array is taken.
     */
    private static byte[] serialize(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object result = handler.apply(method.getName(), args == null ? new Object[0] : args);
            Class<?> returned = method.getReturnType();
            if (result != null || !returned.isPrimitive() || returned == void.class) {
                return result;
            }
            // Returning null for a primitive return would throw on unboxing, so boolean gets
            // false, long gets 0L and any other primitive the Integer 0.
            return returned == boolean.class ? (Object) Boolean.FALSE : returned == long.class ? (Object) 0L : (Object) 0;
        });
    }
}
