/*
 * Groups the Modbus and variables resource info for an app as a JAXB root element named jasicInfo,
 * exposed through the modbus and variables accessor pairs; Lombok generates equals, hashCode and
 * toString for it.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos;

import de.telranix.pasw.gema.core.app.api.model.ModbusResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@XmlRootElement(name = "jasicInfo")
@XmlAccessorType(XmlAccessType.PROPERTY)
@EqualsAndHashCode
@ToString
public class JasicInfo  {

  /**
   * Read and written through getModbus and setModbus even though the field has a different name.
   */
  private ModbusResourceInfo m_ModbusAddress;

  private VariablesResourceInfo m_variablesResourceInfo;

  public ModbusResourceInfo getModbus() {
    return m_ModbusAddress;
  }

  public void setModbus(ModbusResourceInfo pValue) {
    this.m_ModbusAddress = pValue;
  }

  public VariablesResourceInfo getVariables() {
    return m_variablesResourceInfo;
  }

  public void setVariables(VariablesResourceInfo pValue) {
    this.m_variablesResourceInfo = pValue;
  }
}
