/*
 * Wraps a device record with a transmission status and an optional list of integers, and notifies
 * registered change listeners when the status actually changes. The list is copied on the way in
 * and handed out read-only, so callers cannot alter the stored values.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.util.ChangeSupport;

public class DeviceInformationHolder
{
  public static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";

  private TransmissionStatus m_TransmitStatus = TransmissionStatus.UNKNOWN;
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
  private final DeviceInformation m_DeviceInformation;
  /**
   * Empty when no list was given; never null after construction.
   */
  private Optional<List<Integer>> m_Jasics;

  public DeviceInformationHolder(DeviceInformation devCont)
  {
    this(devCont, null);
  }

  public DeviceInformationHolder(DeviceInformation devCont, List<Integer> jasics)
  {
    m_DeviceInformation = devCont;
    setJasicsInternal(jasics);
  }

  public void addChangeListener(ChangeListener listener)
  {
    m_ChangeSupport.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    m_ChangeSupport.removeChangeListener(listener);
  }

  public String getDeviceName()
  {
    return m_DeviceInformation.getDisplayName();
  }

  public DeviceInformation getDeviceInformation()
  {
    return m_DeviceInformation;
  }

  public Optional<List<Integer>> getJasics()
  {
    // A view returned earlier keeps showing the old list after setJasics, because setJasics
    // replaces the stored copy rather than changing it.
    return m_Jasics.map(jasList -> Collections.unmodifiableList(jasList));
  }

  public void setJasics(List<Integer> jasics)
  {
    setJasicsInternal(jasics);
  }

  private void setJasicsInternal(List<Integer> jasics)
  {
    m_Jasics = Optional.ofNullable(jasics).map(jasicList -> new ArrayList<>(jasicList));
  }

  public String getProjectName()
  {
    // Relies on the device's lookup containing a project; the project's directory name serves as
    // the project name.
    final Project project = m_DeviceInformation.getDevice().getLookup()
                                                    .lookup(Project.class);
    return project.getProjectDirectory().getName();
  }

  /** Fires a change to the listeners if the status differs from the current one */
  public void setTransmissionStatus(TransmissionStatus status)
  {
    TransmissionStatus oldstatus = m_TransmitStatus;
    m_TransmitStatus = status;
    // Setting the same status again fires nothing, so listeners only hear of real transitions,
    // such as UNKNOWN changing to another value.
    if(!oldstatus.equals(m_TransmitStatus))
    {
      m_ChangeSupport.fireChange();
    }
  }

  public TransmissionStatus getTransmissionStatus()
  {
    return m_TransmitStatus;
  }
}
