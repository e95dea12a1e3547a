/*
 * Static helpers that obtain a firmware upgrader for a module and gather the firmware files needed
 * by all modules.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UpgradeFileTools
{

    private UpgradeFileTools()
    {
    }

    /**
     * Returns null when the module or its helper is null; otherwise it returns whatever
     * createFirmwareUpgrader produces.
     */
    public static IFirmwareUpgrader getFWUpgrader(Modules module)
    {
        return ((module != null)
                && (module.getModuleHelper() != null))
                ? module.getModuleHelper().createFirmwareUpgrader()
                : null;
    }

    /**
     * Walks every Modules constant in declaration order and concatenates each upgrader's firmware
     * files. Duplicates are kept, and modules without an upgrader add nothing.
     */
    public static Collection<IImagefileType> createImagefileList()
    {
        List<IImagefileType> neededfiles = new ArrayList<>(1);
        for( Modules module : Modules.values() )
        {
            IFirmwareUpgrader upgrader = getFWUpgrader( module );
            if(upgrader != null)
            {
                neededfiles.addAll( upgrader.getFirmwareFiles() );
            }
        }
        return neededfiles;
    }
}
