/*
 * Lists the report output targets; each constant records whether it writes a file and which file
 * extension it uses.
 */
package de.telranix.pasw.reporting;

public enum ExportTypes {
  Print  ( false, ""     ),
  PDF    ( true,  "pdf" ),
  HTML   ( true,  "html"),
  Excel  ( true,  "xls" ),
  Image  ( true,  "png" );

  private final boolean m_FileBased;
  private final String m_FileExt;

  private ExportTypes(boolean isFileBased, String fileExt) {
    this.m_FileBased = isFileBased;
    this.m_FileExt = fileExt;
  }

  public boolean isFileBased() {
    return m_FileBased;
  }

  public String getFileExtension() {
    return m_FileExt;
  }

  @Override
  public String toString() {
    // Returns the constant name, e.g. "Excel", not the extension.
    return name();
  }
}
