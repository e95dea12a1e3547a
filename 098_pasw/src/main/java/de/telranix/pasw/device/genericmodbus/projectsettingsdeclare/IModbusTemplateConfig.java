/*
 * Declares the operations a Modbus template configuration offers: creating or appending templates
 * as NetBeans DataObjects, saving and removing Xmlmodbustemplate objects, listing templates,
 * template data objects and profile names, and reading or setting the template assigned to a
 * device. Several of these methods declare IOException.
 */
package de.telranix.pasw.device.genericmodbus.projectsettingsdeclare;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.openide.loaders.DataObject;

/**
 * Erfasst alle zur Konfiguration der Modbus-Vorlagen notwendigen Methoden.
 */
public interface IModbusTemplateConfig {

    DataObject addNewTemplate() throws IOException;
    /**
     * Unlike addNewTemplate, this takes an existing Xmlmodbustemplate as input; both return the
     * resulting DataObject.
     */
    DataObject appendNewTemplate(Xmlmodbustemplate template) throws IOException;

    void saveModbusTemplate(Xmlmodbustemplate vorlage) throws IOException;
    void removeModbusTemplate(Xmlmodbustemplate modbustemplate) throws IOException;

    List<Xmlmodbustemplate> getModbusTemplates();
    Set<ModbusTemplateDataObject> getAvailTemplates();

    Collection<String> getProfileNames();

    /**
     * Returns the DeviceInformation entries that the implementation relates to the given template.
     */
    List<DeviceInformation> checkAssignment(Xmlmodbustemplate modbusTemplate);

    void setDeviceTemplate(DeviceInformation devinfo, Xmlmodbustemplate modbusTemplate) throws IOException;

    Xmlmodbustemplate getDeviceTemplate(DeviceInformation devinfo);
}
