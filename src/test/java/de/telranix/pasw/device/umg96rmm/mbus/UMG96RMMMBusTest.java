/*
 * Checks the UMG 96RM-M M-Bus device end to end against a socket server that runs once for the
 * whole class, and checks the record mapping of MBusValueTypeDecoder directly. startMBusDevice
 * opens the server on a free port and publishes its address in a system property before any test
 * builds a device, so the device's serial connection lands in serve(). serve reads each fixed-size
 * request and replies with the telegram that rspUd builds, whose records decide every value and
 * type the first test expects. stopMBusDevice clears the property and closes the server, which
 * ends the serve loop.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg96rmm.DeviceCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.EnumSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UMG 96RM-M over M-Bus: the device made by the family's creator reads its serial number, value
 * list, online values and configuration from an M-Bus stand-in on localhost (the serial port is
 * bridged to TCP by the Serialio stand-in), and the record mapping of MBusValueTypeDecoder.
 */
public class UMG96RMMMBusTest {

    /**
     * Slave address set on the connection; serve echoes whatever address the request carries, so
     * the reply matches this value without checking it.
     */
    private static final int SLAVE = 5;
    private static ServerSocket s_Server;

    @BeforeClass
    public static void startMBusDevice() throws IOException {
        // Port 0 lets the system pick a free port, read back below for the property.
        s_Server = new ServerSocket(0);
        Thread thread = new Thread(UMG96RMMMBusTest::serve, "mbus-test-device");
        // Daemon, so a server still blocked in accept or read does not keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        // Set in the class setup so it is in place before any test creates a device and opens its
        // connection.
        System.setProperty("Serialio.tcpBridge", "127.0.0.1:" + s_Server.getLocalPort());
    }

    @AfterClass
    public static void stopMBusDevice() throws IOException {
        System.clearProperty("Serialio.tcpBridge");
        // Closing makes a blocked accept throw; the loop in serve then sees isClosed and stops.
        s_Server.close();
    }

