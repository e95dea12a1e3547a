package de.telranix.pasw.device.core.config.ext.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.ext.api.basic.BasicLogEntry;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Service allows basic programming for devices with display.
 */
public interface IBasicService extends IService {

  /**
   * After each change on the programm return a list of program names: propertyChange(PROPERTY_PROGRAM, list of Strings);
   */
  static final String PROPERTY_PROGRAM = "IBasicService.Program";

  /**
   * Add a new property change listener. Use PROPERTY_PROGRAM as property name.
   * 
   * @param listener Listener to add OR NULL !
   */
  public void addPropertyChangeListener(final PropertyChangeListener listener);

  /**
   * Add a new property change listener. Use PROPERTY_PROGRAM as property name.
   * 
   * @param listener Listener to add OR NULL !
   * @param propertyName Name of the property OR NULL !
   */
  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  /**
   * Remove a property change listener
   *
   * @param listener Listener to remove
   */
  public void removePropertyChangeListener(final PropertyChangeListener listener);

  /**
   * Remove a property change listener
   *
   * @param listener Listener to remove
   */
  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  /**
   * @return The maximum of possible programms on the device
   */
  public int getMaxProgrammsCount();

  /**
   * @param index Programm index - 0 .. getMaxProgrammsCount()-1
   * @return The device filename for the programm
   */
  public String getDeviceFileName(int index);

  /**
   * Get programm with given index.
   * 
   * @param index Programm index - 0 .. getMaxProgrammsCount()-1
   * @return Get programm source as byte buffer or NULL if not set
   */
  public ByteBuffer getProgramm(final int index) throws IOException;

  /**
   * Get all programm names.
   * 
   * @return Get a list of all programm names
   */
  public List<String> getProgramms() throws IOException;

  /**
   * Set a new programm. Send the programm to the device and start auto run.
   * 
   * @param index Programm index - 0 .. getMaxProgrammsCount()-1
   * @param programm Programm to set or if null delete the old.
   */
  public void setProgramm(final int index, final ByteBuffer programm) throws IOException;

  /**
   * Run an uncompressed programm once !
   * 
   * @param uncompressedProgramm Programm source to run
   */
  public void putRunOnceProgramm(final ByteBuffer uncompressedProgramm) throws IOException;

  /**
   * @return Charset for the device.
   */
  public Charset getProgrammCharset();

  /**
   * Get log entries for a programm.
   * 
   * @param index Programm index - 0 .. getMaxProgrammsCount()-1
   * @return Log entires if "LOG" occurs
   */
  public List<BasicLogEntry> getLogEntries(int index) throws IOException;


  /**
   * Get the system value name.
   * 
   * @param type Type to get the system value for
   * @return System value or NULL if invalid
   */
  public String getSystemValueName(ValueType type);

  /**
   * Get debug text if an error occurs.
   * 
   * @param index Index of programm
   * @return Text to show
   */
  public String getDebugText(int index) throws IOException;

}
