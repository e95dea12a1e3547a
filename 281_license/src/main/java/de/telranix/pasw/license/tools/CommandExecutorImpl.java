/*
 * Runs a command through Apache Commons Exec, pumping its standard output and error into one
 * in-memory buffer that is returned as a string.
 */
package de.telranix.pasw.license.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.PumpStreamHandler;

public class CommandExecutorImpl implements CommandExecutor {

    @Override
    public String exeute(CommandLine line) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
        Executor ex = new DefaultExecutor();
        ex.setStreamHandler(streamHandler);
        // Blocks until the process ends; a nonzero exit code makes DefaultExecutor throw an
        // ExecuteException, an IOException, so no output is returned then.
        ex.execute(line);
        return new String(outputStream.toByteArray(), Charset.defaultCharset());
    }

}
