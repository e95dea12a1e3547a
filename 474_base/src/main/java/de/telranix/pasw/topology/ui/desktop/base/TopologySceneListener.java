/*
 * Keeps the panel's lookup in step with the scene selection, and tells widgets their bounds after
 * each scene validation. On every selection change it records the selection and replaces the
 * lookup's DeviceInformation entries with the devices of the selected items. Only while an
 * ITopoEditCookie is in the lookup does it also replace the property nodes and the alignment
 * helpers. Device entries are refreshed again when a selected item's device skill reports "devId",
 * through listeners that are registered while devices are collected and removed before each
 * refresh. When the edit cookie appears or disappears, the current selection is replayed on the
 * event thread. close() detaches everything and empties the device entries.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.lookup.ILookupModifier;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.base.alignment.AlignCentering;
import de.telranix.pasw.topology.ui.desktop.base.alignment.AlignDirection;
import de.telranix.pasw.topology.ui.desktop.base.alignment.AlignDistribution;
import de.telranix.pasw.topology.ui.desktop.base.alignment.AlignEqualization;
import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoEditCookie;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignCentering;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDirection;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDistribution;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignEqualization;
import de.telranix.pasw.topology.ui.desktop.spi.widget.MoveListener;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.model.ObjectSceneEvent;
import org.netbeans.api.visual.model.ObjectSceneEventType;
import org.netbeans.api.visual.model.ObjectSceneListener;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * Listens on scene changes and keeps the panel lookup and widget positions up to date
 */
public class TopologySceneListener implements ObjectSceneListener, Scene.SceneListener {

    private final TopologyGraphScene m_Scene;
    private final ITopology m_Topology;
    private final PropertyChangeSupport m_ChangeSupport;
    private final TopologiePanel m_TopoPanel;
    /**
     * A strong reference is kept here because the lookup result only holds a WeakListeners
     * wrapper; without this field the listener could be garbage collected and cookie changes would
     * be missed.
     */
    private final LookupListenerCookie m_LookupListenerEditCookie;
    private final Lookup.Result<ITopoEditCookie> m_EditCookieLookupResult;
    /**
     * Holds the selection from the latest selectionChanged call. A "devId" change re-reads devices
     * from it.
     */
    private Set<Object> m_LastSelection;
    /**
     * Keeps one property node per item controller, so reselecting an item puts the same Node
     * instance back into the lookup. The builder sets no size or expiry limit.
     */
    private final LoadingCache<IItemController, Node> m_ItemToNodeCache = CacheBuilder.newBuilder()
            .build(new CacheLoader<IItemController, Node>() {

                @Override
                public Node load(IItemController key) throws Exception {
                    return new TopoPropertyNode.TopoPropertyNodeItem(key);
                }
            });
    private final Object m_RegisteredListenersLock = new Object();
    /**
     * Device skill controllers that currently carry m_PropertyChangeDevice. Guarded by
     * m_RegisteredListenersLock.
     */
    private final Set<IDeviceSkillController> m_RegisteredListeners = new HashSet<>();
    /**
     * Built for the "devId" property with an inEdt consumer; it re-reads device entries from
     * m_LastSelection.
     */
    private final PropertyChangeListener m_PropertyChangeDevice = (PropertyChangeListener) PropertyChangeListenerEdt.builder().onProperty("devId").inEdt(new Consumer<PropertyChangeEvent>() {
        @Override
        public void accept(PropertyChangeEvent t) {
            updateDeviceInfoFromSelection();
        }
    }).build();

