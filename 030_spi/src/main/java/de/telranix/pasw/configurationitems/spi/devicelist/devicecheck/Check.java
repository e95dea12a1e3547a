/*
 * Lists the device checks, each with a display name and a description that are fetched once when
 * the enum constant is created.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.devicecheck;

public enum Check {

  Event(Bundle.Check_Event_DisplayName(), Bundle.Check_Event_Description()),
  Transient(Bundle.Check_Transient_DisplayName(), Bundle.Check_Transient_Description());
  private final String m_DisplayName;
  private final String m_Description;

  private Check(String displayName, String description) {
    m_DisplayName = displayName;
    m_Description = description;
  }

  /**
   * Returns the constant's identifier as given by name(), not the display name.
   */
  public String getName() {
    return name();
  }

  public String getDisplayName() {
    return m_DisplayName;
  }

  public String getDescription() {
    return m_Description;
  }
}
