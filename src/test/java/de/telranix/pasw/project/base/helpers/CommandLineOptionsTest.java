/*
 * Parses argument lists against CommandLineOptions with the NetBeans command line API. --stable
 * and --preview must pass alone or together. An unknown option, or either option given a value
 * with '=', must raise CommandException.
 */
package de.telranix.pasw.project.base.helpers;

import org.junit.Test;
import org.netbeans.api.sendopts.CommandException;
import org.netbeans.api.sendopts.CommandLine;

/**
 * The command line options --stable and --preview are accepted (without argument); others are
 * refused.
 */
public class CommandLineOptionsTest {

    @Test
    public void stableAndPreviewAreAccepted() throws CommandException {
        CommandLine.create(CommandLineOptions.class).process("--stable");
        CommandLine.create(CommandLineOptions.class).process("--preview");
        CommandLine.create(CommandLineOptions.class).process("--stable", "--preview");
    }

    @Test(expected = CommandException.class)
    public void unknownOptionIsRefused() throws CommandException {
        CommandLine.create(CommandLineOptions.class).process("--unstable");
    }

    @Test(expected = CommandException.class)
    public void optionTakesNoArgument() throws CommandException {
        // '=yes' attaches an argument, which must be refused since the option takes none.
        CommandLine.create(CommandLineOptions.class).process("--stable=yes");
    }
}
