/*
 * Builds a UMG801NodeTree of the devices that depend on a root device and exposes it as JSON. The
 * constructor roots the tree at the root's device and walks dependants recursively through
 * Helpers.getDependingIDevices, adding each one under the device it depends on.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

import org.netbeans.api.project.Project;

public class UMG801DependencyScanner
{

    final UMG801NodeTree nt;

    public UMG801DependencyScanner(DeviceInformation root) throws StorageException
    {
        nt = new UMG801NodeTree( root.getDevice() );
        stepThroughDepedencies( root, 0 );

    }

    public String toJSON()
    {
        return nt.toJSON();
    }

    private void stepThroughDepedencies(DeviceInformation dev,int depth) throws  StorageException
    {
        //find depending devices.
        final List<IDevice> dependingDevices = Helpers.getDependingIDevices( dev.getLookup().lookup( Project.class ), dev );

        if( dependingDevices.isEmpty() )
            return;

        for(IDevice f:dependingDevices)
        {
            // A dependant without a DeviceInformation in its lookup is still added to the tree but
            // is not descended into.
            DeviceInformation devInfo = f.getLookup().lookup( DeviceInformation.class );
           nt.addNode(f, dev.getDevice(), true);    
            
           // The dependant's own dependants are fetched here only to decide whether to recurse,
           // and the recursive call fetches them again.
           final List<IDevice> dependingChildDevices = devInfo == null ? null : Helpers.getDependingIDevices( devInfo.getLookup().lookup( Project.class ), devInfo );
            if( dependingChildDevices != null && !dependingChildDevices.isEmpty() )
            {
                stepThroughDepedencies(devInfo,depth+1);
            }

        }
    }
}
