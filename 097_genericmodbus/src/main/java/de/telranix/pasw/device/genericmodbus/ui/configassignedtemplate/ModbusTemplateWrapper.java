/*
 * Wraps a template, possibly null, as a combo-box item: toString gives the template's name, or
 * null for the empty entry. Equality and hash depend only on that name, so a fresh wrapper around
 * another object with the same name finds the existing entry in a combo model.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

public class ModbusTemplateWrapper {

    private final Xmlmodbustemplate m_Template;

    /* ### Constructors ### */

    public ModbusTemplateWrapper(final Xmlmodbustemplate template) {
        m_Template = template;
    }

    /* ### Overridden methods ### */
    @Override
    public String toString() {
        String result = null;

        if (m_Template != null) {
            result = m_Template.getName();
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {

        boolean result;

        if (obj == null || getClass() != obj.getClass()) {
            result = false;
        } else {
            final ModbusTemplateWrapper other = (ModbusTemplateWrapper) obj;

            if (m_Template == null) {
                if (other.m_Template == null) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (other.m_Template == null) {
                result = false;
            } else {
                // Two templates with the same name count as equal even when they are different
                // objects.
                result = m_Template.getName().equals(other.m_Template.getName());
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Hashes only the name, matching equals; a null template or null name contributes 0.
        hash = 53 * hash + (this.m_Template != null && this.m_Template.getName() != null ? this.m_Template.getName().hashCode() : 0);
        return hash;
    }

    /* ### Methods ### */
    public Xmlmodbustemplate getXMLModbusTemplate() {
        return m_Template;
    }
}
