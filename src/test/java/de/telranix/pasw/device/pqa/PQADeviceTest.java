/*
 * Tests one device module against a local HTTP server that stands in for the device's REST
 * interface. Each test builds the device through the creator named in the module's layer and
 * points its HTTP connection at the server. It then checks both what the device returns and which
 * requests the server recorded. The server answers from m_Answers by method and path, so a test
 * sets replies before calling a service and may replace them midway to change what the device
 * sees. answer() logs every request into m_Requests and m_Bodies under one lock, and requests()
 * hands out a copy so assertions can index the latest entry.
 */
package de.telranix.pasw.device.pqa;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection.AbstractBaseConnTypeHTTP;
import de.telranix.pasw.device.pqa.configuration.ntp.NTPConfiguration;
import de.telranix.pasw.device.pqa.httpconnection.ConnectionTypeHTTPS;
import de.telranix.pasw.device.pqa.services.tools.FirmwareUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 811-PQA: the creator of the module layer creates the device, which reads its system
 * information, online values, minimum/maximum values and configuration through the family's REST
 * service from a small HTTP(S) server on localhost, resets values and writes and copies its
 * configuration there; the checks of upgrade files and of firmware downgrades, the upload of a
 * firmware image, and the feature-toggled template.
 */
public class PQADeviceTest {

    /**
     * Format of the device-info reply: the first %s is the device type and the second the firmware
     * version, while serial number and hardware release stay fixed. Tests that only change type or
     * version reuse it.
     */
    private static final String DEVICE_INFO = "{\"device_type\":\"%s\",\"serial_number\":\"7001234\","
            + "\"firmware_version\":\"%s\",\"hardware_release\":\"2\"}";

    /**
     * Recreated before and stopped after each test, so answers and recorded requests never carry
     * over between tests.
     */
    private HttpServer m_Http;
    /** Response bodies by "METHOD PATH"; a request not listed gets 404. */
    private final Map<String, String> m_Answers = new ConcurrentHashMap<>();
    /** Requests received, as "METHOD PATH CONTENT-TYPE BODY". */
    private final List<String> m_Requests = new ArrayList<>();
    /**
     * Raw request bodies in the same order as m_Requests, so index i in both lists describes one
     * request. They are kept as bytes so that a binary upload can be compared exactly.
     */
    private final List<byte[]> m_Bodies = new ArrayList<>();

    /**
     * The device-info reply is seeded before the server starts, so the device's first
     * identification request already finds it.
     */
    @Before
    public void startServer() throws IOException {
        m_Answers.put("GET /restapi/deviceinfo", String.format(DEVICE_INFO, "UMG811-PQA", "1.2.3"));
        // Port 0 lets the system pick a free port on the loopback address, which connect() reads
        // back through getAddress().getPort(); backlog 0 keeps the system default.
        m_Http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on the root path sends every request to answer(), whatever its path.
        m_Http.createContext("/", this::answer);
        m_Http.start();
    }

    @After
    public void stopServer() {
        // Delay 0 closes the server at once without waiting for open exchanges.
        m_Http.stop(0);
    }

    /**
     * Runs on the server's thread for each request. The whole body is read first; recording and
     * lookup then share one synchronized block, so m_Requests and m_Bodies stay paired with each
     * other.
     */
    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        // The key takes only the path, so a query string is ignored: a GET to
        // /restapi/deviceinfo?x=1 still matches "GET /restapi/deviceinfo".
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String answer;
        synchronized (m_Requests) {
            // A request without Content-Type is logged with the text null, and an empty body
            // leaves a trailing space, which gives "GET /restapi/deviceinfo null " as the upgrade
            // test expects.
            m_Requests.add(key + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(body, StandardCharsets.UTF_8));
            m_Bodies.add(body);
            answer = m_Answers.get(key);
        }
        // An unlisted key gets 404 with a short text; a listed key gets 200 with its body. For an
        // empty answer, length 0 makes the JDK server use chunked encoding, and closing the stream
        // ends that empty body.
        byte[] response = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    /**
     * The copy is taken under the same lock the server thread uses, so callers can index and
     * compare it while new requests keep arriving.
     */
    private List<String> requests() {
        synchronized (m_Requests) {
            return new ArrayList<>(m_Requests);
        }
    }

