package de.telranix.pasw.device.umg96pamid;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.PasswordSetter;
import de.telranix.pasw.device.umg96pamid.modbus.services.ITimeSetServiceWithTransferParameters;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 96PA-MID: the creator of the module layer creates the device, which reads its system
 * information and online values through the project's Modbus TCP service from a small register
 * server on localhost and sets its time there.
 */
public class UMG96PAMIDDeviceTest {

    private RegisterServer m_Server;
    private ByteBuffer m_Registers;

    @Before
    public void startServer() throws IOException {
        m_Server = new RegisterServer();
        m_Registers = m_Server.m_Registers;
        m_Registers.putInt(2 * 911, 44_001_234);         // serial number
        m_Registers.putShort(2 * 20000, (short) 2);      // run state: application
        m_Registers.putShort(2 * 20003, (short) 105);    // boot loader 1.05
        m_Registers.putShort(2 * 20004, (short) 250);    // firmware 2.50
        m_Registers.putShort(2 * 20037, (short) 3);      // hardware release
        m_Registers.putShort(2 * 20047, (short) 0x14);   // device type UMG 96PA-MID
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    private IDevice createDevice() throws Exception {
        return m_Server.createDevice("TelranixUMG96PA_MID");
    }

    @Test
    public void deviceReadsItsSystemInformationAndRefusesOtherTypes() throws Exception {
        ISystemInfoService sysInfo = createDevice().getService(ISystemInfoService.class);
        assertEquals("4400-1234", sysInfo.getSerialNumber());
        assertEquals("2.50", sysInfo.getFirmwareRelease());
        assertEquals("3<br>No extension module", sysInfo.getHardwareRelease());

        m_Registers.putShort(2 * 20047, (short) 0x1E);    // a UMG 96PA-MID+ answers
        try {
            createDevice().getService(ISystemInfoService.class).getSerialNumber();
            fail("a UMG 96PA-MID+ was accepted as UMG 96PA-MID");
        } catch (IOException ex) {
            // the cached system information hands on the wrong device type as an IOException
            assertTrue(ex.getMessage(), ex.getMessage().contains("WrongDeviceTypeException"));
        }
    }

    @Test
    public void onlineValuesAndOverflowBitsAreRead() throws Exception {
        m_Registers.putFloat(2 * 1000, 230.5f);            // U L1
        m_Registers.putDouble(2 * 6444, 1234.5);           // MID active energy consumed
        m_Registers.putInt(2 * 438, 0x10000 | 0x8000000);  // overflow U L1 and I L4
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType energyMID = ValueType.valueOf(Values.ActiveEnergyConsumedMID, Types.SUM13);
        ValueType overflowUL1 = ValueType.valueOf(Values.U_Violation, Types.L1);
        ValueType overflowUL2 = ValueType.valueOf(Values.U_Violation, Types.L2);
        ValueType overflowIL4 = ValueType.valueOf(Values.I_Violation, Types.L4);
        IOnlineDataService online = createDevice().getService(IOnlineDataService.class);
        for (ValueType type : List.of(uL1, energyMID, overflowUL1, overflowUL2, overflowIL4)) {
            online.addValueType(type);
        }
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(1234.5f, online.getValue(energyMID), 0.0f);
        assertEquals(1.0f, online.getValue(overflowUL1), 0.0f);
        assertEquals(0.0f, online.getValue(overflowUL2), 0.0f);
        // the online values are read with the RCM-EL module's maps, which know the I L4 overflow bit
        assertEquals(1.0f, online.getValue(overflowIL4), 0.0f);
    }

    @Test
    public void timeIsSetWithThePasswordOnlyForOldFirmware() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        createDevice().getService(ITimeSetService.class).setTimeToPCTime(3_600_000L);
        assertEquals(List.of(100), m_Server.m_Writes);
        long written = m_Registers.getInt(2 * 100) & 0xFFFFFFFFL;
        assertTrue(String.valueOf(written), written >= now + 3600 && written <= now + 3602);

        // firmware 1.50: the default password goes to the device first
        m_Server.m_Writes.clear();
        m_Registers.putShort(2 * 20004, (short) 150);
        IDevice device = createDevice();
        IModbusService modbus = device.getService(IModbusService.class);
        ITimeSetServiceWithTransferParameters timeSet = device.getService(ITimeSetServiceWithTransferParameters.class);
        // a password that expires after 0.1 s, so the test does not wait for the device to lock again
        timeSet.setAdditionalTransferParameters(Lookups.fixed(new PasswordSetter(device, modbus, 100)));
        timeSet.setTimeToPCTime(0L);
        modbus.closeService();
        assertEquals(List.of(30018, 100), m_Server.m_Writes);
        assertEquals(10000, m_Registers.getInt(2 * 30018));
    }

