/*
 * Part of the device stand-in: the file commands that the program's Jasic devices (UMG 508, 509,
 * 511, 512, ...) send over Modbus TCP with function 23, answered from the files of a folder that
 * the run sets. A command text (user:, pass:, opendir:, openfile_r:, openfile_w:, closefile:,
 * makedir:, deletefile:, ...) is written at the session id and its answer read from 0xFFFF; file
 * contents are read in segments from 0xFFF0 and written to 0xFFF2, each behind a 4-byte offset.
 * Numbers are little-endian; an answer starts with a 16-bit error code (0 ok, 4 file system, 5
 * unknown command).
 */
package standin.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** The file state of one connection. */
final class JasicFiles {

    static final int COMMAND = 0xFFFF;
    static final int READ_SEGMENT = 0xFFF0;
    static final int WRITE_SEGMENT = 0xFFF2;

    private final Path m_Folder;
    private byte[] m_Open = new byte[0];
    private Path m_Writing;
    private final ByteArrayOutputStream m_Written = new ByteArrayOutputStream();

    JasicFiles(Path folder) {
        m_Folder = folder;
    }

    /** The answer of a function-23 request to one of the file addresses, {@code size} bytes. */
    byte[] answer(int readAddress, int size, byte[] data) throws IOException {
        ByteBuffer answer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (readAddress == READ_SEGMENT) {
            int offset = request.getInt();
            answer.putInt(offset).put(m_Open, offset, Math.max(0, Math.min(answer.remaining(), m_Open.length - offset)));
        } else if (readAddress == WRITE_SEGMENT) {
            int offset = request.getInt();
            if (offset == m_Written.size()) {
                m_Written.write(data, 4, data.length - 4);
            }
            answer.putInt(offset);
        } else {
            String command = new String(data, StandardCharsets.ISO_8859_1).split("\0")[0];
            System.out.println("file command " + command);
            command(command, answer);
        }
        return answer.array();
    }

    private void command(String command, ByteBuffer answer) throws IOException {
        String name = command.substring(0, command.indexOf(':') + 1);
        Path path = m_Folder.resolve(command.substring(name.length()).replaceFirst("^/+", ""));
        switch (name) {
            case "user:":
                answer.putShort((short) 0).putInt(0).putShort((short) 7);
                break;
            case "opendir:":
                if (!Files.exists(path)) {
                    answer.putShort((short) 4);
                    break;
                }
                StringBuilder listing = new StringBuilder();
                try (Stream<Path> entries = Files.isDirectory(path) ? Files.list(path) : Stream.of(path)) {
                    entries.sorted().forEach(entry -> listing.append(String.format("%s 1 root root %d %d %s\n",
                            Files.isDirectory(entry) ? "drwxr-xr-x" : "-rw-r--r--", size(entry),
                            entry.toFile().lastModified() / 1000, entry.getFileName())));
                }
                open(listing.toString().getBytes(StandardCharsets.ISO_8859_1), answer);
                break;
            case "openfile_r:":
                if (Files.isRegularFile(path)) {
                    open(Files.readAllBytes(path), answer);
                } else {
                    answer.putShort((short) 4);
                }
                break;
            case "openfile_w:":
                m_Writing = path;
                m_Written.reset();
                answer.putShort((short) 0).putInt(737264);
                break;
            case "closefile:":
                if (m_Writing != null) {
                    Files.createDirectories(m_Writing.getParent());
                    Files.write(m_Writing, m_Written.toByteArray());
                    System.out.println(m_Written.size() + " bytes written to " + m_Writing);
                    m_Writing = null;
                }
                answer.putShort((short) 0);
                break;
            case "makedir:":
                Files.createDirectories(path);
                answer.putShort((short) 0);
                break;
            case "deletefile:":
                answer.putShort((short) (Files.deleteIfExists(path) ? 0 : 4));
                break;
            case "pass:":
            case "closedir:":
            case "closesession:":
                answer.putShort((short) 0);
                break;
            default:
                answer.putShort((short) 5);
        }
    }

    private void open(byte[] content, ByteBuffer answer) {
        m_Open = content;
        answer.putShort((short) 0).putInt(content.length);
    }

    private static long size(Path entry) {
        return entry.toFile().isFile() ? entry.toFile().length() : 0;
    }
}
