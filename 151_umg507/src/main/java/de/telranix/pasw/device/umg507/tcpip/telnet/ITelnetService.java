package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Each method sends one command and reads the reply in its own framing: a single line, a list of
 * lines ending with a status line, or a length-prefixed data block.
 */
public interface ITelnetService extends IService {

    /**
     * Sends telnet command.
     * @param command Telnet command string
     * @return loaded String
     * @throws IOException on any connection errors
     */
    String fetchLine(String command) throws IOException;

    /**
     * Sends telnet command and reads the returned lines.
     * @return An array of the received lines
     */
    String[] fetchLines(String command) throws IOException;

    /**
     * Sends telnet command and reads the returned data block.
     * @param command Telnet command string
     * @param transferdatatask task receiving the progress
     * @return the data in a ByteBuffer
     * @throws IOException on any connection errors
     */
    ByteBuffer fetchData(String command, Task transferdatatask) throws IOException;
}
