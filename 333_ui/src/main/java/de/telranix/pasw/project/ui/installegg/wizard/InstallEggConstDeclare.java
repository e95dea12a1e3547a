/*
 * Holds string keys shared by the install-egg action and wizard: preference keys that remember the
 * last egg file location, and property keys under which wizard data is stored and read.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

public final class InstallEggConstDeclare
{
  // constants for accessing NbPreferences
  public static final String PREFS_EGG_LASTDIR = "InstallEggPanel.LastDir";
  public static final String PREFS_EGG_LASTFILE = "InstallEggPanel.LastFile";
  // wizard property keys
  public static final String EGG_FILEPATH = "InstallEgg.EggFile.Path";
  public static final String EGG_FILENAME = "InstallEgg.EggFile.FileName";
  public static final String EGG_FILE = "InstallEgg.EggFile";
  public static final String SELDEVNUMBER = "InstallEgg.NrSelDevices";
  public static final String EGGNEEDJASICS = "InstallEgg.NeedJasic";

  private InstallEggConstDeclare()
  {
  }
}
