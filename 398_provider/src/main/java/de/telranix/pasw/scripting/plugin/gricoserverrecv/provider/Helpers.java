/*
 * Static lookups over the device and server databases. A device can be found by id either through
 * an IDatabase or through a project's IDBDeviceManager; both scan linearly and return the first
 * match or null. A master's depending devices are those whose connection type is an
 * IConnectionTypeParentDevice with the master's id as parent, returned as IDevice or as
 * DeviceInformation. Servers come from the project's IDatabaseManager, and lookupServer picks the
 * first server whose name contains a given serial.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class Helpers 
{
    /**
     * A StorageException is printed and treated as not found, so null means either a missing id or
     * a read failure.
     */
    public static DeviceInformation getDevice(IDatabase db,int deviceID) 
    {
         try {
             List<DeviceInformation> devices = db.getDevices();
             for (DeviceInformation d : devices) 
             {
                 if (d.getDeviceId() == deviceID) 
                 {
                     return d;
                 }
             }
         } catch (StorageException ex) 
         {
             Exceptions.printStackTrace(ex);
         }
         return null;
    }
    
    public static List<IDevice> getDependingIDevices(Project p,DeviceInformation masterDevice) throws StorageException
    {
      
        List<IDevice> dependingDevices = new ArrayList<>();
        // The project's lookup must provide an IDBDeviceManager; otherwise lookup returns null and
        // the next call fails.
        IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);
        devMan.getDevices().forEach(device -> {
            IConnectionType childConnectionType = device.getDevice().getConnectionType();
            if (childConnectionType instanceof IConnectionTypeParentDevice) 
            {
                IConnectionTypeParentDevice childConnectionTypeParent = (IConnectionTypeParentDevice) childConnectionType;
                    int parentId = childConnectionTypeParent.getParentId();
                    // Only direct children count. If device 7 has parent 3 and device 9 has parent
                    // 7, master 3 yields only device 7.
                    if (parentId == masterDevice.getDeviceId()) 
                    {
                        dependingDevices.add(device.getDevice());
                    }
            }
                     
        });
        return dependingDevices;
    }
    /**
     * Same filter as getDependingIDevices, but it keeps the DeviceInformation entries instead of
     * their IDevice.
     */
    public static List<DeviceInformation> getDependingDevices(Project p,DeviceInformation masterDevice) throws StorageException
    {
      
        List<DeviceInformation> dependingDevices = new ArrayList<>();
        IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);
        devMan.getDevices().forEach(device -> {
            IConnectionType childConnectionType = device.getDevice().getConnectionType();
            if (childConnectionType instanceof IConnectionTypeParentDevice) 
            {
                IConnectionTypeParentDevice childConnectionTypeParent = (IConnectionTypeParentDevice) childConnectionType;
                    int parentId = childConnectionTypeParent.getParentId();
                    if (parentId == masterDevice.getDeviceId()) 
                    {
                        dependingDevices.add(device);
                    }
            }
                     
        });
        return dependingDevices;
    }
    
    
    
   
    
    
    /**
     * Linear scan of the project's IDBDeviceManager devices; returns the first device with the id,
     * or null.
     */
    public static DeviceInformation getDevice(Project p,int deviceID) 
    {
       IDBDeviceManager devMan = p.getLookup().lookup(IDBDeviceManager.class);
       List<DeviceInformation> devices = devMan.getDevices();
       for (DeviceInformation d : devices) 
       {
           if (d.getDeviceId() == deviceID) 
           {
              return d;
           }
       }
       return null;
    }
    public static List<ServerData> getServers(Project p)
    {
        // Stays empty if reading the server database throws; that error is logged at INFO under
        // the Receiver logger name.
        List<ServerData> servers = new ArrayList<>();
        final IDatabaseManager dbManager = p.getLookup().lookup(IDatabaseManager.class);
        final IDatabase database =  dbManager.getLookup().lookup(IDatabase.class);
        try {
           servers =database.getServerDatabase().getServers();
           
        } catch (StorageException ex) 
        {
            Logger.getLogger(Receiver.class.getName()).log(Level.INFO,"getServers", ex);
        }
        return servers;
    }
    
    public static int lookupServer(Project p,String serial)
    {
        List<ServerData> servers=getServers(p);
        for(ServerData s:servers)
        {
            // Matching is by substring: serial "123" matches a server named "X-1234", and the
            // first match in list order wins; -1 means no match.
            if(s.getName().contains(serial))
                return s.getServerId();
        }
        return -1;
    }
   
}
