package de.telranix.pasw.database.server;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.impl.base.tools.ValueTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * A pojo holding a device id, a value type and a timebase of an online value
 */
public class ActiveOnlineValue implements Cloneable, Comparable<ActiveOnlineValue> {

  public static final String PROP_ID = "id";
  public static final String PROP_DEVICEID = "deviceId";
  public static final String PROP_TYPE = "type";
  public static final String PROP_VALUETYPE = "valuetype";
  public static final String PROP_TIMEBASE = "timebase";
  /**
   * Marks that no explicit value type was set. getValueType then derives one from the numeric
   * type.
   */
  private static final ValueType UNKNOWN_VALUETYPE = ValueType.valueOf(Values.Unknown, Types.Overall);
  private PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);
  /**
   * -1 marks a field that was not set yet.
   */
  private int m_Id = -1;
  private int m_DeviceId = -1;
  private int m_Type = -1;
  private int m_Timebase = -1;
  private ValueType m_ValueType = UNKNOWN_VALUETYPE;

  public int getTimebase() {
    return m_Timebase;
  }

  public void setTimebase(int timebase) {
    int oldTimebase = m_Timebase;
    m_Timebase = timebase;
    // PropertyChangeSupport fires no event when the old and new values are equal.
    m_PropSupport.firePropertyChange(PROP_TIMEBASE, oldTimebase, timebase);
  }

  /**
   * Get the the type of this ActiveOnlineValue
   * If this ActiveOnlineValue does not defines the value type, a standard type is used
   * @return the value type
   */
  public ValueType getValueType() {
    // Falls back on the numeric type when no value type was set or copied in.
    return (UNKNOWN_VALUETYPE.equals(m_ValueType)) ? ValueType.valueOf(m_Type) : m_ValueType;
  }

  /**
   * Set the value type
   * @param vt non-null if possible; no {@link #UNKNOWN_VALUETYPE}.
   * @see #getValueType()
   */
  public void setValueType(ValueType vt) {
    this.m_ValueType = vt;
  }

  /**
   * Setup the value type based upon the the device connected
   * @param dev non-null
   */
  public void setupValueType(DeviceInformation dev) {
    // Checked only when assertions are enabled. Callers must stay off the Swing event thread.
    assert !SwingUtilities.isEventDispatchThread() : "No EDT here!";
    int regOld = m_ValueType.getRegisterNumber();
    // Always derived from m_Type, replacing any value type set before. Set the type first.
    m_ValueType = ValueTools.translateValueType(dev.getDevice(), ValueType.valueOf(m_Type));
    // Listeners get register numbers, not ValueType objects, as old and new values.
    m_PropSupport.firePropertyChange(PROP_VALUETYPE, regOld, m_ValueType.getRegisterNumber());
  }

  public int getType() {
    return m_Type;
  }

  public void setType(int type) {
    int oldType = m_Type;
    m_Type = type;
    m_PropSupport.firePropertyChange(PROP_TYPE, oldType, type);
  }

  public int getDeviceId() {
    return m_DeviceId;
  }

  public void setDeviceId(int deviceId) {
    int oldDeviceId = m_DeviceId;
    m_DeviceId = deviceId;
    m_PropSupport.firePropertyChange(PROP_DEVICEID, oldDeviceId, deviceId);
  }

  public int getId() {
    return m_Id;
  }

  public void setId(int newId) {
    int oldId = m_Id;
    m_Id = newId;
    m_PropSupport.firePropertyChange(PROP_ID, oldId, newId);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PropSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PropSupport.removePropertyChangeListener(listener);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    ActiveOnlineValue copy = (ActiveOnlineValue) super.clone();
    copy.m_PropSupport = new PropertyChangeSupport(copy);
    return copy;
  }

  /**
   * Checks whether to ActiveOnlineValues have a matching type or not
   * @param obj the object to compare with
   * @return true if type, timebase and the device id matches
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this.getClass() != obj.getClass()) {
      return false;
    }
    final ActiveOnlineValue other = (ActiveOnlineValue) obj;
    if (this.m_DeviceId != other.m_DeviceId) {
      return false;
    }
    if (this.m_Type != other.m_Type) {
      return false;
    }
    if (this.m_Timebase != other.m_Timebase) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals. Keep both in step.
    int hash = 7;
    hash = 41 * hash + this.m_DeviceId;
    hash = 41 * hash + this.m_Type;
    hash = 41 * hash + this.m_Timebase;
    return hash;
  }

  /**
   * Copy the ActiveOnlineValue property from the value store in newaov
   *
   * @param newaov not null
   */
  public void copyFrom(ActiveOnlineValue newaov) {
    setDeviceId(newaov.m_DeviceId);
    setTimebase(newaov.m_Timebase);
    setType(newaov.m_Type);
    setValueType(newaov.m_ValueType);
  }

  @Override
  public int compareTo(ActiveOnlineValue other) {    
    int result = m_Id - other.m_Id;
    if (result == 0) {
      result = m_DeviceId - other.m_DeviceId;
    }
    if (result == 0) {
      result = m_Type - other.m_Type;
    }
    if (result == 0) {
      result = m_Timebase - other.m_Timebase;
    }
      
    return result;
  }

  @Override
  public String toString() {
    return "ActiveOnlineValue{" + "m_Id=" + m_Id + ", m_DeviceId=" + m_DeviceId + ", m_Type=" + m_Type + ", m_Timebase=" + m_Timebase + '}';
  }
  

}
