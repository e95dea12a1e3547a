/*
 * Runs a command line in a child process and collects its output as a string. The process runs to
 * completion before the captured bytes are decoded with the platform default charset. It is
 * registered as the CommandExecutor service so callers can obtain it through the global Lookup.
 */
package de.telranix.pasw.license.impl.base.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.PumpStreamHandler;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.license.impl.base.tools.CommandExecutor.class)
public class CommandExecutorImpl implements CommandExecutor {

    @Override
    public String execute(CommandLine commandLine) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PumpStreamHandler with a single stream sends both standard output and standard error
        // into the same buffer, so the returned text mixes the two.
        PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
        Executor ex = new DefaultExecutor();
        ex.setStreamHandler(streamHandler);
        // Blocks until the process ends; with DefaultExecutor's default settings a non-zero exit
        // value raises ExecuteException, an IOException, so no output is returned in that case.
        ex.execute(commandLine);
        return new String(outputStream.toByteArray(), Charset.defaultCharset());
    }


}