    public TopologySceneListener(TopologiePanel topoPanel, TopologyGraphScene scene, ITopology topology) {
        m_TopoPanel = topoPanel;
        m_Scene = scene;
        m_Topology = topology;
        m_EditCookieLookupResult = m_TopoPanel.getLookup().lookupResult(ITopoEditCookie.class);
        m_LookupListenerEditCookie = new LookupListenerCookie();
        // resultChanged(null) schedules an initial replay of the selection through invokeLater. It
        // therefore runs only after the constructor has finished registering the scene listeners
        // below.
        m_EditCookieLookupResult.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupListenerEditCookie, m_EditCookieLookupResult));
        m_LookupListenerEditCookie.resultChanged(null);
        m_ChangeSupport = new PropertyChangeSupport(this);
        // Only selection changes and removals are subscribed to; the removal callback does
        // nothing.
        m_Scene.addObjectSceneListener(this, ObjectSceneEventType.OBJECT_SELECTION_CHANGED);
        m_Scene.addObjectSceneListener(this, ObjectSceneEventType.OBJECT_REMOVED);
        m_Scene.addSceneListener(this);
    }

    /**
     * Listeners on device skills are removed first; then the DeviceInformation entries are emptied
     * with a zero-length array, and finally the scene listeners are detached.
     */
    public void close() {
        if (m_Scene != null) {
            removeListeners();
            setDevicesInLookup(new DeviceInformation[0]);
            m_Scene.removeObjectSceneListener(this, ObjectSceneEventType.OBJECT_SELECTION_CHANGED);
            m_Scene.removeObjectSceneListener(this, ObjectSceneEventType.OBJECT_REMOVED);
            m_Scene.removeSceneListener(this);
        }
    }

    @Override
    public void objectAdded(ObjectSceneEvent event, Object object) {
    }

    @Override
    public void objectRemoved(ObjectSceneEvent event, Object object) {
    }

    @Override
    public void objectStateChanged(ObjectSceneEvent event, Object object, ObjectState prevState, ObjectState newState) {
    }

    @Override
    public void selectionChanged(ObjectSceneEvent event, Set<Object> previousSelection, Set<Object> newSelection
    ) {

        // Stored before the update because updateDeviceInfoFromSelection reads the field rather
        // than a parameter.
        m_LastSelection = newSelection;
        updateDeviceInfoFromSelection();

        // Only item controllers are kept for property nodes, alignment helpers and focus; other
        // selected objects are ignored there.
        Collection<IItemController> newSelectionItems = new ArrayList<>();
        for (Object obj : newSelection) {

            if (obj instanceof IItemController) {
                IItemController node = (IItemController) obj;
                newSelectionItems.add(node);
            }
        }

        ILookupModifier lookupMod = m_TopoPanel.getLookup().lookup(ILookupModifier.class);
        Collection<Node> toAdd = new ArrayList<>();

        // Without an edit cookie, the Node and alignment entries in the lookup are left as they
        // were, not cleared.
        if (m_TopoPanel.getLookup().lookup(ITopoEditCookie.class) != null) {
            IAlignDirection alignDirection = null;
            IAlignEqualization alignEqualization = null;
            IAlignDistribution alignDistribution = null;
            IAlignCentering alignCentering = null;

            if (!newSelection.isEmpty()) {
                m_Scene.getView().requestFocusInWindow();

                for (IItemController topologieNode : newSelectionItems) {

                    try {
                        // ExecutionException arises only if the loader throws. That item then gets
                        // no property node, and the trace is printed.
                        toAdd.add(m_ItemToNodeCache.get(topologieNode));
                    } catch (ExecutionException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }

                // The count includes selected objects that are not item controllers. With one item
                // selected, each alignment type is replaced by a one-element array holding null;
                // with two items, four helpers are built on both.
                if (newSelection.size() > 1) {
                    alignDirection = new AlignDirection(newSelectionItems);
                    alignEqualization = new AlignEqualization(newSelectionItems);
                    alignDistribution = new AlignDistribution(newSelectionItems);
                    alignCentering = new AlignCentering(newSelectionItems);
                }

            } else {
                // An empty selection shows the topology's own property node instead.
                ITopology topo = m_TopoPanel.getLookup().lookup(ITopology.class);
                toAdd.add(new TopoPropertyNode.TopoPropertyNodeTopo(topo));
            }

            lookupMod.replaceContent(IAlignDirection.class, new IAlignDirection[]{alignDirection});
            lookupMod.replaceContent(IAlignEqualization.class, new IAlignEqualization[]{alignEqualization});
            lookupMod.replaceContent(IAlignDistribution.class, new IAlignDistribution[]{alignDistribution});
            lookupMod.replaceContent(IAlignCentering.class, new IAlignCentering[]{alignCentering});

            lookupMod.replaceContent(Node.class, toAdd.toArray(new Node[toAdd.size()]));
        }

        // The focused object is the first item in the iteration order of the set passed in by the
        // scene.
        if (!newSelectionItems.isEmpty()) {
            m_Scene.setFocusedObject(newSelectionItems.iterator().next());

        }

    }

    /**
     * Old listeners are removed before collecting, so only the current selection's device skills
     * stay registered; otherwise they would build up on deselected items.
     */
    private void updateDeviceInfoFromSelection() {
        removeListeners();
        Collection<DeviceInformation> newDevInfos = devInfosFromSelection(m_LastSelection);
        // Devices come from a HashSet, so two items bound to the same device give one lookup
        // entry.
        DeviceInformation[] toArray = newDevInfos.toArray(new DeviceInformation[newDevInfos.size()]);
        setDevicesInLookup(toArray);
    }

    private void setDevicesInLookup(DeviceInformation[] toArray) {
        ILookupModifier lookupMod = m_TopoPanel.getLookup().lookup(ILookupModifier.class);
        lookupMod.replaceContent(DeviceInformation.class, toArray);
    }

    private void removeListeners() {
        synchronized (m_RegisteredListenersLock) {
            for (ISkillController skill : m_RegisteredListeners) {
                skill.removePropertyChangeListener(m_PropertyChangeDevice);
            }
            m_RegisteredListeners.clear();
        }
    }

    /**
     * The listener is registered on every device skill found, even when getDevice returns null, so
     * a later "devId" change on it still refreshes the lookup.
     */
    private Collection<DeviceInformation> devInfosFromSelection(Collection<Object> objs) {
        Set<DeviceInformation> ret = new HashSet<>();
        synchronized (m_RegisteredListenersLock) {
            for (Object obj : objs) {

                if (obj instanceof IItemController) {
                    IItemController node = (IItemController) obj;

                    IDeviceSkillController devCtrl = node.getLookup().lookup(IDeviceSkillController.class);
                    if (devCtrl != null) {
                        devCtrl.addPropertyChangeListener(m_PropertyChangeDevice);
                        m_RegisteredListeners.add(devCtrl);

                        DeviceInformation posDev = devCtrl.getDevice();

                        if (posDev != null) {
                            ret.add(posDev);
                        }
                    }

                }
            }
        }
        return ret;
    }

    @Override
    public void highlightingChanged(ObjectSceneEvent event, Set<Object> prevSel, Set<Object> newSel) {
    }

    @Override
    public void hoverChanged(ObjectSceneEvent event, Object prevObj, Object newObject) {
    }

    @Override
    public void focusChanged(ObjectSceneEvent event, Object prevObject, Object newObject) {
    }

    @Override
    public void sceneRepaint() {
    }

    @Override
    public void sceneValidating() {
    }

    @Override
    public void sceneValidated() {
        // A widget's bounds are in its own local coordinates, so adding its location gives
        // main-layer coordinates. For example, bounds (-5,-5,40,20) at location (100,50) become
        // (95,45,40,20).
        for (Widget widget : m_Scene.getMainLayer().getChildren()) {
            if (widget instanceof MoveListener) {
                Rectangle bounds = widget.getBounds();
                bounds.translate(widget.getLocation().x, widget.getLocation().y);
                ((MoveListener) widget).movedTo(bounds);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Ignores its event argument, so the constructor can call it with null. It replays the scene's
     * current selection as both previous and new selection, deferred with invokeLater onto the
     * event thread. Adding or removing the edit cookie thus rebuilds the property nodes and
     * alignment helpers.
     */
    private class LookupListenerCookie implements LookupListener {

        @Override
        public void resultChanged(LookupEvent ev) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    selectionChanged(null, (Set<Object>) m_Scene.getSelectedObjects(), (Set<Object>) m_Scene.getSelectedObjects());
                }
            });

        }
    }
}