    /** Answers every REQ_UD2 (10 5B|7B A CS 16) with one RSP_UD telegram. */
    private static void serve() {
        // One connection at a time: when the master closes, the read hits end of stream, the
        // IOException leaves the try, the socket is closed and the loop waits for the next
        // connection.
        while (!s_Server.isClosed()) {
            try (Socket socket = s_Server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                // A short request is exactly five bytes, so the reader counts bytes instead of
                // looking for the stop byte, and it replies only after a whole request is in.
                byte[] req = new byte[5];
                while (true) {
                    for (int i = 0; i < req.length; i++) {
                        int b = in.read();
                        if (b < 0) {
                            throw new IOException("closed");
                        }
                        req[i] = (byte) b;
                    }
                    // req[2] is the address field of the request layout in the comment above;
                    // apart from that echoed address, every request gets the same reply.
                    out.write(rspUd(req[2]));
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the master or the test
            }
        }
    }

    /**
     * ID 12345678 (BCD), then U L1 = 2300 * 0.1 V, I L1 = 1500 * 0.001 A, active energy tariff 1 =
     * 4000 Wh and run time (device unit 0) = 7 h.
     */
    private static byte[] rspUd(byte address) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(new byte[]{0x08, address, 0x72, 0x78, 0x56, 0x34, 0x12, 0x2C, 0x2D, 0x01, 0x02, 0x00, 0x00, 0x00, 0x00});
        body.writeBytes(new byte[]{(byte) 0x84, 0x40, (byte) 0xFD, 0x48, (byte) 0xFC, 0x08, 0x00, 0x00});
        body.writeBytes(new byte[]{(byte) 0x84, 0x40, (byte) 0xFD, 0x59, (byte) 0xDC, 0x05, 0x00, 0x00});
        body.writeBytes(new byte[]{(byte) 0x84, 0x10, 0x03, (byte) 0xA0, 0x0F, 0x00, 0x00});
        body.writeBytes(new byte[]{0x02, 0x26, 0x07, 0x00});
        byte[] data = body.toByteArray();
        // Byte addition wraps, so checksum ends as the sum of all data bytes modulo 256, the value
        // the frame's checksum field holds.
        byte checksum = 0;
        for (byte b : data) {
            checksum += b;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // The length byte, sent twice, is the data length, here 15 + 8 + 8 + 7 + 4 = 42 bytes from
        // the five writes above; a body over 255 bytes would not fit this one-byte cast.
        frame.writeBytes(new byte[]{0x68, (byte) data.length, (byte) data.length, 0x68});
        frame.writeBytes(data);
        // The checksum comes after the data, then the stop byte ends the frame.
        frame.writeBytes(new byte[]{checksum, 0x16});
        return frame.toByteArray();
    }

    @Test
    public void readsSerialNumberValuesOnlineValuesAndConfiguration() throws Exception {
        // Lookup.EMPTY gives the creator nothing to look up; the connection set below decides
        // where the device reads from.
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        ConnectionTypeMBus connType = new ConnectionTypeMBus();
        connType.getCommportNameConfig().setValue("ttyTEST0");
        connType.getBaudrateConfig().setValue(9600);
        connType.getSlaveAddressConfig().setValue(SLAVE);
        device.setConnectionType(connType);

        ISystemInfoService systemInfo = device.getService(ISystemInfoService.class);
        // The identification number 12345678 of the telegram comes back split into two groups of
        // four digits.
        assertEquals("1234-5678", systemInfo.getSerialNumber());

        IValuesService values = device.getService(IValuesService.class);
        // Each value reports only the types its records carry: one L1 voltage record, the tariff 1
        // energy record mapped to the consumed sum, and the unit 0 run time record mapped to
        // Intern.
        assertEquals(EnumSet.of(Types.L1), values.getTypes(Values.U_Effective));
        assertEquals(EnumSet.of(Types.SUM13), values.getTypes(Values.ActiveEnergyConsumed));
        assertEquals(EnumSet.of(Types.Intern), values.getTypes(Values.RunTime));

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL1 = ValueType.valueOf(Values.I_Effective, Types.L1);
        online.addValueType(uL1);
        online.addValueType(iL1);
        online.updateValues();
        // Scaled as the rspUd comment states: 2300 * 0.1 V = 230 V and 1500 * 0.001 A = 1.5 A.
        assertEquals(230.0f, online.getValue(uL1), 0.001f);
        assertEquals(1.5f, online.getValue(iL1), 0.0001f);

        // the configuration holds the identity and the input names only
        IConfiguration config = device.getService(IConfigurationService.class).getConfiguration();
        assertTrue(config.hasConfigurationItem(IIdentity.class));
        assertTrue(config.hasConfigurationItem(IInputNameMapperConfig.class));
    }

    @Test
    public void recordsMapByDeviceUnitAndTariff() {
        // Arguments are the record's value, device unit and tariff; a mapped record yields a
        // one-element list, so tariff 2 of unit 0 turns active energy into the supplied sum.
        assertEquals(List.of(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13)),
                MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 0, 2));
        assertEquals(List.of(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13)),
                MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 1, 1));
        assertEquals(List.of(ValueType.valueOf(Values.ActivityTime, Types.Comparator2C)),
                MBusValueTypeDecoder.getValueType(Values.RunTime, 6, 0));
        assertEquals(List.of(ValueType.valueOf(Values.PowerReactivefund, Types.SUM13)),
                MBusValueTypeDecoder.getValueType(Values.PowerActive, 6, 0));
        assertEquals(List.of(ValueType.valueOf(Values.I_Effective, Types.SUM13)),
                MBusValueTypeDecoder.getValueType(Values.I_Effective, 4, 0));
        // no apparent energy per tariff, no power unit 4, no voltage sum, no other values
        assertNull(MBusValueTypeDecoder.getValueType(Values.ActiveEnergy, 2, 1));
        // A record with no mapping gives null, not an empty list.
        assertNull(MBusValueTypeDecoder.getValueType(Values.PowerActive, 4, 0));
        assertNull(MBusValueTypeDecoder.getValueType(Values.U_Effective, 4, 0));
        assertNull(MBusValueTypeDecoder.getValueType(Values.Frequency, 0, 0));
    }
}
