/*
 * Runs a Modbus TCP server on a loopback port from m_Registers, writing registers high byte first.
 * createDevice finds this meter's Devices/Modules entry in the module layer file, checks the
 * template that points to it and builds the device through the creator class named there. One test
 * connects every Modbus Ethernet connection type to the server, loads the configuration and checks
 * the serial port values. The other uses the None connection and an empty configuration. Both
 * check that the measuring circuit stays single-phase.
 */
package de.telranix.pasw.device.emd485p1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.emd485p1.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * EMD485-P1: the creator of its Devices/Modules entry creates the device, which loads its
 * configuration through the Modbus TCP service from a small register server on localhost. The
 * single-phase measuring circuit is fixed and never read from the device, with or without a
 * connection.
 */
public class EMD485P1DeviceTest {

    /**
     * Closed in stopServer, which makes the blocked accept throw and ends serve.
     */
    private ServerSocket m_Server;
    /** Holding registers of the meter, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        // A free port chosen by the system, passed to the device in the first test.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "emd485p1-test-server");
        // Daemon, so the server thread never blocks JVM exit.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP: answers register reads from m_Registers. */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    short transaction = in.readShort();
                    // Protocol id discarded; the length that follows counts the unit byte and the
                    // PDU.
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    byte function = req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put(function).put((byte) (2 * count));
                    // Copies the buffer's bytes directly, so floats written with putFloat go out
                    // high byte first.
                    resp.put(m_Registers.array(), 2 * address, 2 * count);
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

    /** The meter as the program creates it from its Devices/Modules entry. */
    private static IDevice createDevice() throws Exception {
        // The module layer file must be on the test classpath, or getResource returns null and the
        // XMLFileSystem cannot be built.
        XMLFileSystem layer = new XMLFileSystem(EMD485P1DeviceTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // Checks every child; if several match, the last one wins. If none matches, entry stays
        // null and the test fails at entry.getPath().
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (DeviceInformation.getInstance().getType().equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The template path is the device group followed by a fixed name.
        FileObject template = layer.findResource("Templates/" + DeviceInformation.getInstance().getGroup() + "/EMD485P1");
        // The template's DeviceType attribute must be exactly the path of the module entry found
        // above.
        assertEquals(entry.getPath(), template.getAttribute("DeviceType"));
        assertEquals(DeviceInformation.getInstance().getDisplayName(), template.getAttribute("displayName"));
        // The entry's instanceClass attribute names the creator, which is built through its
        // no-argument constructor and cast to IDeviceCreator.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        return creator.createDevice(Lookup.EMPTY);
    }

    private static void assertSinglePhaseCircuit(IConfiguration config) {
        IMeasCircuitConfig2 circuit = config.getConfigurationItem(IMeasCircuitConfig2.class);
        // Exactly one mode is offered, that mode is selected, and the selection cannot be changed.
        assertEquals(EnumSet.of(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w), circuit.getVoltageConnectionModes());
        assertEquals(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w, circuit.getVoltageConnectionMode().getValue());
        assertFalse(circuit.getVoltageConnectionMode().isEnabled());
    }

    @Test
    public void meterLoadsItsSerialPortButKeepsItsSinglePhaseCircuit() throws Exception {
        // putFloat fills two registers per value, here 10 and 11, high byte first.
        m_Registers.putFloat(2 * 10, 3f);    // measuring circuit 3p4w: not read by the P1
        m_Registers.putFloat(2 * 20, 17f);   // RS485 device id
        m_Registers.putFloat(2 * 28, 3f);    // 19200 baud
        m_Registers.putFloat(2 * 18, 1f);    // one stop bit, even parity

        IDevice device = createDevice();
        // Every connection type that is a Modbus Ethernet one is set up and made current, so the
        // last one found is the one in use.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                AbstractBaseConnTypeModbusEthernet ethernet = device.getConnectionType(descr);
                // ModTCP frames match the MBAP header that serve reads and writes.
                ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
                ethernet.setHostName("127.0.0.1");
                ethernet.setPortNumber(m_Server.getLocalPort());
                // serve echoes the unit byte without checking it, so any valid slave address works
                // here.
                ethernet.setSlaveAddress((short) 1);
                device.setConnectionType(ethernet);
            }
        }
        // getConfiguration reads the registers written above over the connection just set.
        IConfiguration config = device.getService(IConfigurationService.class).getConfiguration();
        ISerialPortConfiguration serial = config.getConfigurationItem(ISerialPortConfiguration.class);
        ISerialPortConfiguration.ComPort port = ISerialPortConfiguration.ComPort.RS485;
        // The device id is read as 17 from the float stored in register 20.
        assertEquals(Integer.valueOf(17), serial.getDeviceID(port).getValue());
        assertEquals(ISerialPortConfiguration.ComPortBaudRate.BAUD19200, serial.getComPortBaudRate(port).getValue());
        assertEquals(ComPortParity.PARITY_EVEN, serial.getComPortParitySetting(port).getValue());
        assertSinglePhaseCircuit(config);
    }

    @Test
    public void meterWithoutConnectionOffersItsSinglePhaseCircuit() throws Exception {
        IDevice device = createDevice();
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // With the None connection nothing reaches the server, and createEmptyConfiguration
            // builds the configuration without it.
            if (device.getConnectionType(descr) instanceof IConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        assertSinglePhaseCircuit(device.getService(IConfigurationService.class).createEmptyConfiguration());
    }
}