    /** The device as the program creates it from its Devices/Modules entry. */
    private IDevice createDevice() throws Exception {
        // Reads the module's layer.xml straight from the classpath, so the test sees the same
        // Devices/Modules entries the module registers.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // The last child whose Type attribute matches wins. If none matches, entry stays null and
        // the attribute lookup below throws NullPointerException.
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("TelranixUMGUMG811PQA".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The entry's instanceClass attribute names the creator class, which is built through its
        // public no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        // Lookup.EMPTY hands the creator no context objects.
        return creator.createDevice(Lookup.EMPTY);
    }

    /** The given device, connected over plain HTTP to the server. */
    private IDevice connect(IDevice device) {
        // Picks the plain HTTP connection type and skips the HTTPS one. With several candidates
        // the last wins; with none, the setter below throws NullPointerException.
        AbstractBaseConnTypeHTTP http = null;
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            IConnectionType type = device.getConnectionType(descr);
            if (type instanceof AbstractBaseConnTypeHTTP && !(type instanceof ConnectionTypeHTTPS)) {
                http = (AbstractBaseConnTypeHTTP) type;
            }
        }
        http.setHostName("127.0.0.1");
        http.setPortNumber(m_Http.getAddress().getPort());
        // Host and port are set before the type is made active, so the device's first request
        // already goes to the test server.
        device.setConnectionType(http);
        return device;
    }

