/*
 * Seeds a 64-register table with known values, serves it over Modbus TCP from a daemon thread on a
 * free local port, and deploys the extend webapp on Jetty with service files naming this class's
 * project list, permission checker, locale provider and security helper. Projects routes device 3
 * of project Plant to that register server through the real Modbus Ethernet service and value
 * writer, so each value-writer HTTP request ends in Modbus frames that read or change REGISTERS.
 * The test checks the HTTP answers, the register contents and, through CHECKS, which permission
 * each request asked for. s_Modbus has to be open before the webapp handles a request, because the
 * device's connection reads its port at call time.
 */
package de.telranix.pasw.rest.extend;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.impl.modbus.writer.modbusservice.valuewriter.BaseModbusValueWriteService;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.permission.SecurityPermissionCheckHelper;
import de.telranix.pasw.server.jetty.JettyServer;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The graph designer's resources (249) as the service serves them: the /extend web application
 * scans the namespace that the registered graph designer IRestExtend (252) names. The value writer
 * reads and writes the registers of a device of project "Plant" through the project's Modbus TCP
 * client, from a small register server on localhost.
 */
public class GraphDesignerExtendTest {

    /**
     * Register table of the fake device; server threads, the Modbus thread and the test all read
     * or write it, and any access reaching past its 64 entries is answered with a Modbus
     * exception.
     */
    private static final short[] REGISTERS = new short[64];
    /**
     * Permission checks in call order, appended from server threads; a CopyOnWriteArrayList lets
     * the test thread read a consistent list.
     */
    private static final List<String> CHECKS = new CopyOnWriteArrayList<>();

    /**
     * Accept socket of the register server; closing it ends the loop in serveModbus.
     */
    private static ServerSocket s_Modbus;
    private static JettyServer s_Server;
    private static File s_War;
    private static String s_Base;

    @BeforeClass
    public static void deployWarWithDevice() throws Exception {
        // 1.5f has the bits 0x3FC00000, so register 10 holds the high word 0x3FC0 and register 11
        // the low word 0x0000.
        int bits = Float.floatToIntBits(1.5f);
        REGISTERS[10] = (short) (bits >>> 16);
        REGISTERS[11] = (short) bits;
        // -2 as a short is 0xFFFE, which an unsigned read gives back as 65534.
        REGISTERS[20] = (short) -2;
        // Port 0 picks a free port; this socket stays open and is served for the whole class.
        s_Modbus = new ServerSocket(0);
        Thread serve = new Thread(GraphDesignerExtendTest::serveModbus, "modbus-test-server");
        // Daemon, so a thread blocked in accept cannot keep the JVM alive.
        serve.setDaemon(true);
        serve.start();

        s_War = Files.createTempDirectory("extend-war").toFile();
        FileUtils.copyDirectory(findPart("378_extend/src/main/webapp"), s_War);
        File services = new File(s_War, "WEB-INF/classes/META-INF/services");
        services.mkdirs();
        // Each service file is named after an interface and lists the implementation class from
        // this test.
        Files.write(new File(services, IProjectList.class.getName()).toPath(), Projects.class.getName().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(services, IPermissionChecker.class.getName()).toPath(), Checker.class.getName().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(services, ILocaleProvider.class.getName()).toPath(), Locales.class.getName().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(services, ISecurityHelperProvider.class.getName()).toPath(), LoggedIn.class.getName().getBytes(StandardCharsets.UTF_8));
        int port;
        // A free port for Jetty, closed again so Jetty can bind the same number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        s_Base = "http://localhost:" + port + "/extend/";
        s_Server = new JettyServer();
        s_Server.setPort(port);
        s_Server.addWar(new IWarProvider() {
            @Override
            public File getWarFile() {
                return s_War;
            }

            @Override
            public String getPath() {
                return "/extend";
            }

            @Override
            public boolean isVisible() {
                return false;
            }
        });
        s_Server.start();
    }

    @AfterClass
    public static void stopServers() throws IOException {
        s_Server.stop();
        // Closing s_Modbus makes the blocked accept throw; serveModbus catches it and its loop
        // ends on the closed socket.
        s_Modbus.close();
        FileUtils.deleteDirectory(s_War);
    }

