/*
 * Wraps a template data object for a combobox and keeps the XML template it came from. The shown
 * text comes from the profile name, while equality and hash code use only the XML template's name.
 * So two wrappers around different data objects whose templates share a name count as the same
 * entry.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

/**
 * Wrapper Klasse für ein Template für die Combobox
 */
public class ModbusTemplateWrapper
{
  private final ModbusTemplateDataObject m_TemplateDObj;
  /**
   * Read once in the constructor from the data object's template data; it stays null when the
   * wrapper stands for no template.
   */
  private final Xmlmodbustemplate m_Template;
  
  public ModbusTemplateWrapper(ModbusTemplateDataObject templateDObj)
  {
    if (templateDObj == null) {
      m_Template = null;
    } else {
      m_Template = templateDObj.getTemplateData().getOrigTemplate();
    }
    m_TemplateDObj = templateDObj;
  }

  public Xmlmodbustemplate getXMLModbusTemplate() {
    return m_Template;
  }

  public ModbusTemplateDataObject getModbusTemplateDObj() {
    return m_TemplateDObj;
  }

  @Override
  public String toString()
  {
    return m_TemplateDObj != null ? m_TemplateDObj.getProfileName() : "";
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean result = obj != null;
    result = result && getClass() == obj.getClass();
    ModbusTemplateWrapper other = (ModbusTemplateWrapper) obj;
    // Two wrappers without a template are equal, so an empty entry matches another empty entry.
    if (result && m_Template == null) {
      result = other.getXMLModbusTemplate() == null;
    } else if (result){
      Xmlmodbustemplate othertemplate = other.getXMLModbusTemplate();
      result = othertemplate != null && m_Template.getName().equals(othertemplate.getName());
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    int hash = 5;
    // A null template or null name adds 0, which keeps the hash consistent with equals treating
    // such wrappers alike.
    hash = 53 * hash + (m_Template != null && m_Template.getName() != null ? m_Template.getName().hashCode() : 0);
    return hash;
  }
  
}
