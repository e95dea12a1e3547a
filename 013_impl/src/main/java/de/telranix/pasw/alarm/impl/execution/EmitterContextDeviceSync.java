/*
 * Triggers an emitter's execution whenever the device sync hub reports a sync for a device it
 * watches. Device ids are collected with registerSync. start looks up the database manager and the
 * sync hub from the project and registers one shared listener per device, and tearDown unregisters
 * that same listener the same way.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.sync.api.ESyncEvent;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.api.IDeviceSyncListener;

import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.project.Project;

public class EmitterContextDeviceSync implements IEmitterContextProvider {

    /**
     * This is a set, so registering an id twice watches the device once; ids added after start are
     * not hooked until start runs again.
     */
    private Set<Integer> m_DevicesToWatch = new HashSet<>(10);
    private IDeviceSyncCallbackImpl m_Hook = new IDeviceSyncCallbackImpl();
    private Project m_Project;
    private ExecutingEmitter m_ExeEmitter;

    public EmitterContextDeviceSync(IAlarmSystem as, ExecutingEmitter e) {
        m_Project = as.getLookup().lookup(Project.class);
        m_ExeEmitter = e;
    }

    public void registerSync(int deviceId) {
        m_DevicesToWatch.add(deviceId);
    }

    @Override
    public void start() throws AlarmException {
        IDBDeviceManager dbManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        IDeviceSyncHub devicesSyncHook = m_Project.getLookup().lookup(IDeviceSyncHub.class);

        for (Integer devId : m_DevicesToWatch) {
            DeviceInformation device = dbManager.getDevice(devId);
            devicesSyncHook.register(device, m_Hook);
        }
    }

    @Override
    public void tearDown() throws AlarmException {
        IDBDeviceManager dbManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        IDeviceSyncHub devicesSyncHook = m_Project.getLookup().lookup(IDeviceSyncHub.class);

        for (Integer devId : m_DevicesToWatch) {
            DeviceInformation device = dbManager.getDevice(devId);
            devicesSyncHook.unregister(device, m_Hook);
        }
    }

    private class IDeviceSyncCallbackImpl implements IDeviceSyncListener {

        @Override
        public void onSync(DeviceInformation dev, ESyncEvent e) {
            // Reacts the same way for every watched device and every sync event type; neither
            // argument is inspected.
            m_ExeEmitter.triggerExecution();
        }
    }
}
