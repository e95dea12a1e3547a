/*
 * Holds the configuration of one device recording as six observable elements: time base, recording
 * type, recorded values, value types, activation and external sync. Each element is created with
 * the base class's property change support and handed to the base class. The recording listens to
 * its own recorded-values element and flags a failure there when samples are mixed with other
 * values. Clone gives the copy its own copy of each element. Equality and hashing look only at
 * those six elements, not at the recording or group name.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.device.configuration.recording.Activation;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;
import de.telranix.pasw.device.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Recording extends BaseRecording implements Cloneable, PropertyChangeListener {

  private Element<Integer> m_TimeBase;
  private Element<RecordingType> m_RecordingType;
  private Element<Set<RecordedValues>> m_RecordedValues;
  private Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;
  private Element <Boolean> m_External;
  private Element <Activation> m_Activation;
  /**
   * These are the values offered as choices, and the set includes Smp even though the default
   * selection in the constructor leaves it out.
   */
  private static final Set<RecordedValues> RECORDED_VALUES =
      EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min, RecordedValues.Smp);
  /**
   * EnumSet.range includes both ends, so Always, Comparator8 and every constant declared between
   * them are supported.
   */
  private static final Set<Activation> ACTIVATIONS =
      EnumSet.range(Activation.Always, Activation.Comparator8);

  /**
   * Plain fields outside the element set, so they raise no change events and take no part in
   * equals or hashCode.
   */
  private String m_RecordingName = null;
  private String m_GroupName = null;
  
  private final static int MAX_VALUES_COUNT = 100;

  /**
   * Constructor for a recording
   */
  public Recording() {
    
    // Every element shares the base class's property change support, so its changes reach
    // listeners registered on this recording.
    m_TimeBase = new Element<Integer>("REC.TIMEBASE", getPropertyChangeSupport());
    putElement(m_TimeBase);
    m_TimeBase.setDefaultValue(600);

    m_RecordingType = new Element<RecordingType>("REC.RECTYPES", getPropertyChangeSupport());
    putElement(m_RecordingType);
    m_RecordingType.setDefaultValue(RecordingType.ValuesOverTime);

    m_RecordedValues = new Element<Set<RecordedValues>>("REC.VALUES",getPropertyChangeSupport());
    putElement(m_RecordedValues);
    // Registering this object makes propertyChange check the Smp rule again on every change of the
    // recorded values.
    m_RecordedValues.addPropertyChangeListener(this);
    m_RecordedValues.setDefaultValue(EnumSet.of(RecordedValues.Avg,RecordedValues.Max,RecordedValues.Min));
    
    m_ValueTypes = new Element<IUniqueOrderedCollection<ValueType>>("REC.VALUETYPES", getPropertyChangeSupport());
    putElement(m_ValueTypes);
    m_ValueTypes.setDefaultValue(new UniqueOrderedCollection<ValueType>());
    
    m_Activation = new Element<Activation>("REC.ACTIVATED", getPropertyChangeSupport());
    m_Activation.setDefaultValue(Activation.Always);
    putElement(m_Activation);
    
    m_External = new Element<Boolean>("REC.EXTSYNC", getPropertyChangeSupport());    
    m_External.setDefaultValue(false);
    putElement(m_External);
  }

  @Override
  public Element<IUniqueOrderedCollection<ValueType>> getValueTypes() {
    return m_ValueTypes;
  }
 
  @Override
  public Element<Integer> getTimebase() {
    return m_TimeBase;
  }

  @Override
  public Element<RecordingType> getType() {
    return m_RecordingType;
  }

  @Override
  public Element<Set<RecordedValues>> getRecordedValues() {
    return m_RecordedValues;
  }

  public boolean validate(IConfigurationItem recorder) {
    return true;
  }

  public String getRecordingName() {
    return m_RecordingName;
  }

  public void setRecordingName(String recordingName) {
    m_RecordingName = recordingName;
  }

  public String getGroupName() {
    return m_GroupName;
  }

  public void setGroupName(String groupName) {
    m_GroupName = groupName;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Recording clone() throws CloneNotSupportedException {
    // super.clone copies only the element references, so without the clones below the copy and the
    // original would share and change the same elements.
    Recording clone = (Recording) super.clone();
    clone.m_RecordedValues = m_RecordedValues.clone();
    // Registers the copy as listener so that the Smp check runs against the copy's own
    // recorded-values element.
    clone.m_RecordedValues.addPropertyChangeListener(clone);
    clone.m_RecordingType = m_RecordingType.clone();
    clone.m_TimeBase = m_TimeBase.clone();
    clone.m_ValueTypes = m_ValueTypes.clone();
    clone.m_Activation = m_Activation.clone();
    clone.m_External = m_External.clone();
    return clone;
  }
  
  @Override
  public int hashCode() {
    // XOR of the same six element hashes that equals compares, so equal recordings get equal hash
    // codes.
    return m_RecordedValues.hashCode() ^ m_RecordingType.hashCode() ^ m_TimeBase.hashCode()  
        ^ m_ValueTypes.hashCode() ^ m_Activation.hashCode() ^  m_External.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    result &= (o != null);
    // The && keeps o.getClass() from running when o is null, and the exact class match means an
    // instance of a subclass is never equal.
    result &= result && (getClass() == o.getClass());
    if (result) {
      if (this == o)
        return true;
      Recording other = (Recording) o;

      result &= (m_RecordedValues).equals(other.m_RecordedValues);
      result &= (m_RecordingType).equals(other.m_RecordingType);
      result &= (m_TimeBase).equals(other.m_TimeBase);

      result &= (m_ValueTypes).equals(other.m_ValueTypes);
      result &= (m_Activation).equals(other.m_Activation);
      result &= (m_External).equals(other.m_External);
    }
    return result;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Samples cannot be combined with other recorded values
    if (m_RecordedValues.getValue() != null && 
        m_RecordedValues.getValue().contains(RecordedValues.Smp)) {
      // With {Smp, Avg} the size is 2 and the element is marked failed. With {Smp} alone, a set
      // without Smp, or no value at all, any earlier failure is cleared.
      if (m_RecordedValues.getValue().size()>1) {
        m_RecordedValues.setFailure(true,"can not mix SMP and other");
      } else {
        m_RecordedValues.resetFailure();
      }
    } else {
      m_RecordedValues.resetFailure();
    }
  }

  /**
   * Returns the fixed limit of 100, whatever the current configuration holds.
   */
  public int getMaxRecordedValues() {
    return MAX_VALUES_COUNT;
  }

  public Set<RecordedValues> getSupportedRecordedValues() {
    return RECORDED_VALUES;
  }

  @Override
  public Element<Activation> getActivation() {
    return m_Activation;
  }

  @Override
  public Element<Boolean> getExternalSynchronized() {
    return m_External;
  }

  public Set<Activation> getSupportedActivations() {
    return ACTIVATIONS; 
  }

  /**
   * No timebase flag element exists, so callers get null here.
   */
  public Element<TimebaseFlag> getTimebaseFlag() {
    return null;
  }
  
  public Set<TimebaseFlag> getSupportedTimebaseFlags() {
    // Die Aufnahmenkonfiguration Wertezuweisung unterstützt keine Timebase Flags.
    return Collections.emptySet();
  }

  public void loadConfig(IConfigReader reader, List<Message> messages) {
  }

  public void saveConfig(IConfigWriter writer) {
  }
}