    @Test
    public void valueWriterReadsAndWritesDeviceRegisters() throws Exception {
        // reads: a float over two registers, an unsigned short
        assertEquals("1.5", request("GET", "valuewriter/legacyreadmodbusvalue/Plant/3/10/FLOAT/HighWordHighByte", null).body);
        assertEquals("65534", request("GET", "valuewriter/legacyreadmodbusvalue/Plant/3/20/SHORTUNSIGNED/HighWordHighByte", null).body);
        // An unknown project comes back as the text ProjectNotFound, not as an error status.
        assertEquals("ProjectNotFound", request("GET", "valuewriter/legacyreadmodbusvalue/Elsewhere/3/10/FLOAT/HighWordHighByte", null).body);

        // write: a decimal comma is taken as the decimal point
        assertEquals(200, request("POST", "valuewriter/legacywritemodbusvalue/Plant/3/30/FLOAT/HighWordHighByte/PresetMultipleRegister", "2,25").status);
        // The low word is masked with 0xFFFF because a short sign-extends when it is widened to
        // int.
        assertEquals(Float.floatToIntBits(2.25f), (REGISTERS[30] << 16) | (REGISTERS[31] & 0xFFFF));
        assertEquals(200, request("POST", "valuewriter/legacywritemodbusvalue/Plant/3/32/SHORT/HighWordHighByte/PresetSingleRegister", "-7").status);
        assertEquals(-7, REGISTERS[32]);
        // the device refuses the address: its Modbus exception comes back
        assertEquals(405, request("POST", "valuewriter/legacywritemodbusvalue/Plant/3/99/SHORT/HighWordHighByte/PresetSingleRegister", "1").status);
        assertEquals(428, request("POST", "valuewriter/legacywritemodbusvalue/Elsewhere/3/30/SHORT/HighWordHighByte/PresetSingleRegister", "1").status);
        // Sixty-seven digits are far too many for a LONGINTEGER, so this write is refused with
        // 400.
        assertEquals(400, request("POST", "valuewriter/legacywritemodbusvalue/Plant/3/30/LONGINTEGER/HighWordHighByte/PresetMultipleRegister",
                String.join("", Collections.nCopies(67, "1"))).status);

        // reads ask for the read permission, writes for the edit permission
        assertEquals(List.of("read", "read", "read", "edit", "edit", "edit", "edit", "edit"), CHECKS);

        // the report editor's event tracking (249) shares the path "reporteditor" with the report
        // editor (341) and is served beside it
        assertNotEquals(404, request("POST", "reporteditor/addEvents/doc-1/0?data=x", null).status);
    }

