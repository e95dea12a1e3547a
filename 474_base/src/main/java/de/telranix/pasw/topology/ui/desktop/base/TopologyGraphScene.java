/*
 * Shows the items of a topology in a NetBeans Visual Library graph scene. Each node is an
 * IItemController, and its widget comes from the IWidgetFactory in that node's own lookup. Four
 * layers are stacked in the order they are added: background, main, connection and interaction. No
 * widgets are created for edges or pins. Switching edit mode hands the flag to the move provider,
 * adds or replaces the move cookie in the scene's lookup and fires an EDIT_MODE property change.
 * The topology is reached through a weakly held external lookup, whose image cache feeds the
 * background image worker. The context menu is built from actions registered under a folder that
 * depends on edit mode.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.impl.common.lookup.LookupModifier;
import de.telranix.pasw.topology.ui.desktop.base.actions.item.copypaste.CopyPasteProvider;
import de.telranix.pasw.topology.ui.desktop.base.moving.MoveActionCookie;
import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.base.widgets.common.BaseWidget;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import java.awt.Color;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.graph.GraphPinScene;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.router.RouterFactory;
import org.netbeans.api.visual.widget.EventProcessingType;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * <p>
 * Scene for usage of an {@link ITopology}. It uses an internal {@link LayerWidget} for background images,
 * one for the main components and one for the connection
 * <p>
 *
 */
public class TopologyGraphScene extends GraphPinScene<IItemController, TopologieEdge, TopologiePin> implements IScene, PopupMenuProvider {

    /**
     * The layers become children in the constructor in field order, so later layers are drawn over
     * earlier ones.
     */
    private final LayerWidget m_BackgroundLayer = new LayerWidget(this);
    private final LayerWidget m_MainLayer = new LayerWidget(this);
    private final LayerWidget m_ConnectionLayer = new LayerWidget(this);
    /**
     * Given to the MoveActionCookie, and shown with a red foreground.
     */
    private final LayerWidget m_InterractionLayer = new LayerWidget(this);
    private boolean m_EditMode = false;
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Each zoom step scales by a factor of 1.1. The instance is kept so that
     * getMouseCenteredZoomAction returns the same action that is registered on the scene.
     */
    private final WidgetAction m_MouseCenteredZoomAction = ActionFactory.createMouseCenteredZoomAction(1.1);
    private final ImageWidget m_BackgroundImage;
    private File m_BackgroundImageFile;
    /**
     * Held weakly, so the scene does not keep the external lookup alive. Once it has been
     * collected, getTopology returns null and setBackgroundImage only records the file.
     */
    private final WeakReference<Lookup> m_ExternLookup;
    private final MoveActionCookie m_MoveProvider;
    private final LookupModifier m_LookupModifier;
    private final Lookup m_Lookup;
    private final CopyPasteProvider m_CopyPasteProvider = new CopyPasteProvider();

    /**
     * Creates a new TopologyScene
     *
     * @param lookup lookup for which ITopology.class instance should exists
     */
    public TopologyGraphScene(Lookup lookup) {
        setLayout(LayoutFactory.createAbsoluteLayout());
        m_ExternLookup = new WeakReference<>(lookup);
        m_LookupModifier = new LookupModifier();
        // Merges the changeable content of the LookupModifier, which holds the move cookie in edit
        // mode, with a fixed entry, so getLookup always offers the CopyPasteProvider.
        m_Lookup = new ProxyLookup(m_LookupModifier.getLookup(), Lookups.fixed(m_CopyPasteProvider));
        m_InterractionLayer.setForeground(Color.red);

        addChild(m_BackgroundLayer);
        addChild(m_MainLayer);
        addChild(m_ConnectionLayer);
        addChild(m_InterractionLayer);
        m_BackgroundImage = new ImageWidget(this);
        m_BackgroundLayer.addChild(m_BackgroundImage);

        RouterFactory.createOrthogonalSearchRouter(m_MainLayer, m_ConnectionLayer);
        //<editor-fold defaultstate="collapsed" desc="Add actions">
        getActions().addAction(m_MouseCenteredZoomAction);
        getActions().addAction(ActionFactory.createPanAction());
        // Rectangular selection acts on this object scene, and the rectangle is drawn in the
        // background layer.
        getActions().addAction(ActionFactory.createRectangularSelectAction(this, m_BackgroundLayer));
        getActions().addAction(ActionFactory.createPopupMenuAction(this));
        // Prior actions are handled before the regular actions, so KeyDeleteAction sees key events
        // first.
        getPriorActions().addAction(new KeyDeleteAction(this));
        //</editor-fold>

        setKeyEventProcessingType(EventProcessingType.FOCUSED_WIDGET_AND_ITS_PARENTS);
        m_MoveProvider = new MoveActionCookie(this, m_MainLayer, m_InterractionLayer);
        // Starts with an empty selection.
        setSelectedObjects(new HashSet<>());
    }

