package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.services.IConnectionMetaService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Runs text commands against a device connection and returns the reply as raw bytes, a caller's
 * buffer, lines or one string. Every method can fail with IOException from the connection. Only
 * exec also reports an error reply from the device, as a CommandException.
 */
public interface ICommandExecutor extends IConnectionMetaService, IService
{
    /**
     * {@code false} if connecting is prohibited for this instance.
     *
     * @return true if this shall be allowed to connect to a physical device.
     */
    public boolean isConnectable();

    /**
     * Executes a command on the device and returns a byte array to it's response.
     * @return An byte[] with the devices response to the command. May not be null.
     */
    public byte[] execBytes(String command, int len)
    throws IOException;

    /**
     * Execute a command and let the return data by transfered by the given byte buffer.
     * @param command the command to execute
     * @param data the byte buffer where the data is written
     */
    public void execBytes(String command, ByteBuffer data)
    throws IOException;

    /**
     * Executes a command on the device and returns a string array to
     * it's response, each element is terminated by a newline character.
     * @return An string array with the devices response to the command. May not be null
     *   or contain null elements.
     */
    public String[] execStrings(String command, int len)
    throws IOException;

    /**
     * Convenience method thats executes the given command and sorts the
     * data lines in a string array.
     *
     * @param command Command to execute.
     * @return A string array containing the executed command's response.
     */
    public String[] execList(String command) throws IOException;

    /**
     * Executes a command on the device and returns a string to it's response.
     * @return A string with the devices response to the command. May not be null or
     * contain null elements.
     */
    public String execString(String command) throws IOException;

    /**
     * Executes a command on the device. Throws a CommandException if device returned an error.
     */
    public void exec(String command) throws IOException, CommandException;
}
