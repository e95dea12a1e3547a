/*
 * Starts the service's collector receiver once for the class through its starter, after installing
 * a global lookup that offers a fake project with one device, a plugin configuration and a
 * recording storage. The static initializer sets the lookup property before anything else, because
 * the default lookup reads it when first created. Commands travel RSA-encrypted under the
 * project's public key, the proof under the collector's private key, and records AES-encrypted
 * with a session key sent under RSA. Three tests cover a full upload, a rejected proof and a
 * dropped connection, all sharing one receiver and its static state.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.CommandContainer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.ContainerType;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.RecTransfer;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.spi.project.ProjectInformationProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The service's collector receiver, started as the module system starts it, takes a collector's
 * encrypted upload into the project's device (service module test: it needs 331's project API).
 */
public class ReceiverServerTest {

    static {
        // the project of this test is the one the service has open
        System.setProperty("org.openide.util.Lookup", TestLookup.class.getName());
    }

    private static final Map<String, String> PLUGIN_CONFIG = new ConcurrentHashMap<>();
    /**
     * Storage calls in arrival order, written from the receiver side while the test thread waits
     * on it.
     */
    private static final List<String> STORED = new CopyOnWriteArrayList<>();
    private static final DeviceInformation DEVICE = new DeviceInformation();
    /**
     * Assigned in startReceiver; the lookup lambdas read it on each call, so it may still be null
     * when TestLookup is built.
     */
    private static IProject g_Project;
    private static KeyPair g_ProjectKeys;
    private static KeyPair g_CollectorKeys;
    private static int g_Port;

    /** The global lookup: the test project first, then the registered services. */
    public static class TestLookup extends ProxyLookup {

        /**
         * ProxyLookup queries its lookups in order, so these fixed test services come before those
         * registered in META-INF/services.
         */
        public TestLookup() {
            super(Lookups.fixed(
                    proxy(IProjectManager.class, (name, args) -> "getOpenedProjects".equals(name) ? List.of(g_Project) : null),
                    proxy(IProjectListProvider.class, (name, args) -> name.startsWith("getAll") ? List.of(g_Project) : null),
                    // the installation's project UI module answers ProjectUtils.getInformation
                    proxy(ProjectInformationProvider.class, (name, args) -> ((IProject) args[0]).getLookup().lookup(ProjectInformation.class))),
                    Lookups.metaInfServices(TestLookup.class.getClassLoader()));
        }
    }