    @Test
    public void deviceReadsItsInformationOnlineAndMinMaxValuesAndResetsThem() throws Exception {
        IDevice device = createDevice();
        assertEquals("UMG811PQA", device.getDeviceInformation().getUniqueName());
        // The device offers three connection types; the tests below pick the no-connection, the
        // plain HTTP and the HTTPS type from them.
        assertEquals(3, device.getConnectionTypes().size());

        // without a connection the device only offers the values it knows
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // With the no-connection type active, the value catalogue must come from the device
            // definition alone; the empty request list below proves nothing was fetched.
            if (device.getConnectionType(descr) instanceof IConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        IValuesService values = device.getService(IValuesService.class);
        assertTrue(values.getValues().contains(Values.U_Effective));
        assertTrue(values.getTypes(Values.U_Effective).containsAll(Set.of(Types.L4, Types.L2L1)));
        assertTrue(requests().isEmpty());

        connect(device);
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("7001234", sysInfo.getSerialNumber());
        assertEquals("1.2.3", sysInfo.getFirmwareRelease());
        assertEquals("2", sysInfo.getHardwareRelease());
        // another device type answering is refused
        m_Answers.put("GET /restapi/deviceinfo", String.format(DEVICE_INFO, "UMG150PQA", "1.2.3"));
        // reset() drops the cached system info, so the next getter fetches the reply again and
        // checks the new device type.
        sysInfo.reset();
        try {
            sysInfo.getSerialNumber();
            fail("wrong device type accepted");
        } catch (IOException expected) {
            // the program's system info cache hands the WrongDeviceTypeException on as its cause
            assertTrue(expected.getCause().getMessage(), expected.getCause().getMessage().contains("UMG811-PQA"));
        }

        // online values: one request for all subscribed nodes, harmonics by their index
        m_Answers.put("POST /restapi/measurements/live/getMultiple/",
                "[{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_VALUE\",\"value\":230.5},"
                + "{\"name\":\"MODEL_MEASUREMENTS_IG_I1_HARMONICS_VALUE\",\"indexedValues\":{\"3\":1.25,\"5\":0.5}}]");
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        // Harmonic number 3 of the current on L1. It must be requested as index 3 of a harmonics
        // node, while the effective voltage asks for no indices.
        ValueType harmonic3 = ValueType.valueOf(Values.getNumberedHarmonic(Values.Harmonics_I, 3), Types.L1);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(uL1);
        online.addValueType(harmonic3);
        // One updateValues() sends a single POST for both subscribed values. Answers are matched
        // by name, and indexedValues gives the harmonic by its key: "3" yields 1.25, while "5" is
        // not subscribed.
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(1.25f, online.getValue(harmonic3), 0.0f);
        String request = requests().get(requests().size() - 1);
        assertTrue(request, request.startsWith("POST /restapi/measurements/live/getMultiple/ application/json "));
        // The JSON array starts after the content type in the logged line. Each element's ID is
        // mapped to its indices text, so the expected map holds one entry with [] and one with
        // [3].
        JsonNode payload = new ObjectMapper().readTree(request.substring(request.indexOf('[')));
        Map<Long, String> indicesById = new HashMap<>();
        payload.forEach(node -> indicesById.put(node.get("ID").asLong(), node.get("indices").toString()));
        assertEquals(Map.of(890308167L, "[]", 1566858015L, "[3]"), indicesById);

        // minimum, maximum and average values in one request
        m_Answers.put("GET /restapi/measurements/live/minMaxAvg/", "{\"AVERAGES\":[{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_AVERAGE\",\"value\":229.0}],"
                + "\"MAXIMA\":[{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MAXIMUM\","
                + "\"timestamp\":{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MAXIMUM_TIMESTAMP\",\"microseconds\":1700000000000000},"
                + "\"value\":{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MAXIMUM_VALUE\",\"value\":240.5}}],"
                + "\"MINIMA\":[{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MINIMUM\","
                + "\"timestamp\":{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MINIMUM_TIMESTAMP\",\"microseconds\":1600000000000000},"
                + "\"value\":{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MINIMUM_VALUE\",\"value\":210.0}}]}");
        // The reply holds three arrays keyed AVERAGES, MAXIMA and MINIMA. The maximum's timestamp
        // is given in microseconds and must come back unchanged from getTime().
        IMinMaxService minMax = device.getService(IMinMaxService.class);
        assertTrue(minMax.getValueTypes().contains(uL1));
        // load() fetches all three kinds with one GET; getValue() then serves from what was
        // loaded.
        minMax.load();
        MinMaxValue max = minMax.getValue(uL1, MinMaxEnum.Max);
        assertEquals(240.5f, max.getValue(), 0.0f);
        assertEquals(Long.valueOf(1700000000000000L), max.getTime());
        assertEquals(210.0f, minMax.getValue(uL1, MinMaxEnum.Min).getValue(), 0.0f);
        assertEquals(229.0f, minMax.getValue(uL1, MinMaxEnum.Avg).getValue(), 0.0f);

        // a maximum listed among the minima is refused
        m_Answers.put("GET /restapi/measurements/live/minMaxAvg/", "{\"AVERAGES\":[],\"MAXIMA\":[],"
                + "\"MINIMA\":[{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MAXIMUM\","
                + "\"timestamp\":{\"microseconds\":1},\"value\":{\"name\":\"MODEL_MEASUREMENTS_UG_UL1_RMS_MAXIMUM_VALUE\",\"value\":1.0}}]}");
        // The only minimum in this reply carries a maximum's name, so load() must throw
        // IOException instead of storing it.
        try {
            minMax.load();
            fail("maximum accepted as minimum");
        } catch (IOException expected) {
            // expected
        }

        // An empty 200 answer is enough; the check is on the recorded request and its JSON payload
        // naming the reset action.
        m_Answers.put("POST /restapi/config/reset", "");
        minMax.resetMinMaxOnDevice();
        assertEquals("POST /restapi/config/reset application/json {\"Payload\":[\"RESET_MINIMA_MAXIMA\"]}",
                requests().get(requests().size() - 1));
    }

    @Test
    public void httpsConnectionTakesTheDevicesOwnCertificate() throws Exception {
        // a self-signed certificate issued for another host name than the one connected to
        File keyStore = new File(System.getProperty("java.io.tmpdir"), "pqa-test-" + System.nanoTime() + ".p12");
        // Each run gets a unique file name from nanoTime(), and the file is removed when the JVM
        // exits.
        keyStore.deleteOnExit();
        // Runs the JDK's own keytool to create an RSA key pair under a name other than 127.0.0.1.
        // Error output is merged into standard output and read to the end, so the process cannot
        // block on a full pipe before waitFor().
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore.getPath(), "-storepass", "secret", "-keypass", "secret", "-alias", "device",
                "-keyalg", "RSA", "-dname", "CN=pqa-device", "-validity", "2").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        // The generated PKCS12 store provides the server's key through the key manager factory.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source select the installed defaults; only the key
        // managers matter for the server side.
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Shares answer() and the recorded replies with the plain server, so the seeded
        // device-info reply is served over TLS too.
        https.createContext("/", this::answer);
        https.start();
        try {
            IDevice device = createDevice();
            for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
                if (device.getConnectionType(descr) instanceof ConnectionTypeHTTPS) {
                    // getConnectionType() is generic, so the assignment needs no cast.
                    ConnectionTypeHTTPS connection = device.getConnectionType(descr);
                    connection.setHostName("127.0.0.1");
                    connection.setPortNumber(https.getAddress().getPort());
                    device.setConnectionType(connection);
                }
            }
            // The serial number arrives only if the HTTPS connection completed the handshake with
            // the self-signed certificate.
            assertEquals("7001234", device.getService(ISystemInfoService.class).getSerialNumber());
        } finally {
            // Stopped in finally because @After stops only the plain server.
            https.stop(0);
        }
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        IDevice device = connect(createDevice());
        // Template of the configuration item's reply: the first %s is the mode text and the second
        // the broadcast flag, while PTP domain 0 and the timezone stay fixed.
        String ntpConfig = "{\"mode\":\"%s\",\"ntp\":{\"broadcast\":%s,\"ntp_servers\":[\"10.0.0.1\"]},"
                + "\"ptp\":{\"domain\":0},\"timezone\":\"UTC\"}";
        // The item is read and written under the same numeric ID in the path; the write endpoint
        // only needs to answer 200.
        m_Answers.put("GET /restapi/config/getByID/2986012948", String.format(ntpConfig, "ntp", "true"));
        m_Answers.put("POST /restapi/config/setByID/2986012948", "");
        IConfigurationService configService = device.getService(IConfigurationService.class);
        IConfiguration config = configService.getConfiguration();
        INTP ntp = config.getConfigurationItem(INTP.class);
        // Mode "ntp" with broadcast true reads as Active.
        assertEquals(NTPMode.Active, ntp.getNTPMode().getValue());

