/*
 * Finds the server that a device is stored under and turns it into a display description. Every
 * lookup starts from the project in the device's lookup. findServerData scans the server list of
 * the project's database for the device's server ID. isInstanceOwner compares that ID with the
 * ServerData held in the project lookup, and getServerDescription joins both results. With
 * assertions enabled, findServerData fails if it is called on the Swing or JavaFX thread.
 */
package de.telranix.pasw.project.devices.serverdata;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class ServerDataHelper {

    /**
     * Finde die Daten des Servers
     */
    public static ServerData findServerData(DeviceInformation devInfo) {
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT";
        assert !Platform.isFxApplicationThread() : "Not in FX";

        final Project project = devInfo.getDevice().getLookup().lookup(Project.class);


        ServerData result = null;

        final IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        final IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        List<ServerData> serverData = null;
        try {
            serverData = db.getServerDatabase().getServers();
        }
        catch (StorageException ex) {
            // A storage failure is only printed, so the list stays null and the method returns
            // null as though no server matched.
            Exceptions.printStackTrace(ex);
        }
        if (serverData != null) {
            final int serverID = devInfo.getServerID();
            for (ServerData sd : serverData) {
                // The first server in list order whose ID equals the device's server ID wins.
                if (sd.getServerId() == serverID) {
                    result = sd;
                    break;
                }
            }
        }

        return result;
    }
    
    /**
     * @param devInfo
     * @return true, wenn der aktuelle Server der Eigentümer der Datenbank ist, in der das Gerät und seine Konfigurationen gespeichert sind.
     */
    public static boolean isInstanceOwner(DeviceInformation devInfo) {
        final Project project = devInfo.getDevice().getLookup().lookup(Project.class);
        final ServerData serverdata = project.getLookup().lookup(ServerData.class);
        return devInfo.getServerID() == serverdata.getServerId();
    }

    public static String getServerDescription(DeviceInformation devInfo) {
        ServerData serverData = findServerData(devInfo);
        String serverDescr;
        // Unknown server data falls back to the bare ID, for example "7" for server 7.
        if (serverData == null) {
            serverDescr = Integer.toString(devInfo.getServerID());
        } else {
            boolean currServer = isInstanceOwner(devInfo);
            // The owning server gets an empty description, and any other server shows as its name
            // followed by its address in brackets.
            serverDescr = currServer ? ""
                    : String.format("%s (%s)", serverData.getName(), serverData.getAdress());
        }
        return serverDescr;
    }

    
}
