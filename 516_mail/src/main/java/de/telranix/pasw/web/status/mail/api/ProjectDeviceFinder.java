/*
 * Collects the devices of one NetBeans project from services in its lookup, in two steps.
 * getUndeletedDevices reads every device not marked deleted. getUndeletedEnabledAssignedDevices
 * narrows a given list to enabled devices whose server id matches the project's ServerData. Both
 * methods build a new mutable list and return it empty, without failing, when a lookup service
 * they need is absent.
 */
package de.telranix.pasw.web.status.mail.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * an Lookup gekoppelter Dienst für Projekt-State Prüfungen
 *
 */
public class ProjectDeviceFinder {

    private final Project m_Project;

    public ProjectDeviceFinder(Project project)
    {
        m_Project = project;
    }

    public List<DeviceInformation> getUndeletedDevices() {
        ArrayList<DeviceInformation> ret = new ArrayList<>();
        IProjectStateHandler stateHandler = m_Project.getLookup().lookup(IProjectStateHandler.class);
        // Devices are read only once the project state equals Ready; with no state handler or any
        // other state, the result stays empty.
        if (stateHandler != null && stateHandler.getState().equals(BaseProjectState.Ready)) {
            IDBDeviceManager dbManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
            if (dbManager != null) {
                List<DeviceInformation> undeletedDevs = dbManager.getDevices().stream().filter(new DeviceInformation.DeviceUndeletedPredicate()::apply).collect(Collectors.toList());
                ret.addAll(undeletedDevs);
            }
        }
        return ret;
    }

    public List<DeviceInformation> getUndeletedEnabledAssignedDevices(List<DeviceInformation> allUndeleted) {
        ArrayList<DeviceInformation> ret = new ArrayList<>();
        // An empty input list returns at once, without querying the lookup.
        if (!allUndeleted.isEmpty()) {
            ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
            if (serverData != null) {
                // Example: with server id 3, an enabled device whose getServerID() is 3 is kept,
                // one with 5 is dropped, and a disabled device with 3 is dropped too.
                ServerIdMatchPredicate serverIdMatchPredicate = new ServerIdMatchPredicate(serverData.getServerId());
                List<DeviceInformation> enabledForCurrServer = allUndeleted.stream()
                        .filter(DeviceInformation::isEnabled)
                        .filter(serverIdMatchPredicate::test)
                        .collect(Collectors.toList());
                ret.addAll(enabledForCurrServer);
            }
        }
        return ret;
    }
    
    private class ServerIdMatchPredicate implements Predicate<DeviceInformation> {
        
        private final int m_ServerId;

        public ServerIdMatchPredicate(int serverId) {
            m_ServerId = serverId;
        }

        @Override
        public boolean test(DeviceInformation t) {
            return t.getServerID() == m_ServerId;
        }
        
    }

}
