/*
 * Wraps the PieChartItem list sent back for a pie chart. JAXB binds it through getData and
 * setData, and the list stays null until set.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class PieChartResponse {
  
  private List<PieChartItem> m_Data;

  /**
   * @return m_Data
   */
  public List<PieChartItem> getData() {
    return m_Data;
  }

  /**
   * @param Data to set
   */
  public void setData(List<PieChartItem> Data) {
    this.m_Data = Data;
  }

  @Override
  public String toString() {
    return "PieChartResponse{" + "m_Data=" + m_Data + '}';
  }

  
}