    /** Modbus TCP: answers FC 3, 6 and 16 from REGISTERS, an illegal address beyond them. */
    private static void serveModbus() {
        // Serves one connection at a time until the accept socket is closed.
        while (!s_Modbus.isClosed()) {
            try (Socket socket = s_Modbus.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                // Frames on one connection are handled until the client closes it; readShort then
                // throws EOFException, caught below, and accept waits for the next connection.
                while (true) {
                    // The frame header holds the transaction id, the protocol id, skipped here,
                    // and the length of the rest.
                    short transaction = in.readShort();
                    in.readShort();
                    // That length covers the unit id as well, so pdu starts with the unit byte,
                    // followed by function code and address.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    // Function code 6 carries a value in place of a count and always writes a
                    // single register.
                    int count = fc == 6 ? 1 : req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    // Example: code 6 at address 99 gives 99 + 1 > 64, so the answer is the
                    // function code with its high bit set and exception code 2.
                    if (address + count > REGISTERS.length) {
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 2);
                    } else if (fc == 3) {
                        // A read answer gives a byte count of 2 per register, then the register
                        // values in order.
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(REGISTERS[address + i]);
                        }
                    } else if (fc == 6) {
                        // The value sits at byte 4 of pdu, after unit, function code and the two
                        // address bytes; the answer echoes those first six bytes.
                        REGISTERS[address] = req.getShort(4);
                        resp.put(pdu, 0, 6);
                    } else if (fc == 16) {
                        // Skips the byte count; count register values follow.
                        req.get();
                        for (int i = 0; i < count; i++) {
                            REGISTERS[address + i] = req.getShort();
                        }
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function code gets exception code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // The answer frame repeats the transaction id, sets protocol id 0 and gives
                    // the length of unit id plus answer.
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Sends body as text/plain; from status 400 on the error stream is read, and when it is null
     * the body is empty.
     */
    private static Answer request(String method, String path, String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(s_Base + path).openConnection();
        con.setRequestMethod(method);
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/plain");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer answer = new Answer();
        answer.status = con.getResponseCode();
        try (InputStream in = answer.status < 400 ? con.getInputStream() : con.getErrorStream()) {
            answer.body = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        return answer;
    }

    private static File findPart(String folder) {
        // Walks up from the working directory until a folder holds the given path; if none does,
        // dir ends null and resolve throws NullPointerException.
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve(folder))) {
            dir = dir.getParent();
        }
        return dir.resolve(folder).toFile();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        // equals and hashCode go by identity and toString gives the interface name, so the
        // answerers, whose default is null, never see them.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    return type.getSimpleName();
                default:
                    return answerer.answer(method.getName(), args);
            }
        });
    }

    private interface Answerer {

        Object answer(String method, Object[] args) throws Exception;
    }

    private static class Answer {

        int status;
        String body;
    }

    /** Project "Plant" with device 3, a Modbus TCP device on the register server of the test. */
    public static class Projects implements IProjectList {

        /**
         * Answers only getLookup, whose lookup holds the device manager.
         */
        private static final IProject PLANT;

        static {
            // The port is read from s_Modbus on each call, so it only needs to be open once a
            // request arrives; the connection is plain TCP at 127.0.0.1.
            IConnectionTypeModbusBaseTCP tcp = proxy(IConnectionTypeModbusBaseTCP.class, (name, args) -> {
                switch (name) {
                    case "getHostName":
                        return "127.0.0.1";
                    case "getPortNumber":
                        return s_Modbus.getLocalPort();
                    case "getTimeout":
                        return 2000;
                    case "getSlaveAddress":
                        return (short) 1;
                    case "getMaxRetryCount":
                        return 0;
                    case "isUDP":
                        return false;
                    case "isModTCP":
                        return true;
                    case "getSocketFactoryType":
                        return Optional.empty();
                    case "getConnectionString":
                        return "127.0.0.1:" + s_Modbus.getLocalPort();
                    default:
                        return null;
                }
            });
            IDeviceInformation type = proxy(IDeviceInformation.class, (name, args) -> "getUniqueName".equals(name) ? "METER" : null);
            // A one-element array lets the lambda refer to the proxy it belongs to, which each
            // service needs as its device.
            IDevice[] device = new IDevice[1];
            device[0] = proxy(IDevice.class, (name, args) -> {
                switch (name) {
                    case "getConnectionType":
                        return tcp;
                    case "getLookup":
                        return Lookup.EMPTY;
                    case "getDeviceInformation":
                        return type;
                    case "getService":
                        // Each call builds a new service on this device: the Ethernet Modbus
                        // service for IModbusService, the base value writer for
                        // IModbusValueWriteService, null for anything else.
                        return args[0] == IModbusService.class ? new ModbusEthernetModbusService(device[0])
                                : args[0] == IModbusValueWriteService.class ? new BaseModbusValueWriteService(device[0]) : null;
                    default:
                        return null;
                }
            });
            // Overrides only getDevice, which returns the proxy built above.
            DeviceInformation info = new DeviceInformation() {
                @Override
                public IDevice getDevice() {
                    return device[0];
                }
            };
            // The cast unboxes the id; only 3 finds the device, any other id gives null.
            IDBDeviceManager devices = proxy(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) && (Integer) args[0] == 3 ? info : null);
            PLANT = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(devices) : null);
        }

        @Override
        public List<IProject> getAllProjects() {
            return List.of(PLANT);
        }

        @Override
        public List<IProject> getAllReadyProjects() {
            // Every project counts as ready.
            return getAllProjects();
        }

        @Override
        public Optional<IProject> forName(String name) {
            // Exact, case-sensitive match on Plant, which is why Elsewhere is not found.
            return "Plant".equals(name) ? Optional.of(PLANT) : Optional.empty();
        }
    }

    /** Permits everything and notes which permission was asked. */
    public static class Checker implements IPermissionChecker {

        @Override
        public void checkReadPermission(ISubject subject) {
            CHECKS.add("read");
        }

        @Override
        public void checkEditPermission(ISubject subject) {
            CHECKS.add("edit");
        }
    }

    /** A server without user locales: the browser's locale applies. */
    public static class Locales implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            return Locale.ENGLISH;
        }

        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.empty();
        }
    }

    /** A logged-in user; the resources ask the permission checker for their permissions. */
    public static class LoggedIn extends SecurityPermissionCheckHelper implements ISecurityHelperProvider {

        @Override
        public String getPermissions(IEnergyPermissionDescriptorCRUD[] permissions) {
            return "";
        }

        @Override
        public void checkPermission(IPermissionDescriptor perm) {
        }

        @Override
        public boolean isPermitted(IPermissionDescriptor desc) {
            return true;
        }

        @Override
        public void clearCache(IUser user) {
        }

        @Override
        public void checkIsLoggedIn() {
        }

        @Override
        public void checkIsAnonymousLogin() {
        }

        @Override
        public void checkForEdition(Edition edition) {
        }

        @Override
        public void checkForUltimate() {
        }

        @Override
        public Runnable wrapRunnableWithSubject(Runnable runnable) {
            return runnable;
        }
    }
}
