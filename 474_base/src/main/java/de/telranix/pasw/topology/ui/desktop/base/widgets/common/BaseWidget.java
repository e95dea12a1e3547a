/*
 * Base scene widget that shows one topology item and keeps it in step with the item's skill
 * controllers. The constructor takes the device, frame and position skills from the controller's
 * lookup. Initialization then subscribes to the device, frame, position, font, background and
 * scene edit-mode changes, applies each current value once, and records a matching removal for
 * every subscription. Initialization runs at the end of the constructor, or later through
 * superInit if the subclass passed true. The position skill holds the frame rectangle, and the
 * widget bounds add the border width on each side, which movedTo reverses. notifyDettached runs
 * the removals and drops the references.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.IFrameSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.widgets.ValidateEDTRunner;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;
import de.telranix.pasw.topology.ui.desktop.spi.widget.MoveListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.action.ResizeStrategy;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public abstract class BaseWidget extends Widget implements MoveListener, PopupMenuProvider {

    /**
     * Outer border thickness in both modes: a resize border in edit mode and an opaque border of
     * the same width in view mode, so the frame does not shift when the mode changes.
     */
    public static final int EDIT_BORDER_SIZE = 7;

    private static WidgetAction g_ResizeInEdit = ActionFactory.createResizeAction();

    /**
     * View-mode resize action whose strategy always returns the original bounds, so dragging a
     * control point never changes the size.
     */
    private static WidgetAction g_ResizeInView = ActionFactory.createResizeAction(new ResizeStrategy() {

        @Override
        public Rectangle boundsSuggested(Widget widget, Rectangle originalBounds, Rectangle suggestedBounds, ResizeProvider.ControlPoint controlPoint) {
            return originalBounds;
        }
    }, null);

    private static final String HTMLBREAK = "<br>";
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_WIDTH = 100;
    /**
     * Set while movedTo writes the position skill, so that updatePositionAndSize ignores those
     * changes instead of writing the same bounds back.
     */
    private final AtomicBoolean m_InternalPosUpdate = new AtomicBoolean(false);
    private final InstanceContent m_IC = new InstanceContent();
    /**
     * Removal actions collected by registerDereg and run in order by notifyDettached.
     */
    private final ArrayList<Runnable> m_Deregs = new ArrayList<>();
    private IItemController m_ItemController;
    private IPositionSkillController m_Position;
    private IFrameSkillController m_Frame;
    private IDeviceSkillController m_DeviceSkill;
    private IScene m_Scene;
    private final Lookup m_Lookup;
    /**
     * Inset of the composite border on one side, as set by setBorderWidth; used to convert between
     * the frame rectangle and the widget bounds.
     */
    private int m_BorderWidth;
    private PropertyChangeListener m_SceneEditListener;
    private boolean m_SubclassWillCallOurInit;

    public BaseWidget(IItemController ctrl, IScene s) {
        this(ctrl, s, false);
    }

    /**
     * Passing true defers superInitIntern so the subclass can set its own fields first and then
     * call superInit. Otherwise initialization runs here, before the subclass constructor body,
     * and calls the overridable onFontChange, onBackgroundChange and onEditModeChange while
     * subclass fields are still unset.
     */
    public BaseWidget(IItemController ctrl, IScene s, boolean willCallYourInit) {
        super(s.getScene());

        m_SubclassWillCallOurInit = willCallYourInit;
        m_Scene = s;
        m_ItemController = ctrl;

        //add the controller to the lookup e.g. for editing settingspopup
        m_IC.add(ctrl);
        m_Lookup = new AbstractLookup(m_IC);

        //clip children
        setCheckClipping(true);
        //transparent background
        setOpaque(false);

        //add popupaction
        getActions().addAction(ActionFactory.createPopupMenuAction(this));

        // The device skill may be absent; the tooltip is then built from getToolTipExtText alone.
        m_DeviceSkill = m_ItemController.getLookup().lookup(IDeviceSkillController.class);
        updateToolTipText();

        // Frame and position are used without null checks during initialization, so the controller
        // must provide both.
        m_Frame = m_ItemController.getLookup().lookup(IFrameSkillController.class);
        m_Position = m_ItemController.getLookup().lookup(IPositionSkillController.class);

        if (!m_SubclassWillCallOurInit) {
            superInitIntern();
        }
    }

    /**
     * Subclass hook for an extra tooltip line; returning null adds nothing.
     */
    protected String getToolTipExtText() {
        return null;
    }

    private void updateToolTipText() {
        final List<String> textList = new ArrayList<>();
        final Optional<DeviceInformation> deviceInfo = Optional.ofNullable(m_DeviceSkill).map(devSkill -> devSkill.getDevice());

        deviceInfo.map(devInfo -> devInfo.getDisplayName()).ifPresent(name -> textList.add(name));
        deviceInfo.map(devInfo -> devInfo.getDescription()).ifPresent(descr -> textList.add(descr));
        Optional.ofNullable(getToolTipExtText()).ifPresent(text -> textList.add(text));

        // Joins the entries under one html prefix, e.g. name "Pump" and description "Main" give
        // "<html>Pump<br>Main"; with no entries the text is just "<html>".
        final String toolTipText = textList.stream().collect(Collectors.joining(HTMLBREAK, "<html>", ""));
        setToolTipText(toolTipText);
    }

    public void notifyAttached() {

    }

    /**
     * Clearing the list after running it means a second call does not remove the listeners again.
     * Afterwards the scene and controller fields are null, so the widget must not be used.
     */
    public void notifyDettached() {
        for (Runnable r : m_Deregs) {
            r.run();
        }

        m_Deregs.clear();
        m_IC.remove(m_ItemController);
        m_ItemController = null;
        m_Position = null;
        m_Frame = null;
        m_Scene = null;
        m_SceneEditListener = null;
    }

    /**
     * Subclasses can add their own cleanup here; it runs in registration order on detach.
     */
    public void registerDereg(Runnable r) {
        m_Deregs.add(r);
    }

    private void superInitIntern() {
        if (m_DeviceSkill != null) {
            final PropertyChangeListener deviceChangeLstnr = PropertyChangeListenerEdt.builder().inEdt(t -> {
                updateToolTipText();
            }).build();
            m_DeviceSkill.addPropertyChangeListener(deviceChangeLstnr);
            registerDereg(() -> m_DeviceSkill.removePropertyChangeListener(deviceChangeLstnr));
        }

        final PropertyChangeListener framePropertyChangeListener = PropertyChangeListenerEdt.builder().inEdt(t -> {
            updateBorder();
        }).build();

        // The frame is handled first because its initial call sets m_BorderWidth, which the
        // position update below needs.
        m_Frame.addPropertyChangeListener(framePropertyChangeListener);
        m_Deregs.add(() -> m_Frame.removePropertyChangeListener(framePropertyChangeListener));
        //perform initial update
        framePropertyChangeListener.propertyChange(null);

        // Listens only to the four geometry properties; any other position-skill property is
        // ignored.
        final PropertyChangeListener m_PositionChangeListener = PropertyChangeListenerEdt.builder().onProperty("x", "y", "width", "height").inEdt(t -> {
            updatePositionAndSize();
        }).build();

        m_Position.addPropertyChangeListener(m_PositionChangeListener);
        registerDereg(() -> m_Position.removePropertyChangeListener(m_PositionChangeListener));

        // A zero width or height is replaced with 100 before the first layout, so the widget is
        // never sized from an empty frame.
        if (m_Position.getWidth() == 0) {
            m_Position.setWidth(DEFAULT_WIDTH);
        }

        if (m_Position.getHeight() == 0) {
            m_Position.setHeight(DEFAULT_HEIGHT);
        }

        //perform initial update
        m_PositionChangeListener.propertyChange(null);

        handleBackground();
        updatePositionAndSize();
        handleFont();

        m_SceneEditListener = PropertyChangeListenerEdt.builder().onProperty("EDIT_MODE").inEdt((t) -> {
            onEditModeChange();
        }).build();

        m_Scene.addPropertyChangeListener(m_SceneEditListener);
        registerDereg(() -> m_Scene.removePropertyChangeListener(m_SceneEditListener));

        // The initial call installs the resize action that matches the scene's current mode and
        // redraws the border.
        m_SceneEditListener.propertyChange(null);

        new ValidateEDTRunner(getScene()).run();
    }

    /**
     * Items without a font skill keep the default font, and no listener is registered.
     */
    private void handleFont() {
        final IFontSkillController ctrl = m_ItemController.getLookup().lookup(IFontSkillController.class);
        if (ctrl == null) {
            return;
        }

        final PropertyChangeListener fontPropertyChangeListener = PropertyChangeListenerEdt.builder().inEdt(t -> {
            onFontChange(ctrl);
            revalidate();
            new ValidateEDTRunner(getScene()).run();
        }).build();
        ctrl.addPropertyChangeListener(fontPropertyChangeListener);
        registerDereg(() -> ctrl.removePropertyChangeListener(fontPropertyChangeListener));
        fontPropertyChangeListener.propertyChange(null);
    }

    /**
     * Valid only if the constructor received true; with assertions enabled a wrong call fails
     * here. Calling it twice would register every listener twice.
     */
    protected void superInit() {
        assert m_SubclassWillCallOurInit : "This call must be registered in advance by super(xy,true)";
        superInitIntern();
    }

    public IScene getTopoGraphScene() {
        return m_Scene;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    protected void onFontChange(IFontSkillController font) {
        setFont(font.getFont());
        setForeground(font.getColor());
    }

    /**
     * Both shared actions are removed before one is added, so the widget never holds both. Index 0
     * puts the resize action ahead of the popup action.
     */
    protected void onEditModeChange() {
        updateBorder();
        getActions().removeAction(g_ResizeInEdit);
        getActions().removeAction(g_ResizeInView);
        getActions().addAction(0, m_Scene.isEditMode() ? g_ResizeInEdit : g_ResizeInView);
    }

    /**
     * Builds the outer mode border around the frame line border. Insets add up: a 2-pixel frame
     * gives 7 + 2 = 9 on each side, and no frame gives 7.
     */
    private void updateBorder() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        final Border widgetBorder;

        if (m_Frame.getThinkness() > 0) {
            widgetBorder = org.netbeans.api.visual.border.BorderFactory.createSwingBorder(m_Scene.getScene(), BorderFactory.createLineBorder(m_Frame.getColor(), m_Frame.getThinkness()));
        } else {
            widgetBorder = org.netbeans.api.visual.border.BorderFactory.createEmptyBorder();
        }

        final Border outerBorder;

        // Casts the scene, so this widget only works inside a TopologyGraphScene.
        if (((TopologyGraphScene) getScene()).isEditMode()) {
            final Color outerBorderColor;

            // In edit mode a selected widget gets an orange resize border and an unselected one a
            // black one.
            if (getState().isSelected()) {
                outerBorderColor = Color.ORANGE;
            } else {
                outerBorderColor = Color.BLACK;
            }

            outerBorder = org.netbeans.api.visual.border.BorderFactory.createResizeBorder(EDIT_BORDER_SIZE, outerBorderColor, false);
        } else {
            outerBorder = org.netbeans.api.visual.border.BorderFactory.createOpaqueBorder(EDIT_BORDER_SIZE, EDIT_BORDER_SIZE, EDIT_BORDER_SIZE, EDIT_BORDER_SIZE);
        }

        final Border compositeBorder = org.netbeans.api.visual.border.BorderFactory.createCompositeBorder(outerBorder, widgetBorder);

        // The width is stored before updatePositionAndSize so the new inset is applied to the
        // bounds at once.
        setBorderWidth(compositeBorder.getInsets());
        setBorder(compositeBorder);

        updatePositionAndSize();
        revalidate();

        new ValidateEDTRunner(getScene()).run();
    }

    @Override
    protected void notifyStateChanged(ObjectState previousState, ObjectState state) {
        super.notifyStateChanged(previousState, state);

        boolean isDisplayed = getParentWidget() != null;

        // Only selection changes redraw the border, and only while the widget has a parent,
        // because the colour depends on selection.
        if (state.isSelected() != previousState.isSelected()) {
            if (isDisplayed) {
                updateBorder();
            }
        }
    }

    /**
     * Example: x=50, y=40, width=100, height=60 and border 9 give location (50,40) and bounds
     * (-9,-9,118,78). The inner top-left corner of the frame therefore lands exactly on the stored
     * position.
     */
    private void updatePositionAndSize() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        if (!m_InternalPosUpdate.get()) {
            final Point point = new Point();
            point.setLocation(m_Position.getX(), m_Position.getY());
            setPreferredLocation(point);

            final Dimension widgetSize = new Dimension();
            widgetSize.setSize(m_Position.getWidth() + m_BorderWidth * 2, m_Position.getHeight() + m_BorderWidth * 2);

            //remove the border so that setPreferredLocation() is positioned at the top left edge of the framerect()
            setPreferredBounds(new Rectangle(new Point(-m_BorderWidth, -m_BorderWidth), widgetSize));

            revalidate();
            new ValidateEDTRunner(getScene()).run();
        }
    }

    protected void onBackgroundChange(IBackgroundColorSkillController backCol) {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        setBackground(backCol.getColor());
    }

    protected void handleBackground() {
        final IBackgroundColorSkillController backCol = m_ItemController.getLookup().lookup(IBackgroundColorSkillController.class);
        if (backCol == null) {
            return;
        }

        final PropertyChangeListener backColPropertyChangeListener = PropertyChangeListenerEdt.builder().inEdt(t -> {
            onBackgroundChange(backCol);
            revalidate();
            new ValidateEDTRunner(getScene()).run();
        }).build();

        backCol.addPropertyChangeListener(backColPropertyChangeListener);
        registerDereg(() -> backCol.removePropertyChangeListener(backColPropertyChangeListener));
        backColPropertyChangeListener.propertyChange(null);
    }

    public IItemController getController() {
        return m_ItemController;
    }

    @Override
    public void movedTo(Rectangle rect) {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        m_InternalPosUpdate.set(true);
        m_Position.setX(rect.getX() + m_BorderWidth);
        m_Position.setY(rect.getY() + m_BorderWidth);
        m_Position.setWidth(rect.getWidth() - m_BorderWidth * 2);
        m_Position.setHeight(rect.getHeight() - m_BorderWidth * 2);
        m_InternalPosUpdate.set(false);
    }

    @Override
    public JPopupMenu getPopupMenu(Widget widget, Point localLocation) {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        JPopupMenu result = null;
        final Object obj = m_Scene.findObject(widget);

        if (obj instanceof IItemController) {
            final IItemController item = (IItemController) obj;
            final List<? extends Action> actionsForPath = Utilities.actionsForPath("TopologyItemPanelContext/" + (m_Scene.isEditMode() ? "EditMode" : "ViewMode"));
            result = Utilities.actionsToPopup(actionsForPath.toArray(new Action[actionsForPath.size()]), new ProxyLookup(item.getLookup(), Lookups.fixed(m_Scene)));
        }
        return result;
    }

    /**
     * Requires all four insets to be equal; only the left one is kept as the width for every side.
     */
    private void setBorderWidth(Insets insets) {
        //We do not support variable border sizes at the moment
        assert (insets.bottom == insets.left);
        assert (insets.left == insets.right);
        assert (insets.right == insets.top);
        assert (insets.top == insets.bottom);

        m_BorderWidth = insets.left;
    }
}
