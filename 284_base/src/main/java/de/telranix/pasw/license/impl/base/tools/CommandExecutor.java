/*
 * Runs an external command and returns whatever it printed as text, throwing IOException when
 * execution fails.
 */
package de.telranix.pasw.license.impl.base.tools;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;

public interface CommandExecutor {

    public String execute(CommandLine commandLine) throws IOException;

}
