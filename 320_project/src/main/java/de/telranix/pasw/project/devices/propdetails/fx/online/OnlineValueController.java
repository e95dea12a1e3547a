/*
 * Base for live-value controllers, holding the shared state: the project, the device information,
 * the device-tagged value, the latest reading and an error flag. Subclasses decide when to start
 * and stop reading through triggerRecalc, and report results through setCurrentValue and setError,
 * which notify registered listeners.
 */
package de.telranix.pasw.project.devices.propdetails.fx.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

abstract public class OnlineValueController implements IOnlineValueController {

  private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
  /**
   * Marker for an unknown value; isValueTypeValid rejects it.
   */
  private static final IValue UNKOWN_VALUE = ValueBuilder.of(Common.Unknown).type(Type.Overall).build();
  protected final AtomicBoolean m_IsDisplayed = new AtomicBoolean(false);
  /**
   * NaN stands for no reading.
   */
  private float m_CurrentValue = Float.NaN;
  private final AtomicBoolean m_Error = new AtomicBoolean();
  private final Project m_Project;
  private final DeviceInformation m_DeviceInfo;
  private final IValue m_IValue;

  public OnlineValueController(Project project, DeviceDataObject dObj, IValue iValue) {
    this.m_DeviceInfo = dObj.getLookup().lookup(DeviceInformation.class);
    this.m_Project = dObj.getLookup().lookup(Project.class);
    // map reads m_DeviceInfo, so the device information must be assigned before this line.
    m_IValue = map(iValue);
  }
  
  abstract void triggerRecalc();

  @Override
  public Project getProject() {
    return m_Project;
  }

  @Override
  public DeviceInformation getDeviceInfo() {
    return m_DeviceInfo;
  }

  @Override
  public IValue getValue() {
    return m_IValue;
  }

  /**
   * Returns false for null and for a value equal to the unknown marker, true otherwise.
   */
  protected static boolean isValueTypeValid(final IValue valueType) {
    return valueType == null ? false : !UNKOWN_VALUE.equals(valueType);
  }

  /**
   * Tags the value with the device unless it already carries a device tag.
   */
  private IValue map(final IValue valueTypeGeneric) {
    IDevice device = m_DeviceInfo.getDevice();
    final IValue valueTypeTagged;
    Optional<IDeviceTag> devTag = valueTypeGeneric.lookup(IDeviceTag.class);
    // A value that already carries a device tag is kept as given, and so is any value when the
    // device is not loaded. Otherwise a copy is built, tagged with a tag from the global device
    // tag factory.
    if (!devTag.isPresent() && device != null) {
      IDeviceTag devtag = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(device);
      valueTypeTagged = ValueBuilder.of(valueTypeGeneric).tagged(devtag).build();
    } else {
      valueTypeTagged = valueTypeGeneric;
    }
    return valueTypeTagged;
  }

  @Override
  public float getCurrentValue() {
    return m_CurrentValue;
  }

  @Override
  public boolean isError() {
    return m_Error.get();
  }

  public void setErrorFromOutside(final boolean error) {
    setError(error);
  }

  public void setError(final boolean error) {
    boolean old = m_Error.get();
    m_Error.set(error);
    // PropertyChangeSupport skips equal old and new values, so setting the same flag twice
    // notifies only once.
    m_PCS.firePropertyChange(IOnlineValueController.PROP_ERROR, old, error);
  }

  public void setCurrentValue(float newValue) {
    float oldvalue = m_CurrentValue;
    m_CurrentValue = newValue;
    // The floats are boxed, and Float.equals treats NaN as equal to NaN, so a NaN after NaN fires
    // no event, while any other change does.
    m_PCS.firePropertyChange(IOnlineValueController.PROP_CURRENT_VALUE, oldvalue, newValue);
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    m_PCS.addPropertyChangeListener(pcl);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    m_PCS.removePropertyChangeListener(pcl);
  }
}
