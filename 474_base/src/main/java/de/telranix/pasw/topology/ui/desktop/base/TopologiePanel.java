/*
 * Shows one topology page as a graph scene inside a scroll pane, keeps the scene's widgets in step
 * with the topology's item controllers, and places items that are dropped or added. The
 * constructor builds a proxy lookup over the panel's own instance content, extra lookups and the
 * scene's lookup, then wires scrolling, popup-closing listeners and drop support. It starts in
 * view mode by publishing a view cookie that swaps itself for an edit cookie and back.
 * setTopologyPage tears down the old page by draining m_DeregRunnables and clearing the scene,
 * then loadPageData registers listeners for background, background color and item changes, each
 * queued with a runnable that undoes it. addValueTypes, addDevices and addNodes run inside the
 * topology's write executor, create or reuse items, offset them when there are several, and select
 * the new ones.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.tools.ChangeableProxyLookup;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.skill.IZoomSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyWriteExecutor;
import de.telranix.pasw.topology.impl.common.lookup.LookupTool;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.tools.SizeCalculator;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.topology.ui.desktop.api.dnd.ITopologyDropDrain;
import de.telranix.pasw.topology.ui.desktop.base.tools.LookupListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;
import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoEditCookie;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoViewCookie;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

@SuppressWarnings("serial")
public class TopologiePanel extends javax.swing.JPanel implements Lookup.Provider {

    public final static String PASW_ERROR = "PASW.Error"; //NOI18N

    /**
     * Pixel step between items placed in one action: the item at index i is shifted by i*25
     * downward, and also by i*25 to the right unless the caller asks for left alignment.
     */
    private static final int NEWWIDGET_OFFSET_VERT = 25;
    private static final int NEWWIDGET_OFFSET_HORZ = 25;



    /**
     * Set to null by close(), after the scene has been removed from the lookup.
     */
    private TopologyGraphScene m_Scene;

    /**
     * Written only under synchronized(this) in setTopologyPage but read without the lock in the
     * other methods, which is why the inconsistent-sync warning is suppressed.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("IS2_INCONSISTENT_SYNC")
    private ITopology m_Topology;

    /**
     * The overview popup currently shown, or null. MouseAdapterImpl uses compareAndSet on it so at
     * most one popup is created. The same reference is handed to every PopupClosingMouseListener,
     * and close() clears it.
     */
    private final AtomicReference<JPopupMenu > m_PopupReference = new AtomicReference<>(null);


    /**
     * Created for each non-null topology in setTopologyPage and closed when the page changes or
     * the panel closes.
     */
    private TopologySceneListener m_SceneListener = null;


    private final TopologyPanelDropSupport m_DropSupport;

    /**
     * Delegates are replaced once after the scene exists, because the scene needs this lookup when
     * it is constructed.
     */
    private final ChangeableProxyLookup m_Lookup;
    /**
     * Everything this panel publishes: the scene, the panel itself, the current topology, and
     * whichever of the view or edit cookie is active.
     */
    protected final InstanceContent m_Content = new InstanceContent();

    /**
     * Present in m_Content only while in edit mode. It is swapped with m_TTopoViewCookie by the
     * two cookie callbacks.
     */
    private ITopoEditCookie m_TopoEditCookie;

    /**
     * Reacts only to "z" property events and runs on the EDT. A single instance is added to every
     * item's position skill so it can later be removed by identity.
     */
    private final PropertyChangeListener m_zChangePropertyChangeListenerImpl = PropertyChangeListenerEdt.builder()
            .onProperty("z").inEdt((PropertyChangeEvent evt) -> onZChange()).build();

    /**
     * Kept in a field because the label only gets a weak listener; without this strong reference
     * the adapter could be garbage collected and hover would stop opening the overview.
     */
    private final MouseAdapterImpl mouseAdapterImpl;
    /**
     * Present in m_Content only while in view mode.
     */
    private ITopoViewCookie m_TTopoViewCookie;
    private javax.swing.JLabel lbOverview;
    private javax.swing.JPanel pnlGraph;




    /**
     * Creates new form TopologiePanel
     */
    public TopologiePanel() {

        final ArrayList<Lookup> lkps = new ArrayList<>();
        // Lookup over the panel's own published content, which is the first delegate of the proxy.
        lkps.add(new AbstractLookup(m_Content));

        LookupTool.createSpecialAndCommnAdditonalLookups("TopologyPanel", lkps, Lookups.fixed(this));

        // First build without the scene's lookup, since the scene does not exist yet.
        m_Lookup = createLookup(lkps);

        m_Scene = new TopologyGraphScene(m_Lookup);
        m_Content.add(m_Scene);

        // Once the scene exists, its lookup is appended and the proxy switches to the full
        // delegate list.
        lkps.add(m_Scene.getLookup());
        m_Lookup.changeLookups(lkps.toArray(new Lookup[lkps.size()]));

        // One listener instance is shared by the graph panel, the scene view and the scroll pane.
        final PopupClosingMouseListener popupCloseListener = new PopupClosingMouseListener(m_PopupReference, true, false);

        initComponents();

        mouseAdapterImpl = new MouseAdapterImpl();
        lbOverview.addMouseListener(WeakListeners.create(MouseListener.class, mouseAdapterImpl, lbOverview));

        pnlGraph.addMouseListener(popupCloseListener);

        updateLanguageInt();

        final JComponent sceneView = m_Scene.createView();
        // The view's own drop target association is removed. Drop activation is instead switched
        // through the panel's drop target in setEditMode.
        sceneView.setDropTarget(null); // remove the DropTarget association from the view
        sceneView.addMouseListener(popupCloseListener);

        final JScrollPane scrlGraph = new JScrollPane(sceneView);
        scrlGraph.addMouseListener(popupCloseListener);

        // Scroll bars stay visible; one arrow click scrolls 32 px and one block scrolls 256 px.
        scrlGraph.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrlGraph.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrlGraph.getHorizontalScrollBar().setUnitIncrement(32);
        scrlGraph.getHorizontalScrollBar().setBlockIncrement(256);
        scrlGraph.getVerticalScrollBar().setUnitIncrement(32);
        scrlGraph.getVerticalScrollBar().setBlockIncrement(256);


        scrlGraph.setBorder(null);
        pnlGraph.add(scrlGraph, BorderLayout.CENTER);

        // Prior actions run ahead of the scene's regular action chain.
        m_Scene.getPriorActions().addAction(new SelectionModifyingMouseHandler());

        m_DropSupport = new TopologyPanelDropSupport(this,m_Scene);

        m_Content.add(this);

        // enterEdit swaps this cookie for the edit cookie, resets zoom to 1.0 and removes
        // mouse-centered zoom while editing. m_TopoEditCookie is assigned below, but it is read
        // only when enterEdit is called, so it is set by then.
        m_TTopoViewCookie = new ITopoViewCookie() {
            @Override
            public void enterEdit() {
                setEditMode(true);
                m_Content.remove(this);
                m_Content.add(m_TopoEditCookie);
                m_Scene.setZoomFactor(1.0);

                m_Scene.getActions().removeAction(m_Scene.getMouseCenteredZoomAction());

            }
        };

        m_Content.add(m_TTopoViewCookie);

        // leaveEdit restores the view cookie and re-inserts mouse-centered zoom at index 0,
        // putting it first in the scene's action chain.
        m_TopoEditCookie = new ITopoEditCookie() {
            @Override
            public void leaveEdit() {
                setEditMode(false);
                m_Content.remove(this);
                m_Content.add(m_TTopoViewCookie);

                m_Scene.getActions().addAction(0, m_Scene.getMouseCenteredZoomAction());


            }
        };


        // Start in view mode, which also leaves an existing panel drop target inactive.
        setEditMode(false);
    }

    public void notifyComponentActivated() {
        // Gives keyboard focus to the scene view when the enclosing component is activated.
        getScene().getView().requestFocusInWindow();
    }

    /**
     * Releases the page: takes the scene out of the lookup, runs every queued deregistration,
     * closes the scene listener, drops the scene, removes all child components and forgets the
     * popup.
     */
    public void close() {

        m_Content.remove(m_Scene);

        Runnable poll;
        while ((poll = m_DeregRunnables.poll()) != null) {
            poll.run();
        }

        if (m_SceneListener != null) {
            m_SceneListener.close();
            m_SceneListener = null;
        }

        m_Scene = null;

        removeAll();

        m_PopupReference.set(null);

        validate();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    private ChangeableProxyLookup createLookup(ArrayList<Lookup> lkps) {
        return new ChangeableProxyLookup(lkps.toArray(new Lookup[lkps.size()]));
    }


    private void setEditMode(boolean editMode) {

        m_Scene.setEditMode(editMode);

        // re-add the panel so lookup listeners are notified of the mode change
        m_Content.remove(this);
        m_Content.add(this);

        // Drops are accepted only in edit mode; a panel without a drop target is left alone.
        DropTarget dropTarget = getDropTarget();
        if (dropTarget != null) {
            dropTarget.setActive(editMode);
        }
    }

    public ITopologyDropDrain getTopologyDropDrain() {
        return m_DropSupport;
    }

    private void updateLanguageInt() {
        // Replaces the label's default "Overview" text with the localized resource.
        lbOverview.setText(ResourceTool.getResource("TopologyPanel.Overview")); //NOI18N
    }



    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlGraph = new javax.swing.JPanel();
        lbOverview = new javax.swing.JLabel();

        setName("TopologyPanel"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlGraph.setName("pnlGraph"); // NOI18N
        pnlGraph.setLayout(new java.awt.BorderLayout());

        lbOverview.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbOverview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/topology/ui/desktop/base/images/universal_pin_t.png"))); // NOI18N
        lbOverview.setText("Overview");
        lbOverview.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        lbOverview.setName("lbOverview"); // NOI18N
        pnlGraph.add(lbOverview, java.awt.BorderLayout.PAGE_END);

        add(pnlGraph, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Must be called on the EDT, and passing the topology already shown does nothing. The old page
     * is moved to READY before its listeners are removed. The precondition holds because
     * loadPageData always queues deregistrations for a displayed page. Passing null clears the
     * scene and installs no new listener.
     */
    public void setTopologyPage(final ITopology topo) {

        assert SwingUtilities.isEventDispatchThread() : "EDT!";

        synchronized (this) {
            if (topo != m_Topology) {

                if (m_Topology != null) {
                    changeTopoState(ILifeCycleManager.State.READY);

                    Preconditions.checkState(!m_DeregRunnables.isEmpty());
                    Runnable poll;
                    while ((poll = m_DeregRunnables.poll()) != null) {
                        poll.run();
                    }
                }

                if (m_SceneListener != null) {
                    m_SceneListener.close();
                }

                m_Scene.clearScene();

                // Revalidate the emptied scene before the new page is loaded into it.
                new ValidateEDTRunner(m_Scene).run();

                m_Topology = topo;

                if (topo != null) {
                    // The new topology is marked DISPLAYED before its data is loaded into the
                    // scene.
                    changeTopoState(ILifeCycleManager.State.DISPLAYED);

                    loadPageData();

                    new ValidateEDTRunner(m_Scene).run();

                    m_SceneListener = new TopologySceneListener(this, m_Scene, m_Topology);
                }
            }
        }
    }

    private void changeTopoState(final ILifeCycleManager.State s) {
        // Captured locally so the task uses the topology that was current when it was queued. It
        // needs an ILifeCycleManager in the topology's lookup.
        final ITopology t = m_Topology;
        t.executeInsideTopology(() -> {

            final ILifeCycleManager tlm = t.getLookup().lookup(ILifeCycleManager.class);
            tlm.changeState(s);

        });
    }

    /**
     * Each entry undoes one registration made by loadPageData. The queue is drained by
     * setTopologyPage and close(), and must be empty before a new page loads.
     */
    private final ConcurrentLinkedQueue<Runnable> m_DeregRunnables = new ConcurrentLinkedQueue<>();
    private LookupListener m_ResultItemsListener;
    private Lookup.Result<IItemController> m_ResultItems;
    private TopComponent m_EnclosingTopComponent;

    /**
     * Requires the previous page's deregistrations to be drained already. Each listener is invoked
     * once by hand so the current state is applied immediately, then it is registered and paired
     * with a runnable that removes it.
     */
    private void loadPageData() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        Preconditions.checkState(m_DeregRunnables.isEmpty());

        // Any topology visible through the proxy is removed from m_Content; only entries held by
        // m_Content can actually go, then the current one is added.
        final Collection<? extends ITopology> col = m_Lookup.lookupAll(ITopology.class);
        for (Object object : col) {
            m_Content.remove(object);
        }

        m_Content.add(m_Topology);

        final IBackgroundSkillController backSkill = m_Topology.getLookup().lookup(IBackgroundSkillController.class);
        // The event is ignored; the handler always re-reads the skill. A null or empty file name
        // clears the background image.
        final PropertyChangeListener propertyChangeListener = PropertyChangeListenerEdt.builder().inEdt((PropertyChangeEvent evt) -> {
            final String fileName = backSkill.getFileName();
            if (Strings.isNullOrEmpty(fileName)) {
                m_Scene.setBackgroundImage(null);
            } else {
                m_Scene.setBackgroundImage(new File(fileName));
            }

            new ValidateEDTRunner(m_Scene).run();
        }).build();
        propertyChangeListener.propertyChange(null); // now, just the first time
        backSkill.addPropertyChangeListener(propertyChangeListener);
        m_DeregRunnables.add(() -> {
            backSkill.removePropertyChangeListener(propertyChangeListener);
        });

        final IBackgroundColorSkillController backSkill1 = m_Topology.getLookup().lookup(IBackgroundColorSkillController.class);
        // The color is re-read on every change and applied to the scene as is.
        final PropertyChangeListener propertyChangeListener1 = PropertyChangeListenerEdt.builder().inEdt((PropertyChangeEvent evt) -> {
            final Color bakCol = backSkill1.getColor();
            m_Scene.setBackground(bakCol);
            new ValidateEDTRunner(m_Scene).run();
        }).build();
        propertyChangeListener1.propertyChange(null); // now, just the first time
        backSkill1.addPropertyChangeListener(propertyChangeListener1);
        m_DeregRunnables.add(() -> {
            backSkill1.removePropertyChangeListener(propertyChangeListener1);
        });

        m_ResultItems = m_Topology.getLookup().lookupResult(IItemController.class);

        m_ResultItemsListener = LookupListenerEdt.builder().inEdt((LookupEvent lookupEvt) -> {
            onItemsChange();
        })
                .build();

        m_ResultItems.addLookupListener(m_ResultItemsListener);

        // Run once with a null event so the scene is filled with the items that already exist.
        m_ResultItemsListener.resultChanged(null);

        // Besides detaching the lookup listener, this removes the z listener from every item still
        // in the topology at teardown time.
        m_DeregRunnables.add(() -> {
            m_ResultItems.removeLookupListener(m_ResultItemsListener);
            for (IItemController iItemController : m_ResultItems.allInstances()) {
                final IPositionSkillController posCtrl = iItemController.getLookup().lookup(IPositionSkillController.class);
                posCtrl.removePropertyChangeListener(m_zChangePropertyChangeListenerImpl);
            }
        });

        final IZoomSkillController zoom = m_Topology.getLookup().lookup(IZoomSkillController.class);
        // Only a positive stored level is applied. For example, 0.0 leaves the scene's current
        // zoom unchanged, while 1.5 sets it.
        if (zoom.getLevel() > 0.0) {
            m_Scene.setZoomFactor(zoom.getLevel());
        }

        onItemsChange();

        m_Scene.repaint();
    }

    /**
     * Diffs the main layer's widgets against the topology's item controllers. For example, if the
     * scene shows A and B and the topology holds B and C, A loses its z listener and is removed, C
     * gains one and is added, and B is kept. Z order is recomputed in every case.
     */
    private void onItemsChange() {

        // find all items in scene, that are not configured in topology anymore
        // find all items in topology, that are not in scene displayed
        // ==> remove from scene resp add to scene
        //
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        boolean changed = false;

        final Collection<? extends IItemController> allInstances = m_ResultItems.allInstances();
        final HashSet<IItemController> displayedItems = new HashSet<>();

        // Iterate over a copy because removeNode changes the layer's children.
        final ArrayList<Widget> copyOfChildForIteration = new ArrayList<>(m_Scene.getMainLayer().getChildren());
        for (final Widget widget : copyOfChildForIteration) {
            // Every widget on the main layer is expected to carry an item controller with a
            // position skill.
            final IItemController itemCtrl = widget.getLookup().lookup(IItemController.class);
            if (!allInstances.contains(itemCtrl)) {
                // no more in topology ==> remove

                final IPositionSkillController lookup = itemCtrl.getLookup().lookup(IPositionSkillController.class);
                lookup.removePropertyChangeListener(m_zChangePropertyChangeListenerImpl);

                m_Scene.removeNode(itemCtrl);
                changed = true;
            } else {
                displayedItems.add(itemCtrl);
            }
        }

        for (final IItemController iItemController : allInstances) {
            if (!displayedItems.contains(iItemController)) {
                final IPositionSkillController lookup = iItemController.getLookup().lookup(IPositionSkillController.class);
                lookup.addPropertyChangeListener(m_zChangePropertyChangeListenerImpl);

                m_Scene.addNode(iItemController);
                changed = true;
            }
        }

        if (changed) {
            new ValidateEDTRunner(m_Scene).run();
        }

        onZChange();
    }

    /**
     * Sorts the main layer's children by the z value of their items. Each widget's z is cached in
     * an identity map so its skill is read at most once per sort. Collections.sort is stable, so
     * widgets with equal z keep their order. For example, z values 3,1,2 become 1,2,3, and all
     * children are then removed and re-added in that order. If nothing moves, the layer is not
     * touched.
     */
    private void onZChange() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        // reorder the widgets by removing them and adding them again in z order
        final IdentityHashMap<Widget, Integer> identityHashMap = new IdentityHashMap<>();

        final LayerWidget mainLayer = m_Scene.getMainLayer();
        final ArrayList<Widget> copyOfChildrenOrg = new ArrayList<>(mainLayer.getChildren()); // org order

        final ArrayList<Widget> copyOfChildren = new ArrayList<>(copyOfChildrenOrg); // the list we work and sort

        // sort widgets by z value
        Collections.sort(copyOfChildren, new Comparator<Widget>() {
            @Override
            public int compare(Widget o1, Widget o2) {
                final int z1 = getZ(o1);
                final int z2 = getZ(o2);
                return Integer.compare(z1, z2);
            }

            private int getZ(Widget w) {
                Integer get = identityHashMap.get(w);
                if (get == null) {
                    final IItemController o = w.getLookup().lookup(IItemController.class);
                    final IPositionSkillController posSkill = o.getLookup().lookup(IPositionSkillController.class);

                    identityHashMap.put(w, posSkill.getZ());
                    get = posSkill.getZ();
                }
                return get;
            }
        });

        if (!copyOfChildren.equals(copyOfChildrenOrg)) { // if new order, set everything new
            for (final Widget w : copyOfChildrenOrg) {
                mainLayer.removeChild(w);
            }

            for (final Widget w : copyOfChildren) {
                mainLayer.addChild(w);
            }
            new ValidateEDTRunner(m_Scene).run();
        }
    }

    private void convertPositionForNewItem(final IItemController node, final Point dropLocation) {
        // The drop point is in scene coordinates; it is stored in main-layer local coordinates.
        final Point onMain = m_Scene.getMainLayer().convertSceneToLocal(dropLocation);
        setPos(node, onMain);
    }


    /**
     * Offsets the destination by the item's index and also writes that point to the item. For
     * example, with destination (100,50) and offset 2, left alignment gives (100,100) and
     * otherwise (150,100).
     */
    private Point translateDestination(final Point destCoord, final int offset, final IItemController itemCtrl, final boolean isLeftAligned) {
        final int xPos = isLeftAligned ? destCoord.x : destCoord.x + (offset * NEWWIDGET_OFFSET_HORZ);
        final Point location = new Point(xPos, destCoord.y + (offset * (NEWWIDGET_OFFSET_VERT)));
        setPos(itemCtrl, location);
        return location;
    }


    /**
     * A new item is needed when there is no target item, or when the target lacks the requested
     * skill.
     */
    private boolean checkIfNewWidgetRequired(final IItemController itemCtrl, final Class<? extends ISkillController> skillClass) {
        return itemCtrl == null || itemCtrl.getLookup().lookup(skillClass) == null;
    }

    /**
     * With a target item that lacks an online-value skill, or no target, each value type gets a
     * new "Telranix/ExtOnline" item. Otherwise every value type is written to the given item in
     * turn. Only newly created items are selected, and only then is the enclosing component
     * activated.
     */
    public void addValueTypes(final IItemController itemCtrl, final List<DeviceValuetype> newValueTypes, final Point destCoord) {
        final boolean needsNewItemController = checkIfNewWidgetRequired(itemCtrl, IOnlineValueSkillController.class);

        m_Topology.getLookup().lookup(ITopologyWriteExecutor.class).execute(() -> {
            final HashSet newItems = new HashSet();
            int index = 0;
            for (DeviceValuetype devVType : newValueTypes) {

                final IItemController ovCtrl = (needsNewItemController ? m_Topology.addItem("Telranix/ExtOnline") : itemCtrl);

                if (needsNewItemController) {
                    newItems.add(ovCtrl);
                }

                final IOnlineValueSkillController ovSkill = ovCtrl.getLookup().lookup(IOnlineValueSkillController.class);

                if (ovSkill != null) {
                    final IDeviceSkillController devSkill = ovCtrl.getLookup().lookup(IDeviceSkillController.class);

                    final IDevice device = devVType.getDevice();
                    final DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);

                    devSkill.setDeviceId(devInfo.getDeviceId());

                    final ValueType valueType = devVType.getValueType();
                    // The bridge from the default lookup turns the legacy ValueType into an
                    // IValue, which then also sizes the node.
                    final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
                    final IValue importByRegNr = bridge.importByValueType(valueType);
                    ovSkill.setValue(importByRegNr);
                    SizeCalculator.adjustSizeForValueType(ovCtrl, importByRegNr);

                    // With several value types the offset point is first written unconverted. For
                    // new items it is then overwritten with the main-layer conversion. An existing
                    // item given one value type is not moved.
                    final Point location = newValueTypes.size() > 1 ? translateDestination(destCoord, index, ovCtrl, true) : destCoord;
                    if (needsNewItemController) {
                        convertPositionForNewItem(ovCtrl, location);
                    }
                }
                ++index;
            }

            if (!newItems.isEmpty()) {
                getScene().setSelectedObjects(newItems);
                requestActive();
            }

        });

    }

    private void requestActive() {
        if (m_EnclosingTopComponent != null) {
            m_EnclosingTopComponent.requestActive();
        }
    }


    /**
     * Same flow as addValueTypes, but it creates "Telranix/Device" items and offsets several
     * devices diagonally instead of straight down.
     */
    public void addDevices(IItemController itemCtrl, final List<DeviceInformation> newDevInfos, final Point destCoord) {
        final boolean needsNewItemController = checkIfNewWidgetRequired(itemCtrl, IDeviceSkillController.class);

        m_Topology.getLookup().lookup(ITopologyWriteExecutor.class).execute(() -> {
            // Collects only items created in this call, so reusing an existing item leaves the
            // selection untouched.
            final HashSet newItems = new HashSet();
            int index = 0;
            for (DeviceInformation devInfo : newDevInfos) {

                final IItemController devCtrl = (needsNewItemController ? m_Topology.addItem("Telranix/Device") : itemCtrl);
                if (needsNewItemController) {
                    newItems.add(devCtrl);
                }

                final IDeviceSkillController devSkillCtrl = devCtrl.getLookup().lookup(IDeviceSkillController.class);
                if (devSkillCtrl != null) {
                    devSkillCtrl.setDeviceId(devInfo.getDeviceId());

                    // size the node for its online value if it has one, otherwise for the device
                    final IOnlineValueSkillController ovCtrl = devCtrl.getLookup().lookup(IOnlineValueSkillController.class);
                    if (ovCtrl != null) {
                        SizeCalculator.adjustSizeForValueType(devCtrl, ovCtrl.getValue());
                    } else {
                        SizeCalculator.adjustSizeForDevice(devCtrl);
                    }

                    final Point location = newDevInfos.size() > 1 ? translateDestination(destCoord, index, devCtrl, false) : destCoord;
                    if (needsNewItemController) {
                        convertPositionForNewItem(devCtrl, location);
                    }
                }
                ++index;
            }

            if (!newItems.isEmpty()) {
                getScene().setSelectedObjects(newItems);
                requestActive();
            }
        });
    }

    public TopologyGraphScene getScene() {
        return m_Scene;
    }

    /**
     * Binds each given controller to this topology and places item i at location plus (25*i,
     * 25*i), without converting from scene coordinates. The selection is always replaced,
     * including with an empty set when the list is empty.
     */
    public void addNodes(final List<IItemController> topNodes, final Point location) {
        m_Topology.getLookup().lookup(ITopologyWriteExecutor.class).execute(() -> {
            final HashSet<Object> newItems = new HashSet<>();
            int index = 0;
            for (IItemController topNode : topNodes) {
                final int concreteIndex = index;

                final IItemController boundItemController
                        = addUnboundItem(topNode, new Point(location.x + (concreteIndex * NEWWIDGET_OFFSET_HORZ),
                                        location.y + (concreteIndex * NEWWIDGET_OFFSET_VERT)));
                newItems.add(boundItemController);

                ++index;
            }
            getScene().setSelectedObjects(newItems);

            requestActive();

        });
    }



    private void setPos(final IItemController bound, final Point location) {
        // The item must expose a position skill; only x and y are written and z stays as it is.
        final IPositionSkillController pos = bound.getLookup().lookup(IPositionSkillController.class);
        pos.setX(location.x);
        pos.setY(location.y);
    }

    private IItemController addUnboundItem(final IItemController unboundItem, final Point location) {
        // The parent is assigned before adding; the returned controller, not the argument, is the
        // one that gets positioned.
        unboundItem.assignParent(m_Topology);

        final IItemController bound = m_Topology.addItem(unboundItem);

        setPos(bound, location);

        return bound;
    }



    /**
     * Hovering over the overview label opens a popup with the scene's satellite view at the mouse
     * position.
     */
    private class MouseAdapterImpl extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent evt) {

            // Cheap early exit; the compareAndSet below still prevents two popups if entries
            // overlap.
            if (m_PopupReference.get() != null) {
                return;
            }

            final JPopupMenu popup = new JPopupMenu();
            if (m_PopupReference.compareAndSet(null, popup)) {
                popup.setLayout(new BorderLayout());
                final JComponent sateliteView = m_Scene.createSatelliteView();
                popup.add(sateliteView, BorderLayout.CENTER);

                popup.show(lbOverview, evt.getX(), evt.getY());
                // The satellite view gets its own closing listener, with flags different from the
                // one used on the graph.
                sateliteView.addMouseListener(new PopupClosingMouseListener(m_PopupReference, false, true));

            }
        }

    }

    /**
     * Set by the owner; until then requestActive does nothing.
     */
    public void setEnclosingTopComponent(final TopComponent tc) {
        m_EnclosingTopComponent = tc;
    }







}
