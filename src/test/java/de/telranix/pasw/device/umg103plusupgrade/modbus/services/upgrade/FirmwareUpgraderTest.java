/*
 * Runs FirmwareUpgrader end to end over a real Modbus TCP connection. A server thread on a free
 * local port decodes requests, answers reads of the state and result registers from volatile
 * fields, and records every register write. Each test builds an upgrade zip from a payload, points
 * proxy device and connection objects at the server, and runs performUpgrade; it then checks the
 * recorded write heads and the flash bytes assembled from the block writes. The server thread
 * writes these fields while the test thread reads them, which is why they are volatile or
 * synchronized; startServer gives each test a fresh server.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.impl.service.services.impl.upgrade.UpgradeProhibitedException;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TransferListSupplierBaseDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IDeviceStateProvider;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.FailureStateException;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.UpgradeParamsTools;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.ImageParserUMG103Plus;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.ImageMapLoader;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Firmware upgrade of a UMG 103 plus style device through the project's Modbus TCP client, against a
 * small register server on localhost that answers like the upgrade registers of the device.
 */
public class FirmwareUpgraderTest {

    private static final String IMAGE_NAME = "test_firmware.bin";
    /**
     * Run state register: reads return m_State, and a write here changes it.
     */
    private static final int REG_STATE = 20000;
    /**
     * Reads of this register return m_ResultCode, which the tests set to make the device report an
     * error.
     */
    private static final int REG_RESULT = UpgradeParamsTools.REG_UPGRADE_BASE_RESULT;

