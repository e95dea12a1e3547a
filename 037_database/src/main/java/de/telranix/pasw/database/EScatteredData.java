/*
 * Names the kinds of scattered data, each with a localized display name looked up from the bundle.
 */
package de.telranix.pasw.database;

import org.openide.util.NbBundle;

public enum EScatteredData {

  Events, Transients, Sequences, Flags;

  public String getDisplayName() {
    // For example, Flags gives the key "EScatteredData.DisplayName.Flags".
    final String resName = String.format("EScatteredData.DisplayName.%s", this.name());
    return NbBundle.getMessage(EScatteredData.class, resName);
  }

}
