package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.values.TransientType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base-Class implementing the ITransientConfiguration interface
 * <p>
 * The following elements are initialized:
 * <ul>
 * <li><b>TRANSIENT_MODE</b>i Type: <b>TransientMode</b></li>
 * <li><b>TRANSIENT_PERCENT</b>i Type: <b>Integer</b></li>
 * </ul>
 * <i>i</i> is the name of the value, the transient type and the input.
 * 
 */
public abstract class BaseTransient extends AbstractConfigurationItem 
    implements ITransientConfiguration {

  /** A Map of all transients mode values. */
  private final Map<String, Element<TransientMode>> m_TransientsMode =
      new HashMap<String, Element<TransientMode>>(14);

  /** A Map of all transients percentage values. */
  private final Map<String, Element<Integer>> m_TransientsPercent;
  
  /**
   * The normal Constructor.
   */
  public BaseTransient() {
	  this(true);
  }
  /**
   * Constructor that optionally creates the elements.
   */
  public BaseTransient(boolean createElements) {
    // Assigned before createElements() runs, because createElements() fills this map.
    // m_TransientsMode is already set by its field initializer at this point. The initial capacity
    // of 14 is only a starting size.
    m_TransientsPercent = new HashMap<String, Element<Integer>>(14);
    if (createElements) {
    	createElements();
    }
  }
  
  @Override
  public String getDisplayName() {
      return Bundle.Device_Transient();
  }

  /**
   * Builds a Hashstring out of the parameters.
   * 
   * @param value
   *          The value.
   * @param transType
   *          The transient type.
   * @param input
   *          The input.
   * @return A Hashstring built by the name-strings of the parameters.
   */
  private static String getHashString(Values value,
                                      TransientType transType,
                                      Input input) {
    // The three names are joined without a separator. For example, value A, type B and input C
    // give "ABC". This equals the suffix of the element names built in createElements.
    return value.name() + transType.name() + input.name();
  }

  /** {@inheritDoc} */
  @Override
  public Element<TransientMode> getTransientMode(Values value,
                                                 TransientType trnsType,
                                                 Input input) {
    // Returns null for a combination that createElements did not build.
    return m_TransientsMode.get(getHashString(value, trnsType, input));
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getTransientPercent(Values value,
                                              TransientType trnsType,
                                              Input input) {
    return m_TransientsPercent.get(getHashString(value, trnsType, input));
  }
  
  /**
   * Creates the mode and percentage elements for every transient value,
   * transient type and input.
   */
  protected void createElements() {
	// Builds one mode element and one percent element per combination. The types may differ per
	// value; for example, 2 values with 3 types each and 4 inputs give 24 of each. This runs from
	// the constructor, so the three getters must not depend on subclass fields.
	for (Values value : getTransientValues()) {
	  for (TransientType transType : getTransientTypes(value)) {
	    for (Input inp : getInputs()) {
	      String propSuffix = value.name() + transType.name()
	           + inp.name();
	      Element<TransientMode> eleMode =
	          new Element<TransientMode>("TRANSIENT_MODE"
	           + propSuffix, getPropertyChangeSupport());
	      String hash = getHashString(value, transType, inp);
	      m_TransientsMode.put(hash, eleMode);
	      putElement(eleMode);
	      Element<Integer> elePercent =
	          new Element<Integer>("TRANSIENT_PERCENT"
	           + propSuffix, getPropertyChangeSupport());
	      m_TransientsPercent.put(hash, elePercent);
	      putElement(elePercent);
	    }
	  }
	}
  }
  
 
  private String getSaveID() {
    return "Device_Transient";
  }
  
  /** {@inheritDoc} */
  @Override
  public void loadConfig(IConfigReader reader,List<Message> errList) {
    // These loops must walk the same combinations as createElements, or the getters hand null
    // elements to the reader.
    for (Values value : getTransientValues()) {
      for (TransientType transType : getTransientTypes(value)) {
        for (Input inp : getInputs()) {
          reader.loadEnumElement(getSaveID(),
              getTransientMode(value, transType, inp),
              TransientMode.class);
          reader.loadIntegerElement(getSaveID(),
              getTransientPercent(value, transType, inp));
        }
      }
    }
  }

  /**{@inheritDoc} */
  @Override
  public void saveConfig(IConfigWriter writer) {
    for (Values value : getTransientValues()) {
      for (TransientType transType : getTransientTypes(value)) {
        for (Input inp : getInputs()) {
          writer.saveEnumElement(getSaveID(),
              getTransientMode(value, transType, inp));
          writer.saveIntegerElement(getSaveID(),
              getTransientPercent(value, transType, inp));
        }
      }
    }
  }
}