    /**
     * A small Modbus TCP register server on localhost for the UMG 96PA-MID tests (FC 3 and FC 16), and
     * the devices as the program creates them from their Devices/Modules entry, connected to it.
     */
    public static class RegisterServer implements Closeable {

        /** Holding registers of the device, two bytes each; registers not set read 0. */
        public final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
        /** Start registers of the write requests, in order. */
        public final List<Integer> m_Writes = new ArrayList<>();
        private final ServerSocket m_Server;

        public RegisterServer() throws IOException {
            m_Server = new ServerSocket(0);
            Thread thread = new Thread(this::serve, "umg96pamid-test-server");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void close() throws IOException {
            m_Server.close();
        }

        private void serve() {
            while (!m_Server.isClosed()) {
                try (Socket socket = m_Server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    while (true) {
                        short transaction = in.readShort();
                        in.readShort();
                        byte[] pdu = new byte[in.readUnsignedShort()];
                        in.readFully(pdu);
                        ByteBuffer req = ByteBuffer.wrap(pdu);
                        byte unit = req.get();
                        int fc = req.get();
                        int address = req.getShort() & 0xFFFF;
                        int count = req.getShort() & 0xFFFF;
                        ByteBuffer resp = ByteBuffer.allocate(260).put(unit);
                        synchronized (m_Registers) {
                            if (fc == 3) {
                                resp.put((byte) 3).put((byte) (2 * count));
                                for (int i = 0; i < count; i++) {
                                    resp.putShort(m_Registers.getShort(2 * (address + i)));
                                }
                            } else {
                                req.get();
                                for (int i = 0; i < count; i++) {
                                    m_Registers.putShort(2 * (address + i), req.getShort());
                                }
                                m_Writes.add(address);
                                resp.put((byte) 16).putShort((short) address).putShort((short) count);
                            }
                        }
                        resp.flip();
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

        /** The device of the given type as the program creates it from its Devices/Modules entry, on Modbus TCP to this server. */
        public IDevice createDevice(String deviceType) throws Exception {
            XMLFileSystem layer = new XMLFileSystem(RegisterServer.class.getResource("/de/telranix/pasw/module/layer.xml"));
            FileObject entry = null;
            for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
                if (deviceType.equals(fo.getAttribute("Type"))) {
                    entry = fo;
                }
            }
            IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                    .getDeclaredConstructor().newInstance();
            IDevice device = creator.createDevice(Lookup.EMPTY);
            assertEquals(deviceType, device.getDeviceInformation().getType());
            for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
                if (ConnectionTypes.ModbusTCP.equals(descr)) {
                    AbstractBaseConnTypeModbusEthernet ethernet = device.getConnectionType(descr);
                    ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
                    ethernet.setHostName("127.0.0.1");
                    ethernet.setPortNumber(m_Server.getLocalPort());
                    ethernet.setSlaveAddress((short) 1);
                    device.setConnectionType(ethernet);
                }
            }
            return device;
        }
    }
}
