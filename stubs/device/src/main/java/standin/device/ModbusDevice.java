/*
 * Device stand-in. The energy-measurement devices that the program talks to over Modbus TCP are
 * hosts these machines lack; this is a plain Modbus TCP slave on localhost that answers the reads
 * and writes of the program's own Modbus client from the registers that the run sets in a file.
 * The protocol is j2mod's; the stand-in knows nothing of any device: what it answers is what the
 * file holds (a register the file does not set reads 0), and what the program writes changes its
 * registers and is printed.
 */
package standin.device;

import com.ghgande.j2mod.modbus.procimg.DigitalIn;
import com.ghgande.j2mod.modbus.procimg.DigitalOut;
import com.ghgande.j2mod.modbus.procimg.FIFO;
import com.ghgande.j2mod.modbus.procimg.File;
import com.ghgande.j2mod.modbus.procimg.IllegalAddressException;
import com.ghgande.j2mod.modbus.procimg.InputRegister;
import com.ghgande.j2mod.modbus.procimg.ProcessImage;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Usage: {@code java -jar device-stand-in.jar PORT REGISTER_FILE [FILE_FOLDER]}; with a folder the
 * Jasic file commands are answered from its files ({@link JasicFiles}). The slave listens on 127.0.0.1
 * and answers every unit id. Each line of the file sets registers, {@code ADDRESS=VALUE}:
 * <ul>
 * <li>{@code 19000=230} one register (decimal or {@code 0x..}),</li>
 * <li>{@code 19000=f:230.5} a float over two registers, {@code d:} a double over four,</li>
 * <li>{@code 19000=i:123456} a 32-bit integer over two registers, {@code l:} a 64-bit one over four,</li>
 * <li>{@code 19000=s:TEXT} ASCII text, two characters a register,</li>
 * <li>{@code 0x240F=q:0004ABCD} hex bytes answered once by a read that starts at the address; further
 * {@code q:} lines of the address are the answers of the following reads, the last one stays (a
 * device's read-out buffer that hands out its next block on each read),</li>
 * <li>{@code c:5=1} a coil (read by function codes 1 and 2).</li>
 * </ul>
 * Words and bytes are big-endian. Lines starting with {@code #} are comments.
 */
public final class ModbusDevice implements ProcessImage {

    private static final int SIZE = 0x10000;

    private final Map<Integer, Integer> m_Registers = new ConcurrentHashMap<>();

    private final Map<Integer, Boolean> m_Coils = new ConcurrentHashMap<>();

    private final Map<Integer, Deque<byte[]>> m_Answers = new ConcurrentHashMap<>();

    private Path m_Files;

    public static void main(String[] args) throws Exception {
        if (args.length != 2 && args.length != 3) {
            System.err.println("usage: java -jar device-stand-in.jar PORT REGISTER_FILE [FILE_FOLDER]");
            System.exit(2);
        }
        ModbusDevice device = new ModbusDevice();
        device.m_Files = args.length == 3 ? Paths.get(args[2]) : null;
        device.load(Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8));
        ModbusSlave slave = device.start(Integer.parseInt(args[0]));
        System.out.println("Modbus TCP device stand-in on 127.0.0.1:" + args[0] + ", "
                + device.m_Registers.size() + " registers set");
        Runtime.getRuntime().addShutdownHook(new Thread(slave::close));
        Thread.currentThread().join();
    }

    /**
     * Opens the slave on localhost; every unit id is answered from this register map. The
     * program's client writes an odd-sized block with its odd byte count and the data padded to
     * whole registers, which j2mod's slave cannot read; so the slave listens on a free port and
     * the given port forwards to it, rounding such a byte count up to the data it carries.
     */
    public ModbusSlave start(int port) throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        int inner;
        try (ServerSocket free = new ServerSocket(0, 1, local)) {
            inner = free.getLocalPort();
        }
        ModbusSlave slave = ModbusSlaveFactory.createTCPSlave(local, inner, 5, false);
        for (int unit = 0; unit < 256; unit++) {
            slave.addProcessImage(unit, this);
        }
        slave.open();
        ServerSocket front = new ServerSocket(port, 50, local);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    Socket device = new Socket(local, inner);
                    JasicFiles files = m_Files == null ? null : new JasicFiles(m_Files);
                    new Thread(() -> forwardRequests(client, device, files)).start();
                    new Thread(() -> {
                        try {
                            device.getInputStream().transferTo(client.getOutputStream());
                        } catch (IOException closed) {
                            // the other direction closes both sockets
                        }
                    }).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return slave;
    }

    /**
     * Copies Modbus TCP frames one by one; see {@link #start(int)}. With a file folder, the
     * function-23 requests to the Jasic file addresses are answered here ({@link JasicFiles}).
     */
    private static void forwardRequests(Socket client, Socket device, JasicFiles files) {
        try (client; device) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = device.getOutputStream();
            byte[] header = new byte[7];
            while (true) {
                in.readFully(header);
                byte[] pdu = new byte[(((header[4] & 0xFF) << 8) | (header[5] & 0xFF)) - 1];
                in.readFully(pdu);
                ByteBuffer request = ByteBuffer.wrap(pdu);
                int readAddress = pdu.length > 9 && pdu[0] == 0x17 ? request.getShort(1) & 0xFFFF : 0;
                if (files != null && readAddress >= JasicFiles.READ_SEGMENT) {
                    int size = 2 * (request.getShort(3) & 0xFFFF);
                    byte[] answer = files.answer(readAddress, size, Arrays.copyOfRange(pdu, 10, 10 + (pdu[9] & 0xFF)));
                    ByteBuffer frame = ByteBuffer.allocate(9 + size).put(header, 0, 4).putShort((short) (3 + size))
                            .put(header[6]).put((byte) 0x17).put((byte) size).put(answer);
                    client.getOutputStream().write(frame.array());
                    client.getOutputStream().flush();
                    continue;
                }
                if (pdu.length > 6 && pdu[0] == 0x10 && (pdu[5] & 1) == 1 && pdu.length == 7 + (pdu[5] & 0xFF)) {
                    pdu[5]++;
                }
                out.write(header);
                out.write(pdu);
                out.flush();
            }
        } catch (IOException closed) {
            // connection ended
        }
    }

    /** Sets the registers of the given {@code ADDRESS=VALUE} lines. */
    public void load(List<String> lines) throws IOException {
        for (String line : lines) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            int eq = text.indexOf('=');
            if (eq < 0) {
                throw new IOException("not ADDRESS=VALUE: " + line);
            }
            String key = text.substring(0, eq).trim();
            String value = text.substring(eq + 1).trim();
            if (key.startsWith("c:")) {
                m_Coils.put(Integer.decode(key.substring(2)), !"0".equals(value));
            } else {
                set(Integer.decode(key), value);
            }
        }
    }

    private void put(int address, byte[] bytes) {
        for (int i = 0; i < bytes.length / 2; i++) {
            m_Registers.put(address + i, ((bytes[2 * i] & 0xFF) << 8) | (bytes[2 * i + 1] & 0xFF));
        }
    }

    private void set(int address, String value) {
        byte[] bytes;
        if (value.startsWith("f:")) {
            bytes = ByteBuffer.allocate(4).putFloat(Float.parseFloat(value.substring(2))).array();
        } else if (value.startsWith("d:")) {
            bytes = ByteBuffer.allocate(8).putDouble(Double.parseDouble(value.substring(2))).array();
        } else if (value.startsWith("i:")) {
            bytes = ByteBuffer.allocate(4).putInt((int) Long.parseLong(value.substring(2))).array();
        } else if (value.startsWith("l:")) {
            bytes = ByteBuffer.allocate(8).putLong(Long.parseLong(value.substring(2))).array();
        } else if (value.startsWith("q:")) {
            m_Answers.computeIfAbsent(address, a -> new ArrayDeque<>()).add(HexFormat.of().parseHex(value.substring(2)));
            return;
        } else if (value.startsWith("s:")) {
            byte[] text = value.substring(2).getBytes(StandardCharsets.US_ASCII);
            bytes = new byte[(text.length + 1) / 2 * 2];
            System.arraycopy(text, 0, bytes, 0, text.length);
        } else {
            bytes = ByteBuffer.allocate(2).putShort((short) Integer.decode(value).intValue()).array();
        }
        put(address, bytes);
    }

    private static void check(int ref, int count) {
        if (ref < 0 || count < 0 || ref + count > SIZE) {
            throw new IllegalAddressException();
        }
    }

    @Override
    public Register[] getRegisterRange(int ref, int count) {
        check(ref, count);
        System.out.println("read registers " + ref + " x" + count);
        Deque<byte[]> answers = m_Answers.get(ref);
        if (answers != null) {
            put(ref, new byte[2 * count]);
            put(ref, answers.size() > 1 ? answers.poll() : answers.peek());
        }
        Register[] range = new Register[count];
        for (int i = 0; i < count; i++) {
            range[i] = new MapRegister(ref + i);
        }
        return range;
    }

    @Override
    public Register getRegister(int ref) {
        return getRegisterRange(ref, 1)[0];
    }

    @Override
    public int getRegisterCount() {
        return SIZE;
    }

    @Override
    public InputRegister[] getInputRegisterRange(int ref, int count) {
        return getRegisterRange(ref, count);
    }

    @Override
    public InputRegister getInputRegister(int ref) {
        return getRegister(ref);
    }

    @Override
    public int getInputRegisterCount() {
        return SIZE;
    }

    @Override
    public DigitalOut[] getDigitalOutRange(int ref, int count) {
        check(ref, count);
        DigitalOut[] range = new DigitalOut[count];
        for (int i = 0; i < count; i++) {
            range[i] = new MapCoil(ref + i);
        }
        return range;
    }

    @Override
    public DigitalOut getDigitalOut(int ref) {
        return getDigitalOutRange(ref, 1)[0];
    }

    @Override
    public int getDigitalOutCount() {
        return SIZE;
    }

    @Override
    public DigitalIn[] getDigitalInRange(int ref, int count) {
        return getDigitalOutRange(ref, count);
    }

    @Override
    public DigitalIn getDigitalIn(int ref) {
        return getDigitalOut(ref);
    }

    @Override
    public int getDigitalInCount() {
        return SIZE;
    }

    @Override
    public File getFile(int ref) {
        throw new IllegalAddressException();
    }

    @Override
    public File getFileByNumber(int ref) {
        throw new IllegalAddressException();
    }

    @Override
    public int getFileCount() {
        return 0;
    }

    @Override
    public FIFO getFIFO(int ref) {
        throw new IllegalAddressException();
    }

    @Override
    public FIFO getFIFOByAddress(int ref) {
        throw new IllegalAddressException();
    }

    @Override
    public int getFIFOCount() {
        return 0;
    }

    /** A holding register of the map: reads what the run set, a write changes the map. */
    private final class MapRegister implements Register {

        private final int m_Address;

        MapRegister(int address) {
            m_Address = address;
        }

        @Override
        public int getValue() {
            return m_Registers.getOrDefault(m_Address, 0);
        }

        @Override
        public int toUnsignedShort() {
            return getValue();
        }

        @Override
        public short toShort() {
            return (short) getValue();
        }

        @Override
        public byte[] toBytes() {
            int value = getValue();
            return new byte[] {(byte) (value >> 8), (byte) value};
        }

        @Override
        public void setValue(int value) {
            m_Registers.put(m_Address, value & 0xFFFF);
            System.out.println("write register " + m_Address + " = " + (value & 0xFFFF));
        }

        @Override
        public void setValue(short value) {
            setValue((int) value);
        }

        @Override
        public void setValue(byte[] bytes) {
            setValue(((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
        }
    }

    /** A coil of the map. */
    private final class MapCoil implements DigitalOut {

        private final int m_Address;

        MapCoil(int address) {
            m_Address = address;
        }

        @Override
        public boolean isSet() {
            return m_Coils.getOrDefault(m_Address, false);
        }

        @Override
        public void set(boolean state) {
            m_Coils.put(m_Address, state);
            System.out.println("write coil " + m_Address + " = " + state);
        }
    }
}
