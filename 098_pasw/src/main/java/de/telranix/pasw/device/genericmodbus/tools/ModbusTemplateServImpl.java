/*
 * After a database import, passes the map of device ids to the project's ModbusTemplateConfig so
 * that it can finish the import.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.database.IDevIdConverter;

import java.util.Map;

import org.netbeans.api.project.Project;

public class ModbusTemplateServImpl implements IDevIdConverter
{

    @Override
    public void finishImport(final Project project, final Map<Integer, Integer> devIds)
    {
        ModbusTemplateConfig templateCnfg = project.getLookup().lookup(ModbusTemplateConfig.class);
        templateCnfg.finishDBImport(devIds);
    }
}
