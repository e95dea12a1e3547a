/*
 * Holds transient-recording settings: integer pre and post elements always, plus a
 * TransientRecordingTypes mode element only when the constructor is given true. Registered
 * elements are reachable through the item. Load and save handle pre, post and mode in that order
 * under one save ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 * Base-Class implementing the ITransientRecordingConfiguration interface
 *
 */
public abstract class BaseTransientRecording extends AbstractConfigurationItem
    implements ITransientRecordingConfiguration {
    
  /**
   * Unlike the timezone and transformer elements, these elements are created without the item's
   * property-change support.
   */
  private final Element<Integer> m_TransientPre = new Element<Integer>("TRANSIENT_REC_PRE");
  private final Element<Integer> m_TransientPost;
  private final Element<TransientRecordingTypes> m_TransientMode;
  
  /**
   * The normal Constructor.
   * 
   * @param allowMode
   *          True if the Transient mode is considered as a configuration value
   */
  public BaseTransientRecording(boolean allowMode) {
    putElement(m_TransientPre);
    m_TransientPost = new Element<Integer>("TRANSIENT_REC_POST");
    putElement(m_TransientPost);
    // Without allowMode, the mode field stays null and is not registered, so getTransientMode
    // returns null.
    if (allowMode) {
      m_TransientMode = new Element<TransientRecordingTypes>("TRANSIENT_REC_MODE");
      putElement(m_TransientMode);
    } else { 
      m_TransientMode = null;
    }
  }
  
  @Override
	public String getDisplayName() {
	  return Bundle.Device_TransientRecording(); 
	} 
  
  /** {@inheritDoc} */
  @Override
  public Element<Integer> getTransientPre() {
    return m_TransientPre;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getTransientPost() {
    return m_TransientPost;
  }

  /** {@inheritDoc} */
  @Override
  public Element<TransientRecordingTypes> getTransientMode() {
    return m_TransientMode;
  }
 
  private String getSaveID() {
	return "Device_TransientRecording";
  }

  /** {@inheritDoc} */
  @Override
  public void loadConfig(IConfigReader reader,List<Message> errList) {
    reader.loadIntegerElement(getSaveID(), getTransientPre());
    reader.loadIntegerElement(getSaveID(), getTransientPost());
    // When the item was built with allowMode false, the mode element handed to the reader here is
    // null; saveConfig hands the writer the same value.
    reader.loadEnumElement(getSaveID(), getTransientMode(),
        TransientRecordingTypes.class);
  }

  /** {@inheritDoc} */
  @Override
  public void saveConfig(IConfigWriter writer) {
    writer.saveIntegerElement(getSaveID(), getTransientPre());
    writer.saveIntegerElement(getSaveID(), getTransientPost());
    writer.saveEnumElement(getSaveID(), getTransientMode());
  }
}
