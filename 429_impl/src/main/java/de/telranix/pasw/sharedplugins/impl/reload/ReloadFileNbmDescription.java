/*
 * Describes one .nbm file from a reload folder. It is named after its file and versioned by the
 * change timestamp it was created with, and its content is opened straight from the file on each
 * getPlugin call.
 */
package de.telranix.pasw.sharedplugins.impl.reload;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginLoadingException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReloadFileNbmDescription implements INbmFileDescription {

  private final Path m_Path;
  private String m_Version;
  private long m_Time;
  private String m_UniqueName;

  public ReloadFileNbmDescription(long time, Path path) {
    this.m_Path = path;
    // Drops a trailing .nbm in any case, so MyPlugin.NBM becomes MyPlugin.
    m_UniqueName = m_Path.toFile().getName().replaceAll("(?i)\\.nbm$", "");
    this.m_Time = time;
    // The pattern gives three dot-separated numeric groups: five-digit year plus month, day plus
    // hour, and minute plus second, in the default time zone.
    SimpleDateFormat dt = new SimpleDateFormat("yyyyyMM.ddHH.mmss");
    m_Version = dt.format(new Date(m_Time));
  }

  /**
   * The file name without the .nbm extension.
   *
   * @return the unique name
   */
  @Override
  public String getUniqueName() {
    return m_UniqueName;
  }

  @Override
  public String getVersion() {
    return m_Version;
  }

  @Override
  public InputStream getPlugin() throws PluginException {
    try {
      return new FileInputStream(m_Path.toFile());
    } catch (FileNotFoundException ex) {
      throw new PluginLoadingException("Could not open file" + m_Path.toFile().toString(), ex);
    }
  }

  @Override
  public byte[] getMd5() throws PluginException {
    // Reload files carry no checksum, so callers receive null.
    return null;
  }

}
