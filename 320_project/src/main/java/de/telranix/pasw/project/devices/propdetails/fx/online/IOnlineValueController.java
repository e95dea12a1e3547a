/*
 * Contract for a live-value source tied to one device and one value: callers enable and disable
 * it, listen for PROP_CURRENT_VALUE and PROP_ERROR changes, and then read getCurrentValue and
 * isError.
 */
package de.telranix.pasw.project.devices.propdetails.fx.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;

import org.netbeans.api.project.Project;

public interface IOnlineValueController {

  public final static String PROP_ERROR = "error";
  public final static String PROP_CURRENT_VALUE = "currentValue";

  //<editor-fold defaultstate="collapsed" desc="delegates">
  public Project getProject();

  public DeviceInformation getDeviceInfo();

  public IValue getValue();

  public float getCurrentValue();

  public boolean isError();

  public void enable();

  public void disable();

  public void addPropertyChangeListener(PropertyChangeListener pcl);

  public void removePropertyChangeListener(PropertyChangeListener pcl);
  //</editor-fold>
}
