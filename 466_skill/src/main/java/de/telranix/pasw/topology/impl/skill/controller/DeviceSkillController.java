/*
 * Binds an item to a device by id. The id lives in an IDeviceSkillModel from the creation lookup,
 * while getDevice resolves it through the IDBDeviceManager in the topology's lookup. A filter mode
 * starts at AllNonDeletedDevices and is kept only in this controller. It is neither stored in the
 * model nor announced to listeners. Model "devId" events are relayed to the controller's own
 * listeners, and the factory makes one controller per lookup.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class DeviceSkillController extends BaseSkillController implements IDeviceSkillController {

    private final IDeviceSkillModel m_Model;
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();
    private DeviceFilterMode m_DeviceFilterMode = DeviceFilterMode.AllNonDeletedDevices;

    public DeviceSkillController(Lookup lkp) {
        super(lkp);
        m_Model = lkp.lookup(IDeviceSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }

    @Override
    public int getDeviceId() {
        return m_Model.getDeviceId();
    }

    @Override
    public void setDeviceId(int deviceId) {
        int oldVal = getDeviceId();
        m_Model.setDeviceId(deviceId);
    }

    /** The assigned device, or null if it is missing or deleted. */
    @Override
    public DeviceInformation getDevice() {
        DeviceInformation ret = null;
        IDBDeviceManager deviceManager = getDeviceManager();
        if (deviceManager != null) {
            DeviceInformation device = deviceManager.getDevice(m_Model.getDeviceId());
            if (device != null) {
                if (!device.isDeleted()) {
                    ret = device;
                }
            }
        }
        return ret;
    }

    /**
     * Goes through getTopology, so an IItemController must be in this lookup. Returns null when
     * the topology or its device manager is absent.
     */
    private IDBDeviceManager getDeviceManager() {
        IDBDeviceManager deviceManager = null;
        ITopology topology = getTopology();

        if (topology != null) {
            Lookup lookup = topology.getLookup();
            deviceManager = lookup.lookup(IDBDeviceManager.class);
        }
        return deviceManager;
    }

    @Override
    public void setDeviceFilterMode(DeviceFilterMode mode) {
        // Not checked for null and not fired as a property change.
        this.m_DeviceFilterMode = mode;
    }

    @Override
    public DeviceFilterMode getDeviceFilterMode() {
        return m_DeviceFilterMode;
    }

    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {

                case "devId": {
                    getPCS().firePropertyChange("devId", evt.getOldValue(), evt.getNewValue());
                }
                break;
                default:
                    break;
            }
        }
    }

    public static class DeviceValuesIItemFactory implements ISkillControllerFactory {

        public ISkillController createSkill(Lookup lkp) {
            return new DeviceSkillController(lkp);
        }
    }
}