    public WidgetAction getMouseCenteredZoomAction() {
        return m_MouseCenteredZoomAction;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Returns null when the external lookup has been collected or holds no ITopology.
     */
    public ITopology getTopology() {
        return Optional.ofNullable(m_ExternLookup.get())
            .map(l -> l.lookup(ITopology.class)).orElse(null);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    protected ImageWidget getBackgroundImage() {
        return m_BackgroundImage;
    }

    /**
     * The old value is captured before assignment so that the property change carries both values;
     * PropertyChangeSupport sends no event when old and new are equal.
     */
    public void setEditMode(boolean editMode) {
        boolean old = m_EditMode;
        m_EditMode = editMode;
        m_MoveProvider.setEditMode(m_EditMode);
        if (editMode) {
            m_LookupModifier.replaceContent(IMoveActionCookie.class, m_MoveProvider);
        } else {
            m_LookupModifier.replaceContent(IMoveActionCookie.class);
        }
        m_PCS.firePropertyChange("EDIT_MODE", old, m_EditMode);
    }

    @Override
    public boolean isEditMode() {
        return m_EditMode;
    }

    /**
     * The nodes are copied into an array before removal, because removeNode changes the node
     * collection that would otherwise be iterated.
     */
    public void clearScene() {
        IItemController[] nodes = new IItemController[getNodes().size()];
        for (IItemController node : getNodes().toArray(nodes)) {
            removeNode(node);
        }
        m_BackgroundImage.setImage(null);
        m_BackgroundImageFile = null;
    }

    /**
     * The file is recorded before the worker starts. While the external lookup is still reachable,
     * it must contain an ITopology, or the call on topo throws a NullPointerException.
     */
    public void setBackgroundImage(File backGroundImage) {
        m_BackgroundImageFile = backGroundImage;
        Lookup exLkp = m_ExternLookup.get();
        if (exLkp != null) {
            ITopology topo = exLkp.lookup(ITopology.class);
            IImageCacheAccessor imageCache = topo.getLookup()
                    .lookup(IImageCacheAccessor.class);
            new SceneBackgroundImageWorker(this, imageCache).execute();
        }
    }

    public File getBackgroundFile() {
        return m_BackgroundImageFile;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Widget attachNodeWidget(IItemController node) {
        IWidgetFactory widFac = node.getLookup().lookup(IWidgetFactory.class);
        assert widFac != null : "No widget factory for " + node.toString();
        Widget result = widFac.create(this);
        if (isEditMode()) {
            m_MoveProvider.setMoveActions(result, m_MoveProvider.getMoveAction());
        }
        result.getActions().addAction(createWidgetHoverAction());
        m_MainLayer.addChild(result);
        // Only BaseWidget instances are told that they were attached, and only after being added
        // to the main layer.
        if (result instanceof BaseWidget) {
            ((BaseWidget) result).notifyAttached();
        }
        new ValidateEDTRunner(this).run();
        return result;
    }

    public LayerWidget getMainLayer() {
        return m_MainLayer;
    }

    @Override
    protected Widget attachEdgeWidget(TopologieEdge edge) {
        // Edges get no widget of their own, and the anchor hooks below do nothing.
        return null;
    }

    @Override
    protected Widget attachPinWidget(IItemController node, TopologiePin pin) {
        // Pins get no widget of their own either.
        return null;
    }

    @Override
    protected void attachEdgeSourceAnchor(TopologieEdge edge, TopologiePin oldSourcePin, TopologiePin sourcePin) {

    }

    @Override
    protected void attachEdgeTargetAnchor(TopologieEdge edge, TopologiePin oldTargetPin, TopologiePin targetPin) {

    }

    @Override
    protected void detachNodeWidget(IItemController node, Widget widget) {
        // The superclass detaches the widget first; only then is a BaseWidget told that it was
        // detached.
        super.detachNodeWidget(node, widget);
        if (widget instanceof BaseWidget) {
            ((BaseWidget) widget).notifyDettached();
        }
    }

    @Override
    public JPopupMenu getPopupMenu(Widget widget, Point localLocation) {
        // Must be called on the event dispatch thread; this is checked only when assertions are
        // enabled.
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        // For example, in edit mode the actions come from SceneContext/EditMode, and otherwise
        // from SceneContext/ViewMode.
        List<? extends Action> actionsForPath = Utilities.actionsForPath("SceneContext/" + (isEditMode() ? "EditMode" : "ViewMode"));
        // The click point is stored before the menu is built, so a later paste can use the
        // location where the menu was opened.
        m_CopyPasteProvider.setPasteLocation(localLocation);
        // The actions receive a context lookup that holds only this scene.
        return Utilities.actionsToPopup(actionsForPath.toArray(new Action[actionsForPath.size()]), Lookups.fixed(this));
    }

}
