/*
 * Tests the REST client device against RestStandIn, an HTTP server on localhost that answers fixed
 * bodies by method and path and logs every request. setUp creates a fresh host and a device for
 * each test, built from the module layer and pointed at project p1 and device 7; tearDown stops
 * the server. Tests register answers, call a device service or a reader directly, and then check
 * the results and the logged request URIs. service() builds proxies for the storage and value
 * interfaces that answer methods by name from a map and return defaults otherwise.
 */
package de.telranix.pasw.device.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.BaseEntityFetcher;
import de.telranix.pasw.device.restclient.restconn.rest.EntityListFetcher;
import de.telranix.pasw.device.restclient.restconn.storage.events.EventReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.RequestTimeParam;
import de.telranix.pasw.device.restclient.restconn.storage.sequences.SequenceReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.ValueReaderFactory;
import de.telranix.pasw.server.wars.entities.EventEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The REST client device reads a device of a remote project through that project's REST service
 * (/rest/1/projects/{project}/...).
 */
public class RestClientDeviceTest {

    /**
     * The path of device 7 in project p1, matching the ids that setUp passes to createDevice.
     */
    private static final String DEVICE_BASE = "/rest/1/projects/p1/devices/7";

    private RestStandIn m_Host;
    private IDevice m_Device;

    /**
     * Runs before each test, so answers and request logs never carry over between tests.
     */
    @Before
    public void setUp() throws Exception {
        m_Host = new RestStandIn();
        m_Device = m_Host.createDevice("TelranixRestClient", "p1", "7");
    }

    @After
    public void tearDown() {
        m_Host.close();
    }

