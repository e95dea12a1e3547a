/*
 * Pushes a device's server ID and AutoSync flag down its tree of dependent submodules. The
 * device's lookup supplies an IDeviceDependencyDescription. Each depending device that carries the
 * submodule trait takes the server ID and the parent's AutoSync, and the walk descends into it
 * unless it is marked as a leaf. A dependent without the submodule trait is skipped together with
 * everything below it.
 */
package de.telranix.pasw.project.base.helpers;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsLeafDevice;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.util.List;
import java.util.Optional;

public class DependentDeviceHelper {
    
    
    /**
     * Überträgt Server-ID und AutoSync rekursiv auf alle abhängigen Submodul-Geräte.
     * Ohne IDeviceDependencyDescription im Lookup passiert nichts.
     * 
     * @param devInfo DeviceInformation
     * @param serverId int
     */
    public static void takeOverDependentDevices( DeviceInformation devInfo, int serverId)
    {
        Optional<IDeviceDependencyDescription> ddd = Optional.ofNullable( devInfo.getDevice().getLookup().lookup( IDeviceDependencyDescription.class )  );

        ddd.ifPresent( d -> 
        {
            List<IDevice> dependingDevices = d.getDependingDevices();
            dependingDevices.forEach( ( IDevice iDevice ) -> {
                DeviceInformation deviceInformation = iDevice.getLookup().lookup( DeviceInformation.class );
                // Also false when the DeviceInformation has no device.
                if (isSubModule( deviceInformation )) {
                        deviceInformation.setServerID( serverId );
                        // Copies the direct parent's AutoSync, which was itself just copied from
                        // above. Example: root A has AutoSync true, B is a submodule of A and C a
                        // submodule of B. B gets true, then C gets B's new value, true.
                        deviceInformation.setAutoSync( devInfo.getAutoSync() );
                        // Leaf submodules end the descent, so their dependency description is
                        // never looked up.
                        if (!isSubModuleLeaf( deviceInformation )) {
                            takeOverDependentDevices( deviceInformation,serverId );
                        }
                }
            } );
            
        });
    }
    
    private static boolean isSubModule( DeviceInformation devInfo ) {
        return devInfo.getDevice() != null
                && (devInfo.getDevice().getLookup().lookup( IIsSubmoduleDevice.class ) != null);
    }
    
    private static boolean isSubModuleLeaf( DeviceInformation devInfo ) {
        return devInfo.getDevice() != null
                && (devInfo.getDevice().getLookup().lookup( IIsLeafDevice.class ) != null);
    }
    
    
    
}