    private ServerSocket m_Server;
    /**
     * Address and byte count of each write, in arrival order; the list is synchronized because the
     * server thread adds entries while the test thread reads them.
     */
    private final List<int[]> m_WriteHeads = Collections.synchronizedList(new ArrayList<>());
    /**
     * Data of the block writes, appended in flash order; only the server thread writes it.
     */
    private final ByteArrayOutputStream m_Flash = new ByteArrayOutputStream();
    private volatile short m_State = 2; // APP
    private volatile short m_ResultCode = 0;
    /**
     * Image length from the last write to 29001; it stays -1 until such a write arrives.
     */
    private volatile int m_FlashLength = -1;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, which upgrade reads back through getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg103plus-upgrade-test-server");
        // A daemon thread cannot keep the JVM alive while blocked; closing the socket in
        // stopServer makes accept throw and ends the loop.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Answers FC 3 (state and result register) and FC 16 (commands to the upgrade registers). */
    private void serve() {
        // Serves one connection at a time: the inner loop answers requests until the client
        // closes, then readShort throws EOFException and the thread goes back to accept.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: transaction ID, protocol ID (ignored) and a length covering the
                    // unit ID and the PDU, so the array read next starts with the unit ID.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // Room for the reply PDU; the frame below copies only the bytes actually put.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            // Every register of a read gets the value chosen by the start address,
                            // so reading count registers from REG_STATE returns m_State count
                            // times; any other address reads as 0.
                            resp.putShort(address == REG_STATE ? m_State : address == REG_RESULT ? m_ResultCode : 0);
                        }
                    } else {
                        // Any function code other than 3 is handled as FC 16: a byte count and the
                        // data, followed by a reply that echoes the address and register count.
                        byte[] data = new byte[req.get() & 0xFF];
                        req.get(data);
                        written(address, data);
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    }
                    resp.flip();
                    // The reply frame repeats the transaction ID, sets protocol ID 0 and gives the
                    // length of the unit ID plus the PDU.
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

    private void written(int address, byte[] data) {
        // Flash address and length arrive little-endian; only the state write is read big-endian,
        // the usual Modbus register order.
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        m_WriteHeads.add(new int[]{address, data.length});
        if (address == REG_STATE) {
            // Writing -1 (0xFFFF) to the state register sets state 2 and any other value sets
            // state 1, so later state reads show the effect of the command.
            m_State = buf.order(ByteOrder.BIG_ENDIAN).getShort() == -1 ? (short) 2 : (short) 1;
        } else if (address == 29001) {
            // The first int of the 8-byte write is skipped; the second int is the image length.
            buf.getInt();
            m_FlashLength = buf.getInt();
        } else if (address == 29000 && data.length > 4) {
            int flashAddr = buf.getInt();
            assertEquals(m_Flash.size(), flashAddr);
            m_Flash.write(data, 4, data.length - 4);
        }
    }

    /**
     * The service array is a holder: the device has to exist before ModbusEthernetModbusService
     * can be built from it, and getService returns whatever the holder contains at the time of the
     * call.
     */
    private IDevice device(int port, IModbusService[] modbusService) {
        // The connection proxy answers only the calls the Modbus TCP client makes; any other call
        // throws with the method name, so an unexpected call is easy to spot.
        IConnectionTypeModbusBaseTCP conType = (IConnectionTypeModbusBaseTCP) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConnectionTypeModbusBaseTCP.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostName": return "127.0.0.1";
                        case "getPortNumber": return port;
                        case "getTimeout": return 2000;
                        case "getSlaveAddress": return (short) 1;
                        case "getMaxRetryCount": return 0;
                        case "isUDP": return false;
                        case "isModTCP": return true;
                        case "getSocketFactoryType": return Optional.empty();
                        case "getConnectionString": return "127.0.0.1:" + port;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "conType";
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        // Every method of this proxy returns the string UMG103Plus.
        IDeviceInformation info = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class}, (proxy, method, args) -> "UMG103Plus");
        return (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "getDeviceInformation": return info;
                case "getService": return IModbusService.class.equals(args[0]) ? modbusService[0] : null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "device";
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    /**
     * A mandatory firmware image parsed by ImageParserUMG103Plus; its name in the zip must match
     * the entry that imageMap writes.
     */
    private static final IImagefileType FIRMWARE = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE)
            .setNameInZip(IMAGE_NAME).setImageType(EImageType.IMAGEFIRMWARE).setIsMandatory(true)
            .setParser(ImageParserUMG103Plus.getInstance()).setDescription("Firmware").build();

    /** The legacy base device process of the UMG 103 plus family: application stage, restart into APP. */
    private static final IUpgradeProcessDescription DESCRIPTION = new IUpgradeProcessDescription() {
        @Override
        public Set<EAggregationType> getMandatoryImageTargets() {
            return EnumSet.of(EAggregationType.BASE);
        }

        @Override
        public IFiletype getFileType() {
            return () -> Collections.singleton(FIRMWARE);
        }

        @Override
        public IUpgradeParamsCollection getUpgradeParamsCollection() {
            // Only the legacy application stage has upgrade parameters; any other stage gets null.
            return stage -> StageDefinitions.STAGE_LEGACY_APPLICATION.equals(stage)
                    ? new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION), 0)
                    : null;
        }

        @Override
        public ITransferListSupplier getTransferListSupplier(EAggregationType aggrType, IDeviceStateProvider deviceStateProv,
                ImageVersions imageVersions, UpgradeLog upgradeLog, String deviceId) {
            // Only the BASE target gets a transfer list supplier, built from the device state
            // provider, the log and the device ID.
            return EAggregationType.BASE.equals(aggrType) ? new TransferListSupplierBaseDevice(deviceStateProv, upgradeLog, deviceId) : null;
        }

        @Override
        public boolean needRestartAfterUpdate(EAggregationType aggrType) {
            return EAggregationType.BASE.equals(aggrType);
        }
    };

    /** Upgrade file: a zip holding the image (3 header lines, the data, its MD5 as 32 hex characters). */
    private static ImageMapUMG imageMap(byte[] payload) throws Exception {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Header lines hold the device name, version 210 and a date; the image then holds the
        // payload followed by its MD5 as lowercase hex text.
        image.write("UMG103\n210\n2021-03-04\n".getBytes(StandardCharsets.US_ASCII));
        image.write(payload);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(payload)) {
            md5.append(String.format("%02x", b));
        }
        image.write(md5.toString().getBytes(StandardCharsets.US_ASCII));
        // A temporary zip with the single entry, deleted when the JVM exits; ImageMapLoader reads
        // it and parses it into the image map.
        File zip = Files.createTempFile("upgrade", ".zip").toFile();
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry(IMAGE_NAME));
            out.write(image.toByteArray());
            out.closeEntry();
        }
        return new ImageMapLoader(Collections.singleton(FIRMWARE)).load(zip.getPath());
    }

    private void upgrade(ImageMapUMG imageMap) throws IOException {
        IModbusService[] modbusService = new IModbusService[1];
        IDevice device = device(m_Server.getLocalPort(), modbusService);
        // The service goes into the holder after the device exists and before the upgrader asks
        // the device for it.
        modbusService[0] = new ModbusEthernetModbusService(device);
        // Each call builds a new upgrader, device and connection, so only the server fields carry
        // over from one attempt to the next.
        FirmwareUpgrader upgrader = new FirmwareUpgrader(DESCRIPTION);
        upgrader.setUpgradeFile(imageMap);
        upgrader.setUpgradeOptions(EnumSet.of(EImageType.IMAGEFIRMWARE));
        upgrader.setDevice(device, "UMG 103 test");
        upgrader.performUpgrade();
    }

    @Test
    public void writesTheFirmwareImageIntoTheApplicationPartition() throws Exception {
        byte[] payload = new byte[130];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        upgrade(imageMap(payload));

        // erase (start address), length, then blocks of 128 bytes, the last one padded to 16
        assertArrayEquals(new int[]{29000, 4}, m_WriteHeads.get(0));
        assertArrayEquals(new int[]{29001, 8}, m_WriteHeads.get(1));
        // The image length sent is the payload plus the 32 MD5 characters, 130 + 32 = 162, without
        // the header lines.
        int imageSize = payload.length + 32;
        assertEquals(imageSize, m_FlashLength);
        // The 162 bytes go out as one 128-byte block plus the remaining 34 bytes padded up to 48,
        // the next multiple of 16; each write puts a 4-byte flash address before its data.
        assertArrayEquals(new int[]{29000, 4 + 128}, m_WriteHeads.get(2));
        assertArrayEquals(new int[]{29000, 4 + 48}, m_WriteHeads.get(3));
        byte[] flash = m_Flash.toByteArray();
        // The flash then holds 128 + 48 = 176 bytes; the payload must sit at its start, and the
        // MD5 text and padding after it are not compared.
        assertEquals(128 + 48, flash.length);
        for (int i = 0; i < payload.length; i++) {
            assertEquals(payload[i], flash[i]);
        }
        // the device already runs the application: no restart command is written
        assertTrue(m_WriteHeads.stream().noneMatch(head -> head[0] == REG_STATE));
    }

    @Test
    public void deviceErrorsAndMissingImagesStopTheUpgrade() throws Exception {
        ImageMapUMG imageMap = imageMap(new byte[20]);

        // A result code of 0xFFFF makes the upgrader raise FailureStateException with the erase
        // message.
        m_ResultCode = (short) 0xFFFF;
        try {
            upgrade(imageMap);
            fail("failure state not reported");
        } catch (FailureStateException ex) {
            assertEquals("Error while erasing the flash.", ex.getLocalizedMessage());
        }

        // Result code 3 is reported as UpgradeProhibitedException instead, with the same erase
        // message.
        m_ResultCode = 3;
        try {
            upgrade(imageMap);
            fail("prohibited upgrade not reported");
        } catch (UpgradeProhibitedException ex) {
            assertEquals("Error while erasing the flash.", ex.getLocalizedMessage());
        }

        // Cleared so that the check below sees only writes from the missing-image attempt, since
        // the earlier attempts recorded their erase writes.
        m_WriteHeads.clear();
        try {
            // An image map without the mandatory firmware image fails before any register is
            // written.
            upgrade(new ImageMapUMG(new File("empty.zip"), Collections.emptySet()));
            fail("missing image not reported");
        } catch (IOException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("The upgrade file is missing an image [test_firmware.bin (Firmware)]"));
        }
        assertTrue(m_WriteHeads.isEmpty());
    }
}
