/*
 * Runs the HTTP device against an in-process HttpServer on an ephemeral loopback port that serves
 * two files from a map. Setup fills the measured value file so that the value at position n equals
 * n, so each online value's expected number is its index in the layout list. Requests name their
 * command in the _html_command query parameter. Every get is logged, so the test can check which
 * files were fetched and in what order. The other tests need no server: naming with the none
 * connection, and the static device description.
 */
package de.telranix.pasw.device.umg512;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.umg512.httpconnection.ConnectionTypeHTTP;
import de.telranix.pasw.device.umg512.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UMG512 made by the creator registered under Devices/Modules: over its HTTP connection it reads
 * its firmware release and the measured value file from a small device web server on localhost and
 * places each value by its position in the file; without a connection it still names its values.
 */
public class UMG512DeviceTest {

    /** values that the measured value file holds as 16-bit numbers, all others are floats */
    private static final Set<Values> SHORT_VALUES = Set.of(Values.BinInp_State, Values.BinOutput_State, Values.Tariff_W, Values.Tariff_Q);

    /**
     * Started in setup and stopped at once after each test.
     */
    private HttpServer m_Server;
    /**
     * Served files, keyed by path without the first path segment.
     */
    private final Map<String, byte[]> m_Files = new HashMap<>();
    /**
     * Paths fetched with get, in order; written and read while holding the test's lock.
     */
    private final List<String> m_Gets = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // the n-th value of the measured value file is n
        List<OnlineDataFileValueParam> layout = new JasicDeviceInformation().getMesswerteDateiValueTypes();
        // Four bytes per entry is the most any entry takes; 16-bit entries use two, so the array
        // is cut at the final position.
        ByteBuffer data = ByteBuffer.allocate(4 * layout.size()).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < layout.size(); i++) {
            // Entry 5, for example, becomes the float 5.0, or the short 5 when its quantity is a
            // state or tariff.
            if (SHORT_VALUES.contains(layout.get(i).getValueType().getValue())) {
                data.putShort((short) i);
            } else {
                data.putFloat(i);
            }
        }
        m_Files.put("/data/online/messwerte.dat", Arrays.copyOf(data.array(), data.position()));
        // The info file the HTTP device fetches first, with release 1.020.
        m_Files.put("/sys/info.txt", "Release=1.020\nSerialNumber=5120042\n".getBytes(StandardCharsets.ISO_8859_1));
        // Port 0 lets the system pick a free port; backlog 5.
        m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        m_Server.createContext("/", this::serve);
        m_Server.start();
    }

    @After
    public void stopServer() {
        m_Server.stop(0);
    }

    /** challenge and login open the session; "dir" of a file names its size, "get" sends it */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        // Pairs are split on & and on the first =, and values are URL-decoded.
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        String uriPath = exchange.getRequestURI().getPath();
        // Drops the first path segment: a request for /x/sys/info.txt looks up /sys/info.txt.
        String path = uriPath.substring(uriPath.indexOf('/', 1));
        String command = query.get("_html_command");
        byte[] file = m_Files.get(path);
        byte[] answer = new byte[0];
        int status = 200;
        // challenge answers on any path; dir and get of an unknown file give 404; any other
        // command, such as a login, gets an empty 200.
        if ("challenge".equals(command)) {
            answer = "challenge=4711;\n".getBytes(StandardCharsets.ISO_8859_1);
        } else if (("dir".equals(command) || "get".equals(command)) && file == null) {
            status = 404;
        } else if ("dir".equals(command)) {
            answer = String.format("-rw %d 1600000000 %s\n", file.length, path.substring(path.lastIndexOf('/') + 1))
                    .getBytes(StandardCharsets.ISO_8859_1);
        } else if ("get".equals(command)) {
            m_Gets.add(path);
            answer = file;
        }
        // -1 tells HttpServer there is no body; 0 would mean a chunked body.
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static IDevice createDevice() {
        IDeviceCreator creator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(DeviceCreator.class::isInstance).findFirst().orElseThrow();
        IDevice device = creator.createDevice(Lookups.fixed());
        // Also checks that the device type is the internal name and that the CSV export name is
        // fixed.
        assertEquals(TypeNameHelper.getInstance().getNameInternal(), device.getDeviceInformation().getType());
        assertEquals("UMG512", TypeNameHelper.getInstance().getNameForCsvExport());
        return device;
    }

    private static <T extends IConnectionType> T connectionType(IDevice device, Class<T> type) {
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            IConnectionType conType = device.getConnectionType(descr);
            if (type.isInstance(conType)) {
                return type.cast(conType);
            }
        }
        throw new AssertionError(type + " is not offered");
    }

    @Test
    public void onlineValuesAreReadOverHttpInTheOrderOfTheMeasuredValueFile() throws Exception {
        IDevice device = createDevice();
        ConnectionTypeHTTP http = connectionType(device, ConnectionTypeHTTP.class);
        http.setHostName("127.0.0.1");
        http.setPortNumber(m_Server.getAddress().getPort());
        // Points the HTTP connection at the server's port with a 3000 ms timeout.
        http.setTimeout(3000);
        device.setConnectionType(http);
        assertTrue(device.hasService(IDisplayService.class));

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        List<ValueType> requested = List.of(ValueType.valueOf(Values.U_Effective, Types.L1),
                ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueType.valueOf(Values.FlickerLT, Types.L4),
                ValueType.valueOf(Values.BinInp_State, Types.DigitalIn1), ValueType.valueOf(Values.U_Sym_UO, Types.Overall));
        try {
            requested.forEach(online::addValueType);
            online.updateValues();
            // L1L3 follows 4 phase and 2 line voltages; the 16-bit states before the last value keep the positions
            assertEquals(0f, online.getValue(requested.get(0)), 0f);
            // Because the value at position n is n, each expected number is the position of that
            // value in the layout: flicker L4 is 149, digital input 1 is 224 and the unbalance
            // value 242.
            assertEquals(6f, online.getValue(requested.get(1)), 0f);
            assertEquals(149f, online.getValue(requested.get(2)), 0f);
            assertEquals(224f, online.getValue(requested.get(3)), 0f);
            assertEquals(242f, online.getValue(requested.get(4)), 0f);
            synchronized (this) {
                // Only two gets: the info file first, then the measured value file.
                assertEquals(List.of("/sys/info.txt", "/data/online/messwerte.dat"), m_Gets);
            }
        } finally {
            online.closeService();
        }
    }

    @Test
    public void valuesAreNamedWithoutConnection() {
        IDevice device = createDevice();
        device.setConnectionType(connectionType(device, ConnectionTypeNone.class));
        // Without a connection the device offers no display service.
        assertFalse(device.hasService(IDisplayService.class));
        IValueNameResolverService names = device.getService(IValueNameResolverService.class);
        IValuesService values = device.getService(IValuesService.class);
        try {
            // The bracketed number of an FFT name is the harmonic order, and the digit before it
            // picks the line or phase.
            assertEquals(ValueType.valueOf(Values.Harmonic_U_62, Types.L3L2), names.findValueType("_FFT_ULL2[62]"));
            assertEquals(ValueType.valueOf(Values.interHarmonic_I_5, Types.L4), names.findValueType("_FFT_ILZ4[5]"));
            assertEquals(List.of(ValueType.valueOf(Values.FlickerST, Types.L1), ValueType.valueOf(Values.FlickerST, Types.L2)),
                    names.parseValues("_fli_short_term[0..1]"));
            // Counter names are zero-based: the second digital input is _S0_CNT[1].
            assertEquals("_S0_CNT[1]", names.getValueName(ValueType.valueOf(Values.BinInp_Counter, Types.DigitalIn2)));
            // two digital inputs and outputs
            assertNull(names.getValueName(ValueType.valueOf(Values.BinInp_State, Types.DigitalIn3)));
            // Exactly two digital outputs are offered for the output state.
            assertEquals(Set.of(Types.DigitalOut1, Types.DigitalOut2), values.getTypes(Values.BinOutput_State));
        } finally {
            names.closeService();
            values.closeService();
        }
    }

    @Test
    public void qualityOptionsTransientsAndScanResponses() throws Exception {
        DeviceInformation info = new DeviceInformation();
        IJasicDeviceInformation jasic = info;
        // QualityCore2 is supported even when no version is given.
        assertTrue(jasic.supportsOption(EDeviceOption.QualityCore2, null));
        assertFalse(jasic.supportsOption(EDeviceOption.Graphical));
        // Voltage takes all three transient types, current only absolute.
        assertEquals(Set.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope), info.getTransientTypes(Values.U_Effective));
        assertEquals(Set.of(TransientType.Absolute), info.getTransientTypes(Values.I_Effective));
        assertEquals("_trns_u_abs", jasic.getTransientConfigName(TransientType.Absolute, Values.U_Effective));
        assertEquals("_trns_i_abs", jasic.getTransientConfigName(TransientType.Absolute, Values.I_Effective));
        assertEquals("_trns_envelope", jasic.getTransientConfigName(TransientType.Envelope, Values.U_Effective));
        // The firmware image name the update uses.
        assertEquals("image512.bin", jasic.getUpdateFileName());

        IDiscoveryPortResponseParser scan = info.getDiscoveryPortResponseParser().orElseThrow();
        // Only an answer naming this device type yields its serial; another device's answer gives
        // an empty result.
        assertEquals(Long.valueOf(5120042L),
                scan.parseResponseString("Telranix,UMG512,1.020,1,5120042").orElseThrow().serialNumber().orElseThrow());
        assertFalse(scan.parseResponseString("Telranix,UMG511,1.020,1,5110042").isPresent());
    }
}
