/*
 * Carries a document's id, path, name, description and permissions string as a bean with getter
 * and setter pairs. The no-argument constructor lets deserialization create an empty instance
 * before filling it. It has the same accessors as DashboardInfo except the fixed text and the
 * flags, but it does not implement IEnergyEntity.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

/**
 * RestServices DataType for documents
 *
 */
public class RestDocumentInfo {

  /**
   * These fields are protected rather than private, so subclasses can read and set them directly
   * without going through the setters.
   */
  protected String m_ID;

  protected String m_Path;

  protected String m_Name;

  protected String m_Description;

  protected String m_Permissions;

  public RestDocumentInfo() {
    // empty for JAXB
  }

  public String getId() {
    return m_ID;
  }

  public void setId(final String id) {
    m_ID = id;
  }

  public String getPath() {
    return m_Path;
  }

  public void setPath(final String path) {
    m_Path = path;
  }

  public String getName() {
    return m_Name;
  }

  public void setName(final String name) {
    m_Name = name;
  }

  public String getDescription() {
    return m_Description;
  }

  public void setDescription(final String description) {
    m_Description = description;
  }

  public String getPermissions() {
    return m_Permissions;
  }

  public void setPermissions(final String readAccess) {
    m_Permissions = readAccess;
  }

  @Override
  public String toString() {
    return "RestDocumentInfo{" +
      "m_ID=" + this.m_ID +
      ", m_Path=" + this.m_Path +
      ", m_Name=" + this.m_Name +
      ", m_Description=" + this.m_Description +
      ", m_Permissions=" + this.m_Permissions + "}";
  }

}
