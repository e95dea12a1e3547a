/*
 * Runs the Jasic file service against a Modbus TCP server in the same process, on the loopback
 * interface, and checks both the commands the service sends and how it handles the answers. The
 * server thread parses each request frame. It records and answers command requests through
 * answerCommand and serves segment requests from m_Open, which holds the contents of the last
 * opened directory or file. The server thread fills m_Commands and the test thread reads it, so
 * both sides lock it. Each test builds a new device with createDevice, pointed at the server's
 * port, and closes the file service in its finally block.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.JasicTestDevice;
import de.telranix.pasw.device.jasic.modbus.ethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.jasic.modbus.ethernet.ModbusEthernetFileService;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Jasic file transfer over Modbus TCP, against a small device on localhost: each command is
 * a "read/write multiple registers" (function 23) whose written registers hold the command text
 * (write address = session id) and whose read registers (start 0xFFFF) return the little-endian
 * status word and the command's data; file and listing contents are read in segments (read start
 * 0xFFF0, written offset, answer offset + up to 190 bytes). A status other than 0 is the device's
 * error, reported with the command.
 */
public class JasicModbusFileTransferTest {

    /**
     * Session id the server returns in its answer to user:. The tests expect every later command
     * to carry it as its write address, which shows as the suffix #102 in m_Commands.
     */
    private static final short SESSION = 0x0102;
    /**
     * Directory listings by path, one entry per line. The listing test reads back the size column
     * of rec.dat (300). The /sys/info.txt entry is what the client gets when it sends opendir: on
     * that path before reading it.
     */
    private static final Map<String, String> FILES = Map.of(
            "/data", "drwxr-xr-x 1 root root 0 1600000000 online\n-rw-r--r-- 1 root root 300 1600000060 rec.dat\n",
            "/sys/info.txt", "-rw-r--r-- 1 root root 12 1600000000 info.txt\n");
    /**
     * Contents served for every openfile_r: whatever its path, and the bytes sent in the upload
     * test. Its 12 bytes match the size in the info.txt listing.
     */
    private static final String INFO = "serial=7001\n";