    @Test
    public void readsSystemInfoAndOnlineValues() throws Exception {
        // The connection test XML supplies firmware, hardware and serial number for
        // ISystemInfoService.
        m_Host.answerXml(DEVICE_BASE + "/connectiontest", "<connectiontest><firmware>4.2</firmware>"
                + "<hardware>3</hardware><serialNumber>7100-0004</serialNumber><status>OK</status></connectiontest>");
        // Online values come from the project-level endpoint, keyed as device id, value and type
        // joined by dots.
        m_Host.answerXml("/rest/1/projects/p1/onlinevalues", "<StringFloatMap><value>"
                + "<entry><key>7.U_Effective.L1</key><value>230.5</value></entry>"
                + "<entry><key>7.I_Effective.L2</key><value>4.25</value></entry></value></StringFloatMap>");

        final ISystemInfoService info = m_Device.getService(ISystemInfoService.class);
        assertEquals("7100-0004", info.getSerialNumber());
        assertEquals("4.2", info.getFirmwareRelease());
        assertEquals("3", info.getHardwareRelease());

        final IOnlineDataService online = m_Device.getService(IOnlineDataService.class);
        final ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.L1);
        final ValueType current = ValueType.valueOf(Values.I_Effective, Types.L2);
        online.addValueType(voltage);
        online.addValueType(current);
        online.updateValues();
        assertEquals(230.5f, online.getValue(voltage), 0f);
        assertEquals(4.25f, online.getValue(current), 0f);
        // The URI is logged in its raw form. The query therefore shows each requested value as
        // device, value and type joined by semicolons, percent-encoded as %3B.
        final String query = m_Host.requests().stream().filter(r -> r.contains("/onlinevalues")).findFirst().get();
        assertTrue(query, query.contains("value=7%3BU_Effective%3BL1") && query.contains("value=7%3BI_Effective%3BL2"));
    }

    @Test
    public void readsRecordedValuesIntoStorage() throws Exception {
        // The recording list holds one entry: U_Effective on L1 with time base 900.
        m_Host.answerXml(DEVICE_BASE + "/hist/values", "<values><value><id>1</id><online>false</online>"
                + "<timebase>900</timebase><valueType><type>L1</type><value>U_Effective</value></valueType></value></values>");
        // Matching ignores the query, so every window read of this recording returns this same
        // entry.
        m_Host.answerXml(DEVICE_BASE + "/hist/values/U_Effective/L1/900", "<valuelist><values>"
                + "<avg>230.0</avg><endTime>2000</endTime><max>231.0</max><min>229.0</min><startTime>1100</startTime>"
                + "</values></valuelist>");
        final List<ValueDouble> stored = new ArrayList<>();
        final Map<String, Long> lastSyncs = new HashMap<>();
        final Map<String, Function<Object[], Object>> answers = new HashMap<>();
        // No key has been synced yet, so reading covers the full span back from now.
        answers.put("getLastSyncedKeys", args -> Collections.emptySet());
        // The value list is the last argument of storeValues.
        answers.put("storeValues", args -> stored.addAll((List<ValueDouble>) args[args.length - 1]));
        // Only the two-argument setLastSync is recorded; other overloads share the name and get
        // null here.
        answers.put("setLastSync", args -> args.length == 2 ? lastSyncs.put((String) args[0], (Long) args[1]) : null);
        ((AbstractDevice) m_Device).injectService(IDeviceValueService.class, service(IDeviceValueService.class, new HashMap<>()));

        final IStorageService storage = m_Device.getService(IStorageService.class);
        // Storage calls go to the proxy, which collects stored values and last sync times.
        storage.setValueStorage(service(IStorageValues.class, answers));
        storage.downloadStorage(EnumSet.of(StorageTypes.Values));

        assertEquals(230.0, stored.get(0).getAvg(), 0.0);
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1), stored.get(0).getValueType());
        // The last sync of the recording is its latest end time, 2000, stored under a key built
        // from value, type and time base.
        assertEquals(Long.valueOf(2000), lastSyncs.get("recording_U_Effective_L1_900"));
        // ten years back in windows of 22727 values of 900 s each, in milliseconds
        final List<String> reads = m_Host.requests().stream().filter(r -> r.contains("/900?")).collect(Collectors.toList());
        // One window spans 22727 × 900 s = 20,454,300 s, about 236.7 days. Ten years divided by
        // that is about 15.4, rounded up to 16 window requests.
        assertEquals(16, reads.size());
        // Each window query carries online=false, with start and end in the UTC_ format.
        assertTrue(reads.get(0), reads.get(0).matches(".*\\?online=false&start=UTC_\\d+&end=UTC_\\d+"));
    }

    @Test
    public void anEmptyEventChunkKeepsTheLastSyncOfItsType() throws Exception {
        m_Host.answerXml(DEVICE_BASE + "/hist/events", "<events/>");
        final Map<String, Long> lastSyncs = new HashMap<>();
        final Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("setLastSync", args -> args.length == 2 ? lastSyncs.put((String) args[0], (Long) args[1]) : null);
        // The reader is built directly from a lookup holding the device, the storage proxy and a
        // store counter.
        final EventReader reader = new EventReader(Lookups.fixed(m_Device, service(IStorageValues.class, answers), new DataBaseStoreCounter()));
        // every type was synced an hour ago, so each reads one chunk, which holds no events
        final long anHourAgo = (System.currentTimeMillis() - 3_600_000L) * 1_000_000L;
        // The last sync times are in nanoseconds: milliseconds × 1_000_000.
        final Map<String, Long> lastSyncMap = new HashMap<>();
        for (EventType type : EventType.values()) {
            lastSyncMap.put("events_" + type.name(), anHourAgo);
        }
        // setIsCloseable(true) lets the try-with-resources close the resource after the read.
        try (JerseyWebResource path = new JerseyWebResource(m_Host.getUrl()).path(DEVICE_BASE).setIsCloseable(true)) {
            reader.readData(path, lastSyncMap, new Task("events", null));
        }
        // No events_ key received a new last sync, so an empty chunk leaves the stored sync time
        // as it was.
        assertTrue(lastSyncs.toString(), lastSyncs.keySet().stream().noneMatch(key -> key.startsWith("events_")));
    }

    @Test
    public void templateAddsTheRegisteredDeviceWhenSwitchedOn() throws Exception {
        TemplateFileSystem.setTestMode();
        // The template is shown only while this property is "true".
        System.setProperty("pasw-feature-device-restclient", "true");
        try {
            final FileObject template = new TemplateFileSystem().findResource("Templates/Virtual Devices/RESTClient");
            // The template's DeviceType names a config file whose Type must match the type of the
            // device created in setUp.
            final FileObject creator = FileUtil.getConfigFile((String) template.getAttribute("DeviceType"));
            assertEquals("TelranixRestClient", creator.getAttribute("Type"));
            assertEquals("TelranixRestClient", m_Device.getDeviceInformation().getType());
        } finally {
            // Cleared in finally, so the property cannot leak into other tests even when an
            // assertion fails.
            System.clearProperty("pasw-feature-device-restclient");
        }
        // Without the property, the template is absent.
        assertEquals(null, new TemplateFileSystem().findResource("Templates/Virtual Devices/RESTClient"));
    }

    @Test
    public void requestRules() throws Exception {
        // a failing request carries status, reason and the server's text
        try (JerseyWebResource path = new JerseyWebResource(m_Host.getUrl()).path("missing").setIsCloseable(true)) {
            // "missing" has no answer, so the host returns 404 with the text "not found".
            new EntityListFetcher(MediaType.APPLICATION_XML_TYPE).readEntityList(path, () -> new GenericType<List<EventEnt>>() {
            });
            fail("404 must throw");
        } catch (RestRequestException exc) {
            assertEquals(404, exc.getStatusCode());
            // The combined message starts with the status and reason and ends with the body text
            // after " - ".
            assertTrue(exc.getCombinedMessage(), exc.getCombinedMessage().startsWith("404 (Not Found") && exc.getCombinedMessage().endsWith(" - not found"));
        }
        // events accept a 404 as "nothing there"
        try (JerseyWebResource path = new JerseyWebResource(m_Host.getUrl()).path("missing").setIsCloseable(true)) {
            final EntityListFetcher fetcher = new EntityListFetcher(MediaType.APPLICATION_XML_TYPE);
            // In this mode a 404 yields null instead of an exception.
            fetcher.setHowToHandle404(BaseEntityFetcher.EHandle404.ALSO_404_IS_SUCESSFULL);
            assertEquals(null, fetcher.readEntityList(path, () -> new GenericType<List<EventEnt>>() {
            }));
        }
        // Time parameters are prefixed by their unit: UTCNANO_ for nanoseconds, UTCSEC_ for
        // seconds.
        assertEquals("UTCNANO_42", RequestTimeParam.NANOSEC.formatTimeString(42));
        assertEquals("UTCSEC_42", RequestTimeParam.SEC.formatTimeString(42));
        // events are read by the event and the sequence reader
        final List<Class<?>> readers = ValueReaderFactory.getReaders(EnumSet.of(StorageTypes.Events), Lookup.EMPTY).stream()
                .map(IRestValueReader::getClass).collect(Collectors.toList());
        // Exactly two readers serve the Events type.
        assertEquals(2, readers.size());
        assertTrue(readers.contains(EventReader.class) && readers.contains(SequenceReader.class));
    }

    /**
     * Returns a dynamic proxy implementing type. A method named in answers runs that function with
     * the call's arguments (null for a method without arguments), and void methods discard its
     * result. Overloads share one answer, so an answer must check args itself. hashCode, equals
     * and toString are given identity semantics so proxies can sit in maps and lookups. Other
     * unanswered methods return true for boolean, 0 for long and null otherwise.
     */
    @SuppressWarnings("unchecked")
    public static <T> T service(final Class<T> type, final Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                final Object result = answers.get(method.getName()).apply(args);
                return method.getReturnType() == void.class ? null : result;
            }
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName();
                default: break;
            }
            final Class<?> ret = method.getReturnType();
            if (ret == boolean.class) {
                return Boolean.TRUE;
            }
            return ret == long.class ? (Object) 0L : null;
        });
    }

    /**
     * A REST host on localhost answering fixed bodies by method and path; other requests get 404.
     */
    public static class RestStandIn implements Closeable {

        private final HttpServer m_Server;
        /** "METHOD /path" to content type and body. */
        private final Map<String, Object[]> m_Answers = new ConcurrentHashMap<>();
        /** Requests received, as "METHOD /path?query". */
        private final List<String> m_Requests = new ArrayList<>();
        /** Bodies posted, by "METHOD /path". */
        private final Map<String, byte[]> m_Posted = new ConcurrentHashMap<>();

        public RestStandIn() throws IOException {
            m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The single context "/" routes every path to handle.
            m_Server.createContext("/", this::handle);
            m_Server.start();
        }

        /**
         * The URL is built from the port actually bound, so it is valid once the constructor has
         * run.
         */
        public String getUrl() {
            return "http://127.0.0.1:" + m_Server.getAddress().getPort();
        }

        /**
         * Replaces any earlier answer for the same method and path.
         */
        public void answer(final String method, final String path, final String contentType, final byte[] body) {
            m_Answers.put(method + " " + path, new Object[]{contentType, body});
        }

        public void answerXml(final String path, final String xml) {
            answer("GET", path, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A copy taken under the lock, because handle appends from the server's thread.
         */
        public List<String> requests() {
            synchronized (m_Requests) {
                return new ArrayList<>(m_Requests);
            }
        }

        /**
         * Returns the last body POSTed to the path, or null if there was none.
         */
        public byte[] posted(final String path) {
            return m_Posted.get("POST " + path);
        }

        /** The device as the program creates it from its Devices/Modules entry, on a REST connection to this host. */
        public IDevice createDevice(final String type, final String project, final String deviceId) throws Exception {
            final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
            FileObject entry = null;
            // If several entries match, the last one wins; if none matches, entry stays null and
            // the next lines throw.
            for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
                if (type.equals(fo.getAttribute("Type"))) {
                    entry = fo;
                }
            }
            final IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                    .getDeclaredConstructor().newInstance();
            final IDevice device = creator.createDevice(Lookup.EMPTY);
            // The host URL, project name and device path set here form the base of every request
            // the device makes.
            final IConnectionTypeRestClient rest = device.getConnectionType(ConnectionTypes.RestClient);
            rest.getHostURLStringConfig().setValue(getUrl());
            rest.getProjectNameConfig().setValue(project);
            rest.getDevicePathIdentConfig().setValue(deviceId);
            device.setConnectionType(rest);
            return device;
        }

        @Override
        public void close() {
            // Stops immediately, without waiting for open exchanges.
            m_Server.stop(0);
        }

        private void handle(final HttpExchange exchange) throws IOException {
            // Answers are keyed by method and path only, so requests that differ only in their
            // query share one answer.
            final String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            synchronized (m_Requests) {
                // The log keeps the full raw URI, query included.
                m_Requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            // Reads the whole request body before answering; POST bodies are kept for posted().
            final byte[] body = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                m_Posted.put(key, body);
            }
            final Object[] answer = m_Answers.get(key);
            // An unanswered POST gets 204 with no body (length -1).
            if (answer == null && "POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(204, -1);
            } else if (answer == null) {
                final byte[] text = "not found".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(404, text.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(text);
                }
            } else {
                // Answered requests get status 200 with the stored content type and body.
                final byte[] bytes = (byte[]) answer[1];
                exchange.getResponseHeaders().set("Content-Type", (String) answer[0]);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            // Closes the exchange in every branch, including the 204 branch, which never opened
            // the response stream.
            exchange.close();
        }
    }
}