        // Each getConfiguration() fetches again, so changing the reply between calls is enough.
        // "NTP" with broadcast false gives Listen, and "off" gives Off.
        m_Answers.put("GET /restapi/config/getByID/2986012948", String.format(ntpConfig, "NTP", "false"));
        assertEquals(NTPMode.Listen, configService.getConfiguration().getConfigurationItem(INTP.class).getNTPMode().getValue());
        m_Answers.put("GET /restapi/config/getByID/2986012948", String.format(ntpConfig, "off", "false"));
        assertEquals(NTPMode.Off, configService.getConfiguration().getConfigurationItem(INTP.class).getNTPMode().getValue());

        // The change goes into the first configuration object, read while the reply still said ntp
        // with broadcast true.
        ntp.getNTPMode().setValue(NTPMode.PTP);
        configService.saveConfiguration(config);
        String request = requests().get(requests().size() - 1);
        assertTrue(request, request.startsWith("POST /restapi/config/setByID/2986012948 application/json "));
        JsonNode sent = new ObjectMapper().readTree(request.substring(request.indexOf('{')));
        assertEquals("PTP", sent.get("mode").asText());
        // After a successful save, the mode's changed flag is cleared.
        assertFalse(ntp.getNTPMode().hasChanged());

        // copying a configuration onto the device takes over only the selected elements
        ((NTPConfiguration) ntp).getPtpDomain().setValue(5);
        // The selection key joins the item's save ID and the mode element's name with a dot, so
        // only the mode is copied. The domain of 5 set on the source stays out, and the target
        // keeps the device's 0.
        IConfiguration target = device.getService(IConfigurationOverwriteService.class).overwrittenConfig(
                List.of(Optional.empty()), Set.of(ntp.getSaveID() + "." + ntp.getNTPMode().getName()),
                new ArrayList<>(List.of(INTP.class)), config, Optional.empty());
        NTPConfiguration targetNtp = (NTPConfiguration) target.getConfigurationItem(INTP.class);
        assertEquals(NTPMode.PTP, targetNtp.getNTPMode().getValue());
        assertEquals(Integer.valueOf(0), targetNtp.getPtpDomain().getValue());
    }

    @Test
    public void listenModeIsWrittenBackAsListen() throws Exception {
        IDevice device = connect(createDevice());
        // "NTP" with broadcast false is the reply that reads as Listen.
        m_Answers.put("GET /restapi/config/getByID/2986012948", "{\"mode\":\"NTP\",\"ntp\":{\"broadcast\":false,"
                + "\"ntp_servers\":[\"10.0.0.1\"]},\"ptp\":{\"domain\":0},\"timezone\":\"UTC\"}");
        m_Answers.put("POST /restapi/config/setByID/2986012948", "");
        IConfigurationService configService = device.getService(IConfigurationService.class);
        IConfiguration config = configService.getConfiguration();
        assertEquals(NTPMode.Listen, config.getConfigurationItem(INTP.class).getNTPMode().getValue());

        // Saved unchanged: the mode text and the broadcast flag must go back to the device just as
        // they were read.
        configService.saveConfiguration(config);
        String request = requests().get(requests().size() - 1);
        JsonNode sent = new ObjectMapper().readTree(request.substring(request.indexOf('{')));
        assertEquals("NTP", sent.get("mode").asText());
        assertFalse(request, sent.get("ntp").get("broadcast").asBoolean());
    }

    @Test
    public void upgradeFilesAreCheckedAndTheImageIsUploaded() throws Exception {
        IDevice device = connect(createDevice());
        IUpgradeService upgrade = device.getService(IUpgradeService.class);
        byte[] image = {1, 2, 3, 4, 5};
        // The two rejected archives differ from the accepted one only in the device name or only
        // in the image entry's name.
        assertTrue(upgrade.acceptsUpgrade(zip("umg811pqa-1.3.0.swu", image, "UMG811PQA", "1.3.0")));
        assertFalse(upgrade.acceptsUpgrade(zip("umg811pqa-1.3.0.swu", image, "UMG150PQA", "1.3.0")));
        assertFalse(upgrade.acceptsUpgrade(zip("pqx-1.3.0.swu", image, "UMG811PQA", "1.3.0")));

        // an older firmware than the device's is refused before anything is sent
        upgrade.setUpgradeFile(zip("umg811pqa-1.9.0.swu", image, "UMG811PQA", "1.9.0"));
        // The version is taken from upgrade.properties in the archive.
        assertEquals("1.9.0", upgrade.getVersionInformation());
        // The device now reports 1.10.0. Compared part by part, 1.9.0 is older because 9 < 10,
        // although as text "1.9.0" sorts after "1.10.0".
        m_Answers.put("GET /restapi/deviceinfo", String.format(DEVICE_INFO, "UMG811-PQA", "1.10.0"));
        try {
            upgrade.upgrade();
            fail("downgrade accepted");
        } catch (IOException expected) {
            // expected
        }
        // Only the device-info GET was made, so nothing was uploaded. It is the first request,
        // which makes the upload below request index 1.
        assertEquals(List.of("GET /restapi/deviceinfo null "), requests());

        // the image goes to the device as application/swu
        m_Answers.put("POST /restapi/update/firmware", "");
        // Image type, header with version 1.9.0 and the five content bytes are built by hand,
        // without an archive.
        ImagefileType type = new ImagefileType("umg811pqa-1.9.0.swu", EImageType.IMAGEFIRMWARE, false, null, "firmware", 0);
        ImageUMG updateImage = new ImageUMG(type, new ImageHeader(null, 1, null, "1.9.0"), ByteBuffer.wrap(image));
        FirmwareUpgrader upgrader = new FirmwareUpgrader(device, "", updateImage);
        // uploadeFirmware() returns the HTTP status, here the 200 from the answer set above.
        assertEquals(200, upgrader.uploadeFirmware(updateImage));
        assertTrue(requests().get(1).startsWith("POST /restapi/update/firmware application/swu"));
        // The body must reach the server byte for byte as the image.
        assertArrayEquals(image, m_Bodies.get(1));
        upgrader.afterUpgrade();
    }

    @Test
    public void templateIsOfferedOnlyWithTheFeatureToggle() throws Exception {
        // Path of the template: Templates, then the group from the device information, then the
        // template's entry name.
        String template = "Templates/" + createDevice().getDeviceInformation().getGroup() + "/UMG811-PQA";
        // A new LayerFileSystem is built after each change of the feature property, so each
        // instance sees the toggle as set at that moment.
        LayerFileSystem.setTestMode();
        try {
            System.setProperty("pasw-feature-device-pqa", "true");
            FileObject entry = new LayerFileSystem().findResource(template);
            // The template's DeviceType attribute points at the creator's instance file under
            // Devices/Modules.
            assertEquals("Devices/Modules/de-telranix-pasw-device-pqa-DeviceCreator.instance", entry.getAttribute("DeviceType"));
            System.setProperty("pasw-feature-device-pqa", "false");
            assertNull(new LayerFileSystem().findResource(template));
        } finally {
            // Cleared in finally, so the toggle does not leak into other tests running in the same
            // JVM.
            System.clearProperty("pasw-feature-device-pqa");
        }
    }

    /**
     * Builds a temporary upgrade archive: the image under the given entry name, then
     * upgrade.properties with the device and firmware-version lines.
     */
    private static File zip(String imageName, byte[] image, String deviceName, String version) throws IOException {
        File file = File.createTempFile("pqa-upgrade", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(imageName));
            zip.write(image);
            // putNextEntry() closes the image entry before the properties entry starts.
            zip.putNextEntry(new ZipEntry("upgrade.properties"));
            // ISO-8859-1 is the encoding Properties.load() expects from a byte stream.
            zip.write(("device=" + deviceName + "\nfirmware-version=" + version + "\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }
}
