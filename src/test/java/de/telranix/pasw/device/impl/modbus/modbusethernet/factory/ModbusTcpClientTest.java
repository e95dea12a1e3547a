/*
 * Runs a Modbus TCP register server on a free port and drives the client from
 * ModbusEthernetFactory against it. It serves one connection at a time. Before each test the
 * hundred registers are filled with 0x0100 plus their index, so register 10 holds 0x010A. The
 * device and its connection type are dynamic proxies that answer only what the client asks for,
 * with unit 7, and throw on anything else. The server logs each request as unit:function@address x
 * count for the first test, and answers out-of-range requests with exception code 2, which the
 * second test finds in the client's IOException.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.factory;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Modbus TCP frames of the client, against a small register server on localhost: reading holding
 * registers, writing multiple registers and the exception answer of the device.
 */
public class ModbusTcpClientTest {

    private ServerSocket m_Server;
    private Thread m_ServerThread;
    private final short[] m_Registers = new short[100];
    /**
     * Written by the server thread and read by the test, both under this list's monitor.
     */
    private final List<String> m_Requests = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < m_Registers.length; i++) {
            m_Registers[i] = (short) (0x0100 + i);
        }
        // Port 0 lets the system pick a free port; the test reads it back with getLocalPort.
        m_Server = new ServerSocket(0);
        m_ServerThread = new Thread(this::serve, "modbus-test-server");
        m_ServerThread.setDaemon(true);
        m_ServerThread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** MBAP header, then unit id, function code and data; answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        // Connections are served one after another; the next client is accepted only after the
        // previous one closes.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed in the answer, the protocol id is
                    // skipped, and the length covers the unit id plus the PDU.
                    short transaction = in.readShort();
                    in.readShort();
                    int length = in.readUnsignedShort();
                    // Because the length includes the unit id, pdu begins with it.
                    byte[] pdu = new byte[length];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The masks read the values as unsigned, so function 0x90 stays 144 and
                    // address 0xFFFF is 65535, not negative.
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    synchronized (m_Requests) {
                        m_Requests.add(unit + ":" + fc + "@" + address + "x" + count);
                    }
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    // The range check runs first for every function. For example, address 99 with
                    // count 2 gives 101 > 100, so the answer is exception code 2 with the
                    // function's high bit set (3 becomes 0x83).
                    if (address + count > m_Registers.length) {
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 2);
                    } else if (fc == 3) {
                        // An FC 3 answer carries a byte count of 2 * count, then each register
                        // big-endian.
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers[address + i]);
                        }
                    } else if (fc == 16) {
                        // Skips the byte count that follows the quantity in a write request; the
                        // register values come after it.
                        req.get();
                        for (int i = 0; i < count; i++) {
                            m_Registers[address + i] = req.getShort();
                        }
                        // An FC 16 answer echoes the start address and the quantity. The registers
                        // are stored before this answer is sent.
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function gets exception code 1, again with the high bit set.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // The 6-byte MBAP header goes in front. After the flip, resp holds exactly the
                    // unit id and PDU, and its remaining count becomes the length field.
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

    private IDevice device(int port) {
        // Proxies send hashCode, equals and toString to the handler as well, so those are answered
        // by identity. Any method not listed throws, which shows when the client needs more.
        IConnectionTypeModbusBaseTCP conType = (IConnectionTypeModbusBaseTCP) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConnectionTypeModbusBaseTCP.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostName": return "127.0.0.1";
                        case "getPortNumber": return port;
                        case "getTimeout": return 2000;
                        // Unit 7 appears as the leading 7 in each logged request.
                        case "getSlaveAddress": return (short) 7;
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
        return (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "device";
                case "getService": return null;
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    @Test
    public void readsAndWritesHoldingRegisters() throws Exception {
        IDevice device = device(m_Server.getLocalPort());
        // The connection type comes back from the device proxy, and the same device is passed with
        // each client call.
        IModbusClient client = ModbusEthernetFactory.getModbusEthernet((IConnectionTypeModbusBaseTCP) device.getConnectionType());
        assertNotNull(client);

        ByteBuffer read = ByteBuffer.allocate(4);
        client.readHoldingRegister(device, (short) 10, read);
        // Registers 10 and 11 still hold 0x010A and 0x010B from the fill in startServer.
        assertEquals(0x010A, read.getShort());
        assertEquals(0x010B, read.getShort());

        // flip makes the buffer hold the two shorts from position 0 for the write.
        ByteBuffer write = ByteBuffer.allocate(4).putShort((short) 0x1234).putShort((short) 0x5678);
        write.flip();
        client.presetMultipleRegister(device, (short) 20, write);
        assertEquals(0x1234, m_Registers[20]);
        assertEquals(0x5678, m_Registers[21]);

        synchronized (m_Requests) {
            // The log shows the read before the write, both to unit 7 and both for two registers.
            assertEquals(List.of("7:3@10x2", "7:16@20x2"), m_Requests);
        }
    }

    @Test
    public void exceptionAnswerCarriesTheModbusExceptionCode() throws Exception {
        IDevice device = device(m_Server.getLocalPort());
        IModbusClient client = ModbusEthernetFactory.getModbusEthernet((IConnectionTypeModbusBaseTCP) device.getConnectionType());
        try {
            client.readHoldingRegister(device, (short) 99, ByteBuffer.allocate(4));
            fail("exception answer not reported");
        } catch (IOException ex) {
            // The IOException need not be the ModbusException itself, so ModbusExceptionTools
            // searches it for one.
            ModbusException modbusException = ModbusExceptionTools.findModbusExceptionInCallStack(ex);
            assertNotNull(ex.toString(), modbusException);
            // Code 2 is the server's answer for a range that passes register 99.
            assertEquals(Integer.valueOf(2), modbusException.getExceptionCode());
        }
    }
}
