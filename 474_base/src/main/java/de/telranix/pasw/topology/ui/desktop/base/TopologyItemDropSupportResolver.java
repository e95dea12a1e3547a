/*
 * Inspects drag-and-drop Transferables for devices and device value types that may be dropped onto
 * a topology. A payload can be a single item in its own flavor or a multi-flavor bundle whose
 * parts are checked one by one. A device is accepted only if the project's device manager lists it
 * and its type is not "ZZOpcUaClient". A value type is accepted only if it has a non-null value
 * that is not among the compound values. The is methods report whether anything was accepted, and
 * the get methods return the accepted items or null. Read errors are printed and count as a
 * rejection.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

public class TopologyItemDropSupportResolver {
    
    /**
     * Its lookup must contain a Project whose lookup holds an IProjectDeviceManager, or device
     * checks throw a NullPointerException.
     */
    private final ITopology m_Topo;
    
    
    public TopologyItemDropSupportResolver(ITopology topo) {
        m_Topo = topo;
    }
    
    /**
     * Reads the transfer data again on each call, so calling isDevice and then getDevices reads
     * the payload twice.
     */
    public boolean isDevice(Transferable trans) {
        List<DeviceInformation> devInfos = new ArrayList<>(1);
        boolean accept = getDropDeviceList(trans, devInfos);
        return accept && (!devInfos.isEmpty());
    }
    
    public boolean isValueType(Transferable trans) {
        List<DeviceValuetype> valueTypes = new ArrayList<>(1);
        boolean accept = getDropValueList(trans, valueTypes);
        return accept && !valueTypes.isEmpty();
    }
    
    /**
     * Returns null when nothing was accepted or reading failed. In that case the list may hold
     * items added before an exception, so it is not returned.
     */
    public List<DeviceInformation> getDevices(Transferable trans) {
        List<DeviceInformation> devInfos = new ArrayList<>(1);
        boolean accept = getDropDeviceList(trans, devInfos);
        return accept?devInfos:null;
    }
    
    public List<DeviceValuetype> getValueTypes(Transferable trans) {
        List<DeviceValuetype> valueTypes = new ArrayList<>(1);
        boolean accept = getDropValueList(trans, valueTypes);
        return accept?valueTypes:null;
    }
    
    /**
     * The single-item flavor is tested first, so a Transferable that supports both flavors is
     * treated as a single item.
     */
    private boolean getDropValueList(Transferable transferable, Collection<DeviceValuetype> valueTypes) {
        boolean accept = false;
        try {
            DataFlavor dataFlavorValueType = ValueTypeTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            if (transferable.isDataFlavorSupported(dataFlavorValueType)) {
                accept = addValueType(transferable, valueTypes);
            } else if (transferable.isDataFlavorSupported(multiFlavor)) {
                accept = addValueTypes(transferable, valueTypes);
            }
        } catch (UnsupportedFlavorException | IOException ex) {
            // accept is assigned only after the helper returns, so an exception leaves it false.
            Exceptions.printStackTrace(ex);
        }
        return accept;
    }
    
    
    /**
     * The |= operator does not short-circuit, so every child is examined. For example, with three
     * children where the second is rejected, the result is true and two items are collected.
     * Children without the value-type flavor are skipped.
     */
    private boolean addValueTypes(Transferable transferable, Collection<DeviceValuetype> valueTypes) throws UnsupportedFlavorException, IOException {
        boolean accept = false;
        DataFlavor dataFlavor = ValueTypeTransferable.DATA_FLAVOR;
        MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(ExTransferable.multiFlavor);
        for (int counter = 0; counter < mto.getCount(); counter++) {
            Transferable cTransferable = mto.getTransferableAt(counter);
            if (cTransferable.isDataFlavorSupported(dataFlavor)) {
                accept |= addValueType(cTransferable, valueTypes);
            }
        }
        return accept;
    }
    
    private boolean addValueType(Transferable transferable, Collection<DeviceValuetype> valueTypes) throws UnsupportedFlavorException, IOException {
        final DeviceValuetype vType = (DeviceValuetype) transferable.getTransferData(ValueTypeTransferable.DATA_FLAVOR);
        ValueType valueType = vType.getValueType();
        // Rejects a missing ValueType, a null value and any value contained in
        // Values.getCompoundValues(); only accepted entries are added.
        final boolean result = valueType != null && valueType.getValue() != null
                && !Values.getCompoundValues().contains(valueType.getValue());
        if (result) {
            valueTypes.add(vType);
        }
        return result;
    }
    
    
    /**
     * The project and device manager are looked up on every call, even when neither flavor
     * matches.
     */
    private boolean getDropDeviceList(Transferable transferable, Collection<DeviceInformation> devInfos) {
        Project project = m_Topo.getLookup().lookup(Project.class);

        IProjectDeviceManager projDevMgr = project.getLookup().lookup(IProjectDeviceManager.class);

        boolean accept = false;
        try {
            DataFlavor dataFlavorDevice = DeviceTransferable.DATA_FLAVOR;
            DataFlavor multiFlavor = ExTransferable.multiFlavor;
            if (transferable.isDataFlavorSupported(dataFlavorDevice)) {
                accept = addDevice(transferable, devInfos, projDevMgr);
            } else if (transferable.isDataFlavorSupported(multiFlavor)) {
                accept = addDevices(transferable, devInfos, projDevMgr);
            }
        } catch (UnsupportedFlavorException | IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return accept;
    }

    /**
     * Works like addValueTypes: each child in the device flavor is checked, and the result is true
     * if at least one child was accepted.
     */
    private boolean addDevices(Transferable transferable, Collection<DeviceInformation> devInfos, IProjectDeviceManager projDevMgr) throws UnsupportedFlavorException, IOException {
        boolean accept = false;
        DataFlavor dataFlavor = DeviceTransferable.DATA_FLAVOR;
        MultiTransferObject mto = (MultiTransferObject) transferable.getTransferData(ExTransferable.multiFlavor);
        for (int counter = 0; counter < mto.getCount(); counter++) {
            Transferable cTransferable = mto.getTransferableAt(counter);
            if (cTransferable.isDataFlavorSupported(dataFlavor)) {
                accept |= addDevice(cTransferable, devInfos, projDevMgr);
            }
        }
        return accept;
    }

    private boolean addDevice(Transferable transferable, Collection<DeviceInformation> devInfos, IProjectDeviceManager projDevMgr) throws UnsupportedFlavorException, IOException {
        boolean accept = false;
        DeviceInformation devInfo = (DeviceInformation) transferable.getTransferData(DeviceTransferable.DATA_FLAVOR);
        Collection<? extends DeviceInformation> devInfos2 = projDevMgr.getDevices();
        // Membership is decided by contains on the manager's collection, which means equality of
        // the DeviceInformation objects.
        if (devInfos2.contains(devInfo) && !"ZZOpcUaClient".equals(devInfo.getType())) {
            accept = true;
            devInfos.add(devInfo);
        }
        return accept;
    }
}
