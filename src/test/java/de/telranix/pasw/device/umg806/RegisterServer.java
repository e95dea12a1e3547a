/*
 * Stands in for a UMG806 on Modbus TCP at an ephemeral localhost port. The constructor seeds the
 * registers for serial number, firmware, hardware and type text, then starts a daemon thread
 * running serve(). serve() takes one client at a time, reads MBAP frames, stores FC 16 writes into
 * m_Registers, answers reads from the registers or, for FC 23, from m_Record, and logs every FC 16
 * and FC 23 write under a lock. writes() and clearWrites() let a test inspect that log, and
 * createDevice builds the program's device and aims its Modbus Ethernet connection at this server.
 */
package de.telranix.pasw.device.umg806;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

/**
 * A UMG806 answering Modbus TCP on localhost: FC 3 and FC 16 on its holding registers, FC 23
 * (the record read-out) with the record the test put into {@link #m_Record}.
 */
public class RegisterServer implements Closeable {

    /** Holding registers, two bytes each; registers not set read 0. */
    public final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** The answer of the device to an FC 23 request. */
    public volatile byte[] m_Record = new byte[0];
    /** Writes received, as "ADDRESS=HEXWORDS". */
    private final List<String> m_Writes = new ArrayList<>();
    /**
     * Bound to port 0 so the system picks a free port; createDevice reads the chosen port back.
     */
    private final ServerSocket m_Server;

    /**
     * Starts a device of the given type (the text in register 922) with serial number 12345678,
     * firmware 2.0.31 and hardware 1.2.
     */
    public RegisterServer(final String deviceType) throws IOException {
        // ByteBuffer is big-endian by default, so the int fills registers 911 and 912 with its
        // high word first.
        m_Registers.putInt(2 * 911, 12345678);
        m_Registers.putShort(2 * 913, (short) 0x201F);
        m_Registers.putShort(2 * 918, (short) 0x0102);
        putText(922, deviceType);
        m_Server = new ServerSocket(0);
        final Thread thread = new Thread(this::serve, "umg806-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void putText(final int register, final String text) {
        // ISO-8859-1 gives one byte per character.
        final byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        // Always writes 16 bytes, eight registers: shorter text is padded with zero bytes and
        // longer text is cut off.
        for (int i = 0; i < 16; i++) {
            m_Registers.put(2 * register + i, i < bytes.length ? bytes[i] : 0);
        }
    }

    public List<String> writes() {
        synchronized (m_Writes) {
            // A copy made under the lock, so callers can iterate while the server thread keeps
            // appending.
            return new ArrayList<>(m_Writes);
        }
    }

    public void clearWrites() {
        synchronized (m_Writes) {
            m_Writes.clear();
        }
    }

    @Override
    public void close() throws IOException {
        m_Server.close();
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to this server. */
    public IDevice createDevice(final String type) throws Exception {
        final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // Every entry is checked, so if several share the type, the last one wins.
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (type.equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        final IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        final IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            // The first connection type that is a Modbus Ethernet one is kept and reconfigured.
            if (ethernet == null && device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // Slave address 1; the server echoes whatever unit id a request carries.
        ethernet.setSlaveAddress((short) 1);
        device.setConnectionType(ethernet);
        return device;
    }

    private void serve() {
        // After close(), accept() throws, the exception is caught below, and this check ends the
        // loop.
        while (!m_Server.isClosed()) {
            // One client at a time: the next accept waits until this socket ends.
            try (Socket socket = m_Server.accept()) {
                final DataInputStream in = new DataInputStream(socket.getInputStream());
                final OutputStream out = socket.getOutputStream();
                while (true) {
                    // The MBAP header: the transaction id is echoed in the reply, and the protocol
                    // id is read and ignored.
                    final short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the bytes after it, so the PDU read here starts with
                    // the unit id.
                    final byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    final ByteBuffer req = ByteBuffer.wrap(pdu);
                    final byte unit = req.get();
                    final int fc = req.get() & 0xFF;
                    // For FC 3 and FC 23 these are the read start and count; for FC 16 they are
                    // the write start and count.
                    final int address = req.getShort() & 0xFFFF;
                    final int count = req.getShort() & 0xFFFF;
                    final ByteBuffer resp = ByteBuffer.allocate(300).put(unit).put((byte) fc);
                    if (fc == 16 || fc == 23) {
                        // FC 23 carries its write start and count after the read fields; FC 16
                        // reuses the ones already read.
                        final int writeAddress = fc == 16 ? address : req.getShort() & 0xFFFF;
                        final int writeCount = fc == 16 ? count : req.getShort() & 0xFFFF;
                        // Skips the byte count that precedes the written values.
                        req.get();
                        final StringBuilder write = new StringBuilder().append(writeAddress).append('=');
                        for (int i = 0; i < writeCount; i++) {
                            final short value = req.getShort();
                            if (fc == 16) {
                                m_Registers.putShort(2 * (writeAddress + i), value);
                            }
                            // Each value is appended as four hex digits; writing 1 and 255 at 100
                            // logs "100=000100FF". FC 23 writes are logged but not stored in the
                            // registers.
                            write.append(String.format("%04X", value));
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                    }
                    if (fc == 16) {
                        // The FC 16 reply echoes start address and register count.
                        resp.putShort((short) address).putShort((short) count);
                    } else {
                        // Every other function code is answered as a read: a byte count, then two
                        // bytes per register, from the record for FC 23 (zero past its end) or
                        // from the registers otherwise.
                        resp.put((byte) (2 * count));
                        for (int i = 0; i < 2 * count; i++) {
                            final byte[] record = m_Record;
                            resp.put(fc == 23 ? (i < record.length ? record[i] : 0) : m_Registers.get(2 * address + i));
                        }
                    }
                    resp.flip();
                    final ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // The reply header echoes the transaction id, uses protocol id 0, and gives
                    // the length of unit id, function code and data.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }
}
