/*
 * Lets a panel take device entries by drag and drop and passes a dropped device to that panel.
 * When a drag enters, it is rejected unless the transferable carries the device flavor and names a
 * device that offers both the online-data service and the phasor service. On drop, the device
 * information is read again and handed to the panel's setDevice. Errors while reading the transfer
 * data are logged, not thrown.
 */
package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;

import java.awt.HeadlessException;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Implementation of {@code DropTarget} to be applied on panels that shall
 * accept the D&d of device elements.
 *
 */
public class DeviceDropTarget extends DropTarget {

    /**
     * Flavor under which a transferable carries a DeviceInformation; used for the support check
     * and for reading the data.
     */
    private static final DataFlavor DF_DEVICE = DeviceTransferable.DATA_FLAVOR;

    /**
     * Panel that gets the dropped device information.
     */
    private final IDeviceDropPhasorPanel m_DropTarget;

    /**
     * The implicit no-arg DropTarget constructor throws HeadlessException in a headless
     * environment.
     */
    public DeviceDropTarget(IDeviceDropPhasorPanel dropTarget) throws HeadlessException {
        m_DropTarget = dropTarget;
    }

    @Override
    public synchronized void dragEnter(DropTargetDragEvent dtde) {
        Transferable transferable = dtde.getTransferable();
        if (transferable.isDataFlavorSupported(DF_DEVICE)) {
            try {
                DeviceInformation devInfo = getDeviceInfoFromTransferable(transferable);
                IDevice device = devInfo.getDevice();
                if (device == null
                        || !device.hasService(IOnlineDataService.class)
                        || !device.hasService(IOnlinePhasorService.class)) {
                    //-- reject if there is no device or it doesn't support
                    //-- online data and phasor data
                    dtde.rejectDrag();
                }
            } catch (UnsupportedFlavorException | IOException ex) {
                // If reading the data fails, the error is only logged and the drag is left neither
                // rejected nor further checked.
                Logger.getLogger(DeviceDropTarget.class.getName())
                        .log(Level.SEVERE, ex.getMessage(), ex);
            }
        } else {
            dtde.rejectDrag();
        }
    }

    @Override
    public synchronized void drop(DropTargetDropEvent dtde) {
        try {
            Transferable transferable = dtde.getTransferable();
            DeviceInformation devInfo = getDeviceInfoFromTransferable(transferable);
            // The service checks made in dragEnter are not repeated, so the panel gets whatever
            // device information the transfer carries.
            m_DropTarget.setDevice(devInfo);
        } catch (UnsupportedFlavorException | IOException ex) {
            Logger.getLogger(DeviceDropTarget.class.getName())
                    .log(Level.SEVERE, ex.getMessage(), ex);

        }
    }

    private static DeviceInformation getDeviceInfoFromTransferable(Transferable transferable) throws IOException, UnsupportedFlavorException {
        // The cast relies on the device flavor delivering a DeviceInformation; a missing flavor
        // surfaces as UnsupportedFlavorException.
        return (DeviceInformation) transferable.getTransferData(DF_DEVICE);
    }
}
