/*
 * Lists the line-ending choices for printed output, each shown by a localized label keyed by the
 * constant name.
 */
package de.telranix.pasw.programmingbase.printpart;

import de.telranix.pasw.programmingbase.tools.ResourceTool;

public enum PrintLineEnd {
  None,
  Carriagereturn,
  Linefeed,
  CarriagereturnLinefeed;

  @Override
  public String toString() {
    return ResourceTool.getResource("PrintProgramPart.PrintLineEnd." + name());
  }
}
