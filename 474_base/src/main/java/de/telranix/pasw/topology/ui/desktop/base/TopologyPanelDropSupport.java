/*
 * Decides whether a drag over the topology panel may be dropped, and carries out the drop. Both
 * paths convert the event location from panel coordinates into scene coordinates, then take the
 * item controller of the topmost main-layer widget hit there. A drag is accepted when such an item
 * exists; otherwise a resolver built on the panel's topology must recognise devices or value types
 * in the transferable. A drop reads one device, one value type or a multi-flavor list and hands it
 * to the panel along with the hit item and the scene location.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.ui.desktop.api.dnd.ITopologyDropDrain;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;

/**
 * Keeps no state beyond the panel and scene, so each call recomputes the location and the hit
 * item.
 */
public class TopologyPanelDropSupport implements ITopologyDropDrain {

    private final TopologiePanel m_TopoPanel;
    private final TopologyGraphScene m_Scene;

    /**
     * Creates a new TopologyPanelDropSupport
     * @param topopanel parent panel
     * @param scene the scene
     */
    public TopologyPanelDropSupport(TopologiePanel topopanel, TopologyGraphScene scene) {
        m_TopoPanel = topopanel;
        m_Scene = scene;
    }

    @Override
    public boolean checkDropSupport(DropTargetDragEvent dtde) {
        // The location is converted to scene coordinates before hit testing because widgets are
        // tested against scene points.
        Point locationInScene = screenToModelPosition(dtde.getLocation());
        IItemController node = findAcceptingNode(locationInScene);
        boolean accept;
        // Reached over empty space, and also over a hit widget whose lookup holds no item
        // controller. Devices are checked first, and value types only when that check fails.
        if (node == null) {

            ITopology topo = m_TopoPanel.getLookup().lookup(ITopology.class);
            TopologyItemDropSupportResolver resolver = new TopologyItemDropSupportResolver(topo);
            Transferable trans = dtde.getTransferable();
            accept = resolver.isDevice(trans);
            if (!accept) {
                accept = resolver.isValueType(trans);
            }
        } else {
            // Any item under the pointer accepts the drag, whatever data it carries.
            accept = true;
        }

        return accept;
    }

    @Override
    public boolean dropItem(DropTargetDropEvent dtde) {

        ITopology topo = m_TopoPanel.getLookup().lookup(ITopology.class);
        TopologyItemDropSupportResolver resolver = new TopologyItemDropSupportResolver(topo);
        Transferable trans = dtde.getTransferable();
        Point locationInScene = screenToModelPosition(dtde.getLocation());
        IItemController node = findAcceptingNode(locationInScene);

        boolean result = false;

        try {
            // Single-item flavors are tested before the multi-flavor, so a transferable offering
            // several of them is read as the first match in this order.
            if (trans.isDataFlavorSupported(DeviceTransferable.DATA_FLAVOR)) {
                DeviceInformation devInfo = (DeviceInformation) trans.getTransferData(DeviceTransferable.DATA_FLAVOR);
                m_TopoPanel.addDevices(node, ImmutableList.of(devInfo), locationInScene);
                result = true;
            } else if (trans.isDataFlavorSupported(ValueTypeTransferable.DATA_FLAVOR)) {
                DeviceValuetype dVt = (DeviceValuetype) trans.getTransferData(ValueTypeTransferable.DATA_FLAVOR);
                m_TopoPanel.addValueTypes(node, ImmutableList.of(dVt), locationInScene);
                result = true;
            } else if (trans.isDataFlavorSupported(ExTransferable.multiFlavor)) {
                List<DeviceInformation> devices = resolver.getDevices(trans);
                if (devices != null) {
                    m_TopoPanel.addDevices(null, devices, locationInScene);
                } else {
                    List<DeviceValuetype> valueTypes = resolver.getValueTypes(trans);
                    if (valueTypes != null) {
                        m_TopoPanel.addValueTypes(null, valueTypes, locationInScene);
                    }
                }
                result = true;
            }

        } catch (UnsupportedFlavorException | IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        return result;
    }

    /**
     * @param dropLocation location in scene coordinates
     * @return the item hit at the location, or null
     */
    private IItemController findAcceptingNode(Point dropLocation) {
        // Returns whatever findNode gives, so null means no widget was hit or the hit widget
        // carries no item controller.
        IItemController result = null;
        IItemController node = findNode(dropLocation);

        if (node != null) {
            result = node;
        }
        return result;
    }

    /**
     * Convert from screen position to model position
     */
    private Point screenToModelPosition(Point dropLocation) {
        // Converts the point from the panel's component space into the scene view's, and then from
        // view into scene coordinates, which undoes scrolling and zoom.
        Point scroll = SwingUtilities.convertPoint(m_TopoPanel, dropLocation, m_Scene.getView());
        return m_Scene.convertViewToScene(scroll);
    }

    private IItemController findNode(Point locationInScene) {
        IItemController result = null;

        LayerWidget mainLayer = m_Scene.getMainLayer();
        List<Widget> children = mainLayer.getChildren();
        // topmost widgets first
        List<Widget> mainLayerWidgets = Lists.reverse(children);
        for (Widget widget : mainLayerWidgets) {
            IItemController node = widget.getLookup().lookup(IItemController.class);

            // isHitAt expects widget-local coordinates, so the scene point is converted separately
            // for each widget.
            if (widget.isHitAt(widget.convertSceneToLocal(locationInScene))) {
                result = node;
                break;
            }
        }
        return result;
    }
}