    @BeforeClass
    public static void startReceiver() throws Exception {
        // Two distinct pairs: the project's private key goes into the configuration for the
        // receiver, the collector's public key under #6699.
        g_ProjectKeys = rsaKeys();
        g_CollectorKeys = rsaKeys();
        // Keys are stored as Base64 of their standard encodings, PKCS#8 for the private and X.509
        // for the public key.
        PLUGIN_CONFIG.put("collector.privatekey", Base64.getEncoder().encodeToString(g_ProjectKeys.getPrivate().getEncoded()));
        PLUGIN_CONFIG.put("collector.serial.check", "true");
        // The collector list holds 1a2b, the id the tests send in me:1a2b.
        PLUGIN_CONFIG.put("collectorlist", "1a2b");
        PLUGIN_CONFIG.put("collector.publickey#6699", Base64.getEncoder().encodeToString(g_CollectorKeys.getPublic().getEncoded()));
        PLUGIN_CONFIG.put("collector.name#6699", "Collector A");
        PLUGIN_CONFIG.put("collector.state#6699", "1");

        IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
            // Same key rule as in the desktop test: ("collector.name", 6699) reads
            // "collector.name#6699"; a single-name call uses the name alone.
            String key = args.length == 3 || (args.length == 2 && args[1] instanceof Integer) ? args[0] + "#" + args[1] : (String) args[0];
            if ("writeConfiguration".equals(name)) {
                PLUGIN_CONFIG.put(key, (String) args[args.length - 1]);
            }
            return "getConfiguration".equals(name) ? PLUGIN_CONFIG.get(key) : null;
        });
        IDatabase database = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? config : null);
        DEVICE.setDeviceId(7);
        DEVICE.setStorageValues(proxy(IStorageValues.class, (name, args) -> {
            if ("storeValues".equals(name)) {
                ValueDouble value = ((List<ValueDouble>) args[4]).get(0);
                // Logged as start-end/third argument:register=average, so the first value gives
                // 1000-2000/900:register=230.0.
                STORED.add(args[0] + "-" + args[1] + "/" + args[2] + ":" + value.getValueType().getRegisterNumber() + "=" + value.getAvg());
            } else {
                STORED.add(name + (args.length == 0 ? "" : ":" + args[0]));
            }
            return null;
        }));
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        Lookup lookup = Lookups.fixed(
                proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? List.of(DEVICE) : null),
                proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(database) : null),
                proxy(ProjectInformation.class, (name, args) -> name.endsWith("Name") ? "Plant" : "getProject".equals(name) ? g_Project : null));
        // Assigned after the lookup whose ProjectInformation returns it; that lambda reads the
        // static field at call time, so the order works.
        g_Project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookup : "getProjectDirectory".equals(name) ? dir : null);

        // Port 0 lets the OS pick a free port; it is released at once for the receiver to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            g_Port = free.getLocalPort();
        }
        // Port and log setting are set as system properties before the starter runs.
        System.setProperty("pasw-feature-grico-server-port", String.valueOf(g_Port));
        System.setProperty("pasw-feature-grico-server-log", "false");
        // Runs the starter directly, as the module system would; connect retries until the
        // listener accepts.
        new ReceiverServerStarter().run();
    }

    @Test
    public void collectorUploadsRecordsIntoTheDevice() throws Exception {
        try (Socket socket = connect()) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            InputStream in = socket.getInputStream();
            // Skips the 4-byte object stream header the receiver sends back.
            in.readNBytes(4);
            command(out, "set:Plant");
            command(out, "me:1a2b");
            // The receiver challenges with proof; the answer is proof1a2b encrypted with the
            // collector's private key, which the stored public key opens.
            assertEquals("proof", new String(in.readNBytes(5)));
            send(out, ContainerType.AUTHENTICATION, rsa(g_CollectorKeys.getPrivate(), "proof1a2b".getBytes()));
            command(out, "start:7");
            // A fresh AES session key, sent encrypted under the project's public key so only the
            // holder of the stored private key can read it.
            SecretKey key = KeyGenerator.getInstance("AES").generateKey();
            send(out, ContainerType.KEY, rsa(g_ProjectKeys.getPublic(), key.getEncoded()));
            // Records are serialized first, then AES-encrypted with the session key.
            send(out, ContainerType.RECORD, aes(key, serialize(records())));
            command(out, "flush:1");
            command(out, "finish:5000");
            command(out, "quit:1");
            assertEquals("OK", new String(in.readNBytes(2)));
        }
        // Returns after at most about 5 s, found or not.
        waitFor("finishStoring");
        int voltage = ValueType.valueOf(Values.U_Effective, Types.L1).getRegisterNumber();
        // Two values: 230.0 over 1000 to 2000 and 231.0 over 2000 to 3000, both at time base 900.
        assertEquals(List.of("startStoring", "1000-2000/900:" + voltage + "=230.0", "2000-3000/900:" + voltage + "=231.0",
                "flush", "setLastSync:5000", "finishStoring"), STORED);
        assertEquals(5000L, DEVICE.getLastSynced());
        // Both keys reach PLUGIN_CONFIG only through writeConfiguration on the configuration
        // proxy.
        assertTrue(PLUGIN_CONFIG.containsKey("collector.lastconn#6699"));
        assertTrue(PLUGIN_CONFIG.containsKey("collector.lastsync#6699"));
    }

    @Test
    public void collectorWithoutValidProofIsSentAway() throws Exception {
        try (Socket socket = connect()) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            InputStream in = socket.getInputStream();
            in.readNBytes(4);
            command(out, "set:Plant");
            command(out, "me:1a2b");
            assertEquals("proof", new String(in.readNBytes(5)));
            // signed with a key that is not the collector's
            send(out, ContainerType.AUTHENTICATION, rsa(g_ProjectKeys.getPrivate(), "proof1a2b".getBytes()));
            // -1 means the receiver closed the connection instead of going on.
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void droppedConnectionDoesNotBlockTheNextCollector() throws Exception {
        try (Socket dropped = connect()) {
            // the receiver answers the stream header once it runs; then the collector goes away
            new ObjectOutputStream(dropped.getOutputStream()).flush();
            dropped.getInputStream().readNBytes(4);
        }
        try (Socket next = connect()) {
            // 5 s timeout: if the dropped connection still held the receiver, this read would time
            // out and the test fail.
            next.setSoTimeout(5000);
            new ObjectOutputStream(next.getOutputStream()).flush();
            // Four bytes back show the receiver began a new stream for this collector.
            assertEquals(4, next.getInputStream().readNBytes(4).length);
        }
    }

    private static Socket connect() throws Exception {
        for (int i = 0; i < 100; i++) {
            try {
                Socket socket = new Socket("127.0.0.1", g_Port);
                socket.setSoTimeout(20000);
                return socket;
            } catch (java.net.ConnectException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("receiver not listening");
    }

    private static void waitFor(String call) throws InterruptedException {
        // At most 100 times 50 ms; returns quietly on timeout so the following assertion shows the
        // actual log.
        for (int i = 0; i < 100 && !STORED.contains(call); i++) {
            Thread.sleep(50);
        }
    }

    private static ArrayList<RecTransfer> records() {
        ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueList values = new ValueList(DEVICE, null, voltage, 900, false);
        // i=0 gives 230 over 1000 to 2000, i=1 gives 231 over 2000 to 3000.
        for (int i = 0; i < 2; i++) {
            Value value = new Value();
            value.setAvg(230f + i);
            value.setStartDate(1000L * (i + 1));
            value.setEndDate(1000L * (i + 2));
            values.add(value);
        }
        ValueDescription description = new ValueDescription();
        description.setValueType(voltage);
        description.setTimeBase(900);
        return new ArrayList<>(List.of(new RecTransfer("Plant", DEVICE, values, description)));
    }

    private static void command(ObjectOutputStream out, String command) throws Exception {
        // Each command is RSA-encrypted under the project's public key; with 2048 bits and PKCS#1
        // padding at most 245 bytes fit, ample for these short commands.
        send(out, ContainerType.COMMAND, rsa(g_ProjectKeys.getPublic(), command.getBytes()));
    }

    private static void send(ObjectOutputStream out, ContainerType type, byte[] content) throws Exception {
        // The third argument is true on every container here, where all contents are encrypted.
        out.writeObject(new CommandContainer(type, content, true));
        out.flush();
    }

    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit keys, so each RSA result is 256 bytes.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static byte[] rsa(Key key, byte[] data) throws Exception {
        // Used with either key: the project's public key for commands and the session key, the
        // collector's private key for the proof.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    private static byte[] aes(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data);
        // No IV was given, so the cipher chose a random one; it goes before the ciphertext, giving
        // 16 IV bytes and then the encrypted data.
        byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
        return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
    }

    private static byte[] serialize(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes it before the array is taken.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> handler) {
        // Same helper as in the desktop test: handler gets the method name and non-null arguments;
        // primitive returns get false, 0L or the Integer 0 instead of null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object result = handler.apply(method.getName(), args == null ? new Object[0] : args);
            Class<?> returned = method.getReturnType();
            if (result != null || !returned.isPrimitive() || returned == void.class) {
                return result;
            }
            return returned == boolean.class ? (Object) Boolean.FALSE : returned == long.class ? (Object) 0L : (Object) 0;
        });
    }
}
