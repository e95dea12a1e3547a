/*
 * Lists the targets a print step can write to, each shown by its localized text under a key built
 * from the constant name.
 */
package de.telranix.pasw.programmingbase.printpart;

import de.telranix.pasw.programmingbase.tools.ResourceTool;

public enum PrintDestination {
	LogFile,
	Debug,
	RS232,
	RS485;

	@Override
	public String toString() {
		return ResourceTool.getResource("PrintProgramPart.PrintDestination." + name());
	}
}