    private ServerSocket m_Server;
    /**
     * Commands in arrival order, each with " #<session in hex>" appended unless the session is 0.
     */
    private final List<String> m_Commands = new ArrayList<>();
    /**
     * Contents of the last opendir: or openfile_r:, served from the offset of each segment
     * request. It starts empty, so no content is copied before anything is opened.
     */
    private byte[] m_Open = new byte[0];

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which createDevice reads back. Binding to the
        // loopback address keeps the server local.
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "jasic-modbus-server");
        // A daemon thread cannot keep the JVM alive while it is still blocked in accept or read.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes the pending accept throw, and serve then leaves its loop
        // because isClosed is true.
        m_Server.close();
    }

    private void serve() {
        while (!m_Server.isClosed()) {
            // Serves one client connection at a time; after the client disconnects, the loop
            // accepts the next one.
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back, the protocol id is ignored,
                    // and the length covers the unit id plus the PDU.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get() & 0xFF;
                    // Function 23 PDU: read start, read count, write start (the session id), write
                    // count (ignored), byte count, then the written bytes.
                    int readAddress = req.getShort() & 0xFFFF;
                    int readCount = req.getShort() & 0xFFFF;
                    short session = req.getShort();
                    req.getShort();
                    byte[] data = new byte[req.get() & 0xFF];
                    req.get(data);
                    // The answer holds exactly the requested registers, little-endian. Anything a
                    // branch leaves unfilled stays zero, which reads as status 0 for commands with
                    // no specific answer, such as pass: or closedir:.
                    ByteBuffer answer = ByteBuffer.allocate(2 * readCount).order(ByteOrder.LITTLE_ENDIAN);
                    // Only function 23 is expected from the Jasic client.
                    assertEquals(23, fc);
                    if (readAddress == 0xFFFF) {
                        // Read start 0xFFFF marks a command. The text is cut at the first NUL, so
                        // any padding after it in the written registers is dropped.
                        answerCommand(new String(data, StandardCharsets.ISO_8859_1).split("\0")[0], session, answer);
                    } else {
                        // Segment request: the written data starts with the byte offset as a
                        // little-endian int. The answer echoes the offset and then copies as much
                        // of m_Open from there as fits. For example, after INFO is opened, offset
                        // 0 returns all 12 bytes and the rest of the answer stays zero.
                        int offset = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        // a written segment (read start 0xFFF2) is acknowledged one byte off
                        answer.putInt(readAddress == 0xFFF2 ? offset + 1 : offset).put(m_Open, offset, Math.min(answer.remaining(), m_Open.length - offset));
                    }
                    // The 9 fixed bytes are the 7-byte MBAP header (unit id included) plus the
                    // function code and byte count. The length field counts unit, function, byte
                    // count and data, hence 3 plus the answer.
                    ByteBuffer frame = ByteBuffer.allocate(9 + answer.capacity());
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + answer.capacity()))
                            .put(unit).put((byte) 23).put((byte) answer.capacity()).put(answer.array());
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Records the command, then writes the status word first and the command's data after it.
     */
    private void answerCommand(String command, short session, ByteBuffer answer) {
        synchronized (m_Commands) {
            // A command sent before any session exists carries session 0 and is recorded without a
            // suffix, as user:ADMIN is.
            m_Commands.add(command + (session == 0 ? "" : " #" + Integer.toHexString(session)));
        }
        // Takes everything after the first colon; for example, opendir:/data gives /data.
        String argument = command.substring(command.indexOf(':') + 1);
        if (command.startsWith("user:")) {
            // Status 0, an int 0, then the session id that the later commands are expected to
            // carry.
            answer.putShort((short) 0).putInt(0).putShort(SESSION);
        } else if (command.startsWith("opendir:") || command.startsWith("openfile_r:")) {
            // opendir: looks the path up in FILES, while openfile_r: always gets INFO. The answer
            // is status 0 plus the length in bytes that segment requests will then serve.
            m_Open = (command.startsWith("opendir:") ? FILES.get(argument) : INFO).getBytes(StandardCharsets.ISO_8859_1);
            answer.putShort((short) 0).putInt(m_Open.length);
        } else if (command.startsWith("openfile_w:")) {
            // Status 0 and an int 1000 for an upload.
            answer.putShort((short) 0).putInt(1000);
        } else if (command.startsWith("deletefile:")) {
            // Status 4 with no further data. The delete test expects this as error id 4.
            answer.putShort((short) 4);
        }
    }

    /**
     * Device on a Modbus TCP connection to the local server, unit id 1.
     */
    private IDevice createDevice() {
        AbstractConnTypeModbusEthernet modbus = new AbstractConnTypeModbusEthernet() {
            @Override
            protected void registerAdditionalServices(IDevice dev) {
                // nothing beyond the Jasic services
            }
        };
        modbus.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        modbus.setHostName("127.0.0.1");
        modbus.setPortNumber(m_Server.getLocalPort());
        modbus.setSlaveAddress((short) 1);
        return new JasicTestDevice(modbus);
    }

    /**
     * The timeout fails the test instead of letting it hang if the client never gives up on the
     * wrong acknowledgements.
     */
    @Test(timeout = 10000)
    public void uploadEndsWhenTheDeviceKeepsAcknowledgingAnotherOffset() throws Exception {
        // Every written segment is acknowledged one past its offset, so the client can never
        // confirm its 12 bytes. The test expects it to end the upload with this message.
        IFileService files = createDevice().getService(IFileService.class);
        try {
            files.putFileStream("/html", "a.txt", new ByteArrayInputStream(INFO.getBytes(StandardCharsets.ISO_8859_1)));
            fail("the upload does not end");
        } catch (IOException ex) {
            assertEquals("Device returns wrong offset.", ex.getMessage());
        } finally {
            files.closeService();
        }
    }

    @Test
    public void filesAreListedAndReadOverModbus() throws Exception {
        IFileService files = createDevice().getService(IFileService.class);
        assertTrue(files instanceof ModbusEthernetFileService);
        try {
            // Listing the directory named data sends opendir:/data. The client parses the two
            // lines of FILES into a directory entry and rec.dat of 300 bytes.
            FileInformation[] list = files.getFileList(new FileInformation(files, null, "data", true, 0, 0));
            assertEquals(2, list.length);
            assertTrue(list[0].isDirectory());
            assertEquals("rec.dat", list[1].getName());
            assertEquals(300, list[1].getSize());
            // Reading a file goes through opendir: on its path and then openfile_r:, which is
            // served as INFO.
            try (InputStream in = files.getFileStream("/sys/info.txt")) {
                assertEquals(INFO, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
            synchronized (m_Commands) {
                // user: comes before any session, so it has no suffix. The password text itself is
                // not checked, only its session suffix.
                assertEquals("user:ADMIN", m_Commands.get(0));
                assertTrue(m_Commands.get(1), m_Commands.get(1).startsWith("pass:") && m_Commands.get(1).endsWith(" #102"));
                // After the login the listing sends exactly these commands in this order, closing
                // the directory before the session.
                assertEquals(List.of("opendir:/data #102", "closedir: #102", "closesession: #102"), m_Commands.subList(2, 5));
                // containsAll checks only that these commands occurred, not where or in what
                // order.
                assertTrue(m_Commands.toString(), m_Commands.containsAll(List.of("opendir:/sys/info.txt #102",
                        "openfile_r:/sys/info.txt #102", "closefile: #102")));
            }
            try {
                // The server answers deletefile: with status 4.
                files.deleteFile("/locked");
                fail("the device's error is not reported");
            } catch (IOException ex) {
                Throwable cause = ex;
                // The device error may be wrapped in further exceptions, so the cause chain is
                // walked down to it.
                while (!(cause instanceof ModbusFileTransferException)) {
                    cause = cause.getCause();
                }
                ModbusFileTransferException deviceError = (ModbusFileTransferException) cause;
                assertEquals(4, deviceError.getErrorID());
                // The description ends with the failing command in brackets.
                assertTrue(deviceError.getDescription(), deviceError.getDescription().endsWith("[deletefile:/locked]"));
            }
        } finally {
            files.closeService();
        }
    }
}
