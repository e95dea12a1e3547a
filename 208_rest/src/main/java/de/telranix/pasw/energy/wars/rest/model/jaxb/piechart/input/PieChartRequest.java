/*
 * Carries a pie chart request as a list of DeviceCommonIValue entries plus a period string. With
 * PROPERTY access, JAXB binds the getter/setter pairs rather than the fields.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class PieChartRequest {

  private List<DeviceCommonIValue> m_Devices;

  /**
   * Kept as a raw string. No format is checked here, so any parsing happens wherever it is read.
   */
  private String m_Period;
  
  /**
   * @return the m_devices
   */
  public List<DeviceCommonIValue> getDevices() {
    return m_Devices;
  }

  /**
   * @param devices the devices to set
   */
  public void setDevices(List<DeviceCommonIValue> devices) {
    this.m_Devices = devices;
  }

  /**
   * @return the m_Period
   */
  public String getPeriod() {
    return m_Period;
  }

  /**
   * @param period the period to set
   */
  public void setPeriod(String period) {
    this.m_Period = period;
  }

  @Override
  public String toString() {
    return "PieChartRequest{" + "m_devices=" + m_Devices + ", m_Period=" + m_Period + '}';
  }
  

}
