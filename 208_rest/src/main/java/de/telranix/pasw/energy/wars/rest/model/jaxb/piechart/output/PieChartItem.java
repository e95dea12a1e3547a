package de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class PieChartItem {
   
  private String m_Description;
  
  /**
   * Unlike the online values, the value is a boxed Double. It may be null and is then left out of
   * the output instead of being sent as 0.
   */
  private Double m_Value;

  private String m_Text;

  /**
   * The device name accessors take part in JAXB binding like the others and yield a deviceName
   * element.
   */
  private String m_DeviceName;

  public String getDeviceName() {
    return m_DeviceName;
  }

  public void setDeviceName(String deviceName) {
    this.m_DeviceName = deviceName;
  }
  
  /**
   * @return the description
   */
  public String getDescription() {
    return m_Description;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description) {
    this.m_Description = description;
  }

  /**
   * @return the value
   */
  public Double getValue() {
    return m_Value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(Double value) {
    this.m_Value = value;
  }

  /**
   * @return the text which contains the energy and percentage of the energy type
   */
  public String getText() {
    return m_Text;
  }

  /**
   * @param Text the Text to set
   */
  public void setText(String Text) {
    this.m_Text = Text;
  }

  @Override
  public String toString() {
    return "PieChartItem{" + "m_Description=" + m_Description + ", value=" + m_Value + ", m_Text=" + m_Text + ", m_DeviceName=" + m_DeviceName + '}';
  }

  
}
