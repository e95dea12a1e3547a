/*
 * Runs an external command line and returns its output as text.
 */
package de.telranix.pasw.license.tools;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;

public interface CommandExecutor {

    String exeute(CommandLine line) throws IOException;
    
}
