/*
 * Shows one device in the topology scene as a widget with an image on the left and a bordered
 * column on the right holding name, type and one label per online value dropped onto it. The
 * constructor builds the widget tree, reads three scaling settings and then acquires the device's
 * display and online services; those services call back through propertyChange, which repaints
 * images or value labels. A shared timer thread polls the display image every second and sends
 * delayed mouse releases. Value types enter through drag and drop or addValueType and are kept in
 * m_ValueWidgetMap, whose keys must stay registered at the current online service. close must be
 * called to release both services and the configuration listener.
 */
package de.telranix.pasw.application.ui.topologie.widgets;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.TopologyConfig;
import de.telranix.pasw.application.tools.TopologyConfig.ScalingType;
import de.telranix.pasw.application.tools.TopologyConfig.ValueKind;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.application.ui.topologie.nodes.DeviceNode;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPopupMenu;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.netbeans.api.visual.action.AcceptProvider;
import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.layout.LayoutFactory.SerialAlignment;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Widget to display a device.
 * It displays the device image, its name and type and the dropped online values.
 * @see TopologieGraphScene
 */
public class DeviceWidget extends Widget implements PropertyChangeListener, PopupMenuProvider, AcceptProvider, ConfigurationListener {

    private static final Log LOG = LogFactory.getLog(DeviceWidget.class);
    /**
     * Single timer thread shared by all device widgets; it runs both the periodic image polling
     * tasks and the delayed mouse-release tasks, so those tasks run off the Swing thread.
     */
    private static final Timer TIMER = new Timer("Display update timer");
    private final Widget m_MainLayer;
    private final Widget m_HeaderWidget;
    private final Widget m_RightWidget;
    private final ZoomImageWidget m_ImageWidget;
    private final LabelWidget m_NameWidget;
    private final LabelWidget m_TypeWidget;
    private final IDevice m_Device;
    /**
     * Null when the device offers no display service; whenever it is set, m_ImageTimer holds the
     * task scheduled for it.
     */
    private IDisplayService m_DisplayService = null;
    private UpdateImageTimer m_ImageTimer = null;
    private IOnlineDataService m_OnlineService = null;
    private final TopologieGraphScene m_Scene;
    /**
     * Maps each shown value type to its label and value kind; every key is also added to
     * m_OnlineService while that service exists, so removal must go through both.
     */
    private final Map<ValueType, ValueParams> m_ValueWidgetMap = new HashMap<ValueType, ValueParams>();
    /**
     * Scaling for general values; the energy and power fields below apply only to labels whose
     * ValueKind matches, as chosen in paintValue.
     */
    private ScalingType m_ScalingType = ScalingType.NONE;
    private ScalingType m_ScalingType_Power = ScalingType.NONE;
    private ScalingType m_ScalingType_Energy = ScalingType.NONE;

    /**
     * Full constructor
     *
     * @param scene Scene the widget belongs to
     * @param node Node of the shown device
     */
    public DeviceWidget(TopologieGraphScene scene, DeviceNode node) {
        super(scene);

        m_Scene = scene;

        // Registered as a dependency so the image is resized to the free space each time this
        // widget is revalidated.
        addDependency(new BoundsChecker());

        // Create a layout to handle adding childern
        setLayout(LayoutFactory.createOverlayLayout());

        // Alle Aktionen setzen
        getActions().addAction(ActionFactory.createResizeAction());
        // Handles both moving the widget and forwarding mouse input to the device display.
        getActions().addAction(new MouseAction());
        getActions().addAction(ActionFactory.createPopupMenuAction(this)); // Create Popup menu
        getActions().addAction(ActionFactory.createAcceptAction(this));
        setBorder(BorderFactory.createResizeBorder(4));

        // Listen for changes of the scaling configuration
        Configuration userConfiguration = Global.getUserConfiguration();
        // The listener can only be attached when the configuration is an AbstractConfiguration;
        // otherwise scaling changes made later are not picked up.
        if (userConfiguration instanceof AbstractConfiguration) {
            ((AbstractConfiguration) userConfiguration).addConfigurationListener(this);
        }
        // Init values
        m_ScalingType = getScalingType("Topology.Scaling.ScalingType");
        m_ScalingType_Energy = getScalingType("Topology.Scaling.ScalingTypeEnergy");
        m_ScalingType_Power = getScalingType("Topology.Scaling.ScalingTypePower");

        m_Device = node.getDevice().getDevice();
        DeviceInformation device = node.getDevice();
        IDeviceInformation deviceInformation = m_Device.getDeviceInformation();

        // Widget tree: main layer (vertical) holds the header (horizontal), which holds the image
        // and the right column; value labels are appended to the right column later.
        m_MainLayer = new Widget(scene);
        m_MainLayer.setLayout(LayoutFactory.createVerticalFlowLayout());
        m_MainLayer.setCheckClipping(true);
        addChild(m_MainLayer);

        m_HeaderWidget = new Widget(scene);
        m_HeaderWidget.setOpaque(false);
        m_HeaderWidget.setLayout(LayoutFactory.createHorizontalFlowLayout(SerialAlignment.CENTER, 0));
        m_MainLayer.addChild(m_HeaderWidget);

        // Starts with the device's large image at 230x200; updateDisplayService replaces the
        // preferred size when a live display exists.
        m_ImageWidget = new ZoomImageWidget(scene, deviceInformation.getLargeImage().getImage());
        m_ImageWidget.setPreferredSize(new Dimension(230, 200));
        m_HeaderWidget.addChild(m_ImageWidget);
        m_ImageWidget.setImage(deviceInformation.getLargeImage().getImage());

        m_RightWidget = new Widget(scene);
        m_RightWidget.setBorder(BorderFactory.createLineBorder());
        m_RightWidget.setLayout(LayoutFactory.createVerticalFlowLayout());
        m_HeaderWidget.addChild(m_RightWidget);

        m_NameWidget = new LabelWidget(scene, device.getDisplayName());
        m_NameWidget.setOpaque(true);
        m_NameWidget.setFont(scene.getDefaultFont().deriveFont(Font.BOLD));
        m_NameWidget.setBorder(BorderFactory.createRoundedBorder(3, 3, Color.WHITE, Color.WHITE));
        m_RightWidget.addChild(m_NameWidget);

        m_TypeWidget = new LabelWidget(scene, deviceInformation.getType());
        m_TypeWidget.setOpaque(true);
        m_TypeWidget.setForeground(Color.GRAY);
        m_TypeWidget.setBorder(BorderFactory.createRoundedBorder(3, 3, Color.WHITE, Color.WHITE));
        m_RightWidget.addChild(m_TypeWidget);

        Widget widget = new Widget(scene);
        addChild(widget);

        // Display service is set up first, then the online service; both take their state from
        // m_Device, which must already be assigned.
        updateDisplayService();
        updateOnlineService();

    }

    /**
     * Get scalingtype from config
     *
     * @param key To get type from
     * @return Readed value type
     */
    private ScalingType getScalingType(String key) {
        // Reads the string through TopologyConfig and maps it to the enum by constant name.
        return ScalingType.valueOf(TopologyConfig.getConfigValue(key));
    }

    /**
     * Updates the OnlineService and it's Values
     */
    private void updateOnlineService() {
        final OnlineDataServiceManager onlineService = OnlineDataServiceManager.getOnlineDataServiceManager();

        // Detaches the previous service completely: listener, each registered value type and its
        // registration at the manager, so it no longer pushes events to this widget.
        if (m_OnlineService != null) {
            m_OnlineService.removePropertyChangeListener(this);
            for (ValueType valueType : m_ValueWidgetMap.keySet()) {
                m_OnlineService.removeValueType(valueType);
            }
            onlineService.unregisterOnlineDataService(m_OnlineService);
        }

        m_OnlineService = (IOnlineDataService) m_Device.getService(IOnlineDataService.class);

        // Without a service the labels are taken off the right column, but their map entries stay,
        // so they can be shown again when a service reappears.
        if (m_OnlineService == null) {
            for (Map.Entry<ValueType, ValueParams> entry : m_ValueWidgetMap.entrySet()) {
                m_RightWidget.removeChild(entry.getValue().getLabelWidget());
                DeviceWidget.this.revalidate();
            }

        } else {
            m_OnlineService.addPropertyChangeListener(this);
            for (ValueType valueType : m_ValueWidgetMap.keySet()) {
                m_OnlineService.addValueType(valueType);
            }
            // Labels removed in an earlier call have no parent; only those are re-added, so
            // existing ones are not added twice.
            for (ValueParams valueParams : m_ValueWidgetMap.values()) {
                if (valueParams.getLabelWidget().getParentWidget() == null) {
                    m_RightWidget.addChild(valueParams.getLabelWidget());
                }
            }
            onlineService.registerOnlineDataService(m_OnlineService);
        }
    }

    /**
     * Updates the DisplayService
     */
    private void updateDisplayService() {
        // Stops the polling task before closing the old service so the timer no longer calls
        // updateImage on it.
        if (m_DisplayService != null) {
            m_ImageTimer.cancel();
            m_DisplayService.removePropertyChangeListener(this);
            m_DisplayService.closeService();
            m_DisplayService = null;
        }

        if (m_Device.hasService(IDisplayService.class)) {
            m_DisplayService = (IDisplayService) m_Device.getService(IDisplayService.class);
            // Scales the display image to a fixed width of 320 while keeping its aspect ratio; for
            // a 160x128 image, newY = 128 * (320 / 160.0) = 256, giving a preferred size of
            // 320x256.
            int X = m_DisplayService.getDisplayImage().getWidth(null);
            int Y = m_DisplayService.getDisplayImage().getHeight(null);
            int zoneX = 320;
            int newY = (int) (Y * (zoneX / (double) X));

            m_ImageWidget.setPreferredSize(new Dimension(zoneX, newY));
            // Listener, falls Image aktualisiert wird.
            m_DisplayService.addPropertyChangeListener("IDisplayService.Image", this);

            m_ImageTimer = new UpdateImageTimer();
            // Polls a new image once per second, first after one second; the service then reports
            // the new image through the "IDisplayService.Image" property.
            TIMER.scheduleAtFixedRate(m_ImageTimer, 1000, 1000);
        }
    }

    /**
     * Dispatches events by source: display events refresh the image, online events refresh the
     * value labels, and an invalid service of either kind is rebuilt through its update method. In
     * every case the widget's area is repainted afterwards.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == m_DisplayService) {
            if (m_DisplayService.isValid()) {
                m_ImageWidget.setImage(m_DisplayService.getDisplayImage());
            } else {
                // Reset Timer
                updateDisplayService();
            }
        } else if (evt.getSource() == m_OnlineService) {
            // Wert vom OnlineService wurde geändert
            if (m_OnlineService.isValid()) {
                // Any property other than "ConnectionError" means fresh values: the border is
                // reset to normal and every label is repainted from the service.
                if (!evt.getPropertyName().equals("ConnectionError")) {
                    m_RightWidget.setBorder(BorderFactory.createLineBorder());

                    for (ValueType valueType : m_ValueWidgetMap.keySet()) {
                        paintValue(valueType);
                    }

                } else {
                    // On a connection error the column border turns red and each label shows only
                    // its value name in red, dropping the last number.
                    m_RightWidget.setBorder(BorderFactory.createLineBorder(1, Color.RED));

                    for (ValueType valueType : m_ValueWidgetMap.keySet()) {
                        LabelWidget w = m_ValueWidgetMap.get(valueType).getLabelWidget();
                        w.setForeground(Color.RED);
                        w.setLabel(String.format("%s", valueType.toString()));
                    }
                }
            } else {
                updateOnlineService();
            }
        }

        // Inhalt der Componente wurde geändert, muss neu gezeichent werden
        Rectangle bounds = getBounds();
        if (bounds != null) {
            bounds = convertLocalToScene(bounds);
            getScene().getView().repaint(bounds);
        }
    }

    /* (non-Javadoc)
     * @see org.apache.commons.configuration.event.ConfigurationListener#configurationChanged(org.apache.commons.configuration.event.ConfigurationEvent)
     */
    public void configurationChanged(ConfigurationEvent event) {
        // If scalingtype changed
        if ("Topology.Scaling.ScalingType".equals(event.getPropertyName()) && !event.isBeforeUpdate()) {
            // Only after-update events are handled, because before the update the configuration
            // still holds the old value.
            m_ScalingType = getScalingType("Topology.Scaling.ScalingType");
        } else if ("Topology.Scaling.ScalingTypeEnergy".equals(event.getPropertyName()) && !event.isBeforeUpdate()) {
            m_ScalingType_Energy = getScalingType("Topology.Scaling.ScalingTypeEnergy");
        } else if ("Topology.Scaling.ScalingTypePower".equals(event.getPropertyName()) && !event.isBeforeUpdate()) {
            m_ScalingType_Power = getScalingType("Topology.Scaling.ScalingTypePower");
        }
    }

    /**
     * Refresh diplayvalue
     */
    private void paintValue(ValueType valueType) {
        // Picks the scaling for the label's kind, reads the current value and formats "name value
        // unit" with the unit prefix that the chosen magnitude gives.
        ValueParams valueParams = m_ValueWidgetMap.get(valueType);
        LabelWidget labelWidget = valueParams.getLabelWidget();
        ValueKind valueKind = valueParams.getValueKind();
        String test;
        labelWidget.setForeground(Color.BLACK);

        ScalingType scalingType;
        if (ValueKind.ENERGYVALUE.equals(valueKind)) {
            scalingType = m_ScalingType_Energy;
        } else if (ValueKind.POWERVALUE.equals(valueKind)) {
            scalingType = m_ScalingType_Power;
        } else {
            scalingType = m_ScalingType;
        }

        // NaN marks a value the service cannot supply; such labels show "NaN" with no unit.
        double value = m_OnlineService.getValue(valueType);
        if (!Double.isNaN(value)) {
            Magnitude magnitude;

            // AUTO chooses the prefix from the value itself; fixed settings force kilo, mega or
            // giga regardless of size, and NONE falls to the default branch with no scaling.
            switch (scalingType) {
                case AUTO:
                    magnitude = Magnitude.findMagnitude(value);
                    break;
                case KW:
                case KWH:
                    magnitude = Magnitude.Kilo;
                    break;
                case MW:
                case MWH:
                    magnitude = Magnitude.Mega;
                    break;
                case GW:
                case GWH:
                    magnitude = Magnitude.Giga;
                    break;
                default:
                    magnitude = null;
                    break;
            }

            if (magnitude == null) {
                // Unscaled values use a minimum field width of 6, so short numbers are padded with
                // spaces, e.g. 5.0 becomes "  5.00".
                test = String.format("%s %6.2f %s", valueType.toString(), value, valueType.getUnit());
            } else {
                // Divides by the magnitude and prepends its prefix to the unit; for value 1500
                // with KW and unit W this gives "1.50 kW".
                test = String.format("%s %.2f %s", valueType.toString(), value
                        / magnitude.getMagnitude(), magnitude.getPrefix()
                        + valueType.getUnit());
            }
        } else {
            test = String.format("%s %.2f", valueType.toString(), Float.NaN);
        }

        labelWidget.setLabel(test);
    }

    /**
     * Return type for different magnitudes
     */
    private static enum Magnitude {

        /**
         * Each constant holds the divisor applied to a value and the prefix placed before its
         * unit.
         */
        None(1.0, ""),
        Kilo(1e3, "k"),
        Mega(1e6, "M"),
        Giga(1e9, "G");

        private Magnitude(double magnitude, String stringValue) {
            m_Magintude = magnitude;
            s_String = stringValue;
        }

        public double getMagnitude() {
            return m_Magintude;
        }

        public String getPrefix() {
            return s_String;
        }

        /**
         * Find the best magnitude for certain values
         *
         * @param value Value to get magnitude for
         * @return Found magnitue
         */
        public static Magnitude findMagnitude(double value) {
            Magnitude magnitude = Magnitude.None;
            double log10 = Math.log10(Math.abs(value));
            if (log10 < 0) {
                magnitude = Magnitude.None;
            } else if (log10 < 4) {
                magnitude = Magnitude.None;
            } else if (log10 < 7) {
                magnitude = Magnitude.Kilo;
            } else if (log10 < 10) {
                magnitude = Magnitude.Mega;
            } else {
                magnitude = Magnitude.Giga;
            }

            return magnitude;
        }
        private final double m_Magintude;
        private final String s_String;
    }

    /**
     * Dependency, to resize the image size, by using all space.
     */
    private class BoundsChecker implements Widget.Dependency {

        /**
         * Gives the image all space of the main layer not taken by the right column; for a 500x300
         * main layer and a 150 wide column the image gets 350x300. Nothing changes until both
         * widgets have been laid out and have bounds.
         */
        public void revalidateDependency() {
            Rectangle mainLayerRectangle = m_MainLayer.getBounds();

            if (mainLayerRectangle != null) {
                Rectangle rightWidgetRectangle = m_RightWidget.getBounds();

                if (rightWidgetRectangle != null) {
                    // Imagewidgets anpassen
                    int X = (int) (mainLayerRectangle.getWidth() - rightWidgetRectangle.getWidth());
                    int Y = (int) mainLayerRectangle.getHeight();
                    Dimension dimension = new Dimension(X, Y);

                    m_ImageWidget.setPreferredSize(dimension);
                }
            }
        }
    }

    /**
     * Timer, to get new image of the device.
     */
    private final class UpdateImageTimer extends TimerTask {

        @Override
        public void run() {
            // Copied to a local because the field can be reset on another thread between the null
            // check and the call.
            IDisplayService displayService = m_DisplayService;
            if (displayService != null) {
                displayService.updateImage();
            }
        }
    }

    /**
     * Timer for releasing the mouse. This is needed to hold the select key down for a shor time.
     */
    private final class MouseReleasedTimer extends TimerTask {

        private final Point m_MousePoint;

        public MouseReleasedTimer(Point point) {
            super();
            m_MousePoint = point;
        }

        @Override
        public void run() {
            // Local copy for the same reason as in UpdateImageTimer: the display service may be
            // replaced or cleared meanwhile.
            IDisplayService displayService = m_DisplayService;
            if (displayService != null) {
                displayService.sendMouseReleased(m_MousePoint);
            }
        }
    }

    /**
     * Label widget and value kind of a shown device value
     */
    private class ValueParams {

        private final LabelWidget m_LabelWidget;
        private final ValueKind m_ValueKind;

        public ValueParams(LabelWidget labelWidget, ValueKind valueKind) {
            m_LabelWidget = labelWidget;
            m_ValueKind = valueKind;
        }

        public LabelWidget getLabelWidget() {
            return m_LabelWidget;
        }

        public ValueKind getValueKind() {
            return m_ValueKind;
        }
    }

    /**
     * Mouseaction for this widget
     */
    private final class MouseAction extends WidgetAction.Adapter {

        /**
         * Wrapped move action; every mouse event is also passed to it so the widget can still be
         * dragged in the scene.
         */
        private final WidgetAction m_MouseMove;

        public MouseAction() {
            m_MouseMove = ActionFactory.createMoveAction();
        }

        @Override
        public State mousePressed(Widget widget, WidgetMouseEvent event) {
            State retValue = super.mousePressed(widget, event);
            // The move action sees the press regardless of the button, while only the left button
            // is forwarded to the display as a click.
            m_MouseMove.mousePressed(widget, event);

            if (event.getButton() == MouseEvent.BUTTON1) {
                if (m_DisplayService != null) {
                    m_DisplayService.sendMouseClicked(convertToZoomedPoint(event.getPoint()));
                    // Consuming the event keeps later actions from handling a press that went to
                    // the device display.
                    retValue = State.CONSUMED;
                }
            }

            return retValue;
        }

        @Override
        public State mouseReleased(Widget widget, WidgetMouseEvent event) {
            State retValue = m_MouseMove.mouseReleased(widget, event);

            if (event.getButton() == MouseEvent.BUTTON1) {
                if (m_DisplayService != null) {
                    // The release is sent with a short delay, so the mouse stays selected for a short time
                    TIMER.schedule(new MouseReleasedTimer(convertToZoomedPoint(event.getPoint())), 10);

                    retValue = State.CONSUMED;
                }
            }

            return retValue;
        }

        @Override
        public State mouseMoved(Widget widget, WidgetMouseEvent event) {
            State retValue = m_MouseMove.mouseMoved(widget, event);

            if (m_DisplayService != null) {
                // The display reports whether the point is over something it reacts to; that
                // result picks the hand or default cursor.
                if (m_DisplayService.sendMouseMoved(convertToZoomedPoint(event.getPoint()))) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }

            return retValue;
        }

        @Override
        public State mouseDragged(Widget widget, WidgetMouseEvent event) {
            State retValue = m_MouseMove.mouseDragged(widget, event);

            return retValue;
        }

        /**
         * Converts a point of the widget into a point of the unzoomed image
         * @param point Point in widget coordinates
         * @return Point in image coordinates
         */
        private Point convertToZoomedPoint(Point point) {
            // Undoes the image zoom; with zoom 0.5 the widget point (100, 40) maps to image point
            // (200, 80).
            return new Point((int) (point.getX() * 1.0 / m_ImageWidget.getZoom()),
                    (int) (point.getY() * 1.0 / m_ImageWidget.getZoom()));
        }
    }

    /**
     * Get <code>JPopupMenu</code> which is popuped when mose right click
     *
     * @param widget clicked widget
     * @param localLocation clicked location
     * @return popupmenu with some functions
     */
    public JPopupMenu getPopupMenu(Widget widget, Point localLocation) {
        // Returns null unless the scene maps the clicked widget to a DeviceNode.
        JPopupMenu retValue = null;
        Object object = m_Scene.findObject(widget);
        if (object instanceof DeviceNode) {
            // Get the device node
            DeviceNode deviceNode = (DeviceNode) object;
            retValue = new DeviceWidgetPopupMenu(m_Scene, deviceNode, this);
        }

        return retValue;
    }

    /**
     * Checking if widget can accepted dragged instances
     * @param widget Widget, that called this method
     * @param point Point, where instance are dragged
     * @param transferable Dragged instance
     * @return ConnectorState.REJECT, if the device has no online service
     */
    public ConnectorState isAcceptable(Widget widget, Point point, Transferable transferable) {
        // Drops are accepted only while the device has an online service, because dropped values
        // are registered at that service.
        ConnectorState retValue = ConnectorState.REJECT;
        if (m_OnlineService != null) {
            retValue = ConnectorState.ACCEPT;
        }
        return retValue;
    }

    /**
     * Action on drop dragged instance
     * @param widget Widget, that called this method
     * @param point Point, where instance are dragged
     * @param transferable Dragged instance
     */
    public void accept(Widget widget, Point point, Transferable transferable) {
        // Only data offered under the "values/online" MIME type is imported; other drops are
        // ignored, and failures while reading the data are logged.
        String tree = "";

        try {
            if (transferable.isDataFlavorSupported(new DataFlavor("values/online"))) {
                Object treeObject = transferable.getTransferData(new DataFlavor("values/online"));
                tree = treeObject.toString();
                importOnlineValues(tree);
            }
        } catch (IOException ex) {
            LOG.error("Drop failed", ex);
        } catch (UnsupportedFlavorException ex) {
            LOG.error("Drop failed", ex);
        } catch (ClassNotFoundException ex) {
            LOG.error("Drop failed", ex);
        }
    }

    /**
     * Add online values from dragged instances
     * @param tree Nodes that was be dragged
     */
    private void importOnlineValues(String tree) {
        // Die Zeile enthält die Werte
        String[] strings = tree.split("\\n");

        if (strings.length > 1) {
            for (int i = 1; i < strings.length; i++) {
                ValueType valueType = ValueType.valueOf(Integer.parseInt(strings[i]));
                addValueType(valueType);

            }
        }
    }

    /**
     * Remove all values of this widget
     */
    public void removeAllValueTypes() {
        // Iterates over a copy of the keys because entries are removed from the map inside the
        // loop.
        for (ValueType valueType : m_ValueWidgetMap.keySet().toArray(new ValueType[0])) {
            m_OnlineService.removeValueType(valueType);
            // Each value is unregistered from the service and its label taken out of the widget
            // tree.
            m_ValueWidgetMap.remove(valueType).getLabelWidget().removeFromParent();
        }
    }

    /**
     * Add one Value, and show it in the Widget
     * @param valueType Value to add
     */
    public void addValueType(ValueType valueType) {
        // The type is registered at the service on every call, but a label is created only the
        // first time, so duplicates show once.
        m_OnlineService.addValueType(valueType);

        if (!m_ValueWidgetMap.containsKey(valueType)) {
            // Create LabelWidget
            final LabelWidget labelWidget = new LabelWidget(getScene());
            labelWidget.setOpaque(true);
            labelWidget.setFont(getScene().getDefaultFont().deriveFont(Font.BOLD));
            labelWidget.setBorder(BorderFactory.createRoundedBorder(3, 3, Color.WHITE, Color.WHITE));
            // The new label starts empty and is filled by paintValue on the next online value
            // event.
            m_RightWidget.addChild(labelWidget);

            ValueKind valueKind;
            // Predefined energy or power values are classified by their id; user-defined values by
            // their unit, compared case-insensitively: Wh, varh and VAh count as energy, W, var
            // and VA as power, any other unit as general.
            if (Values.getEnergyValues().contains(valueType.getValue())) {
                valueKind = ValueKind.ENERGYVALUE;

            } else if (Values.getPowerValues().contains(valueType.getValue())) {
                valueKind = ValueKind.POWERVALUE;

            } else {
                if (Values.UserDefined.equals(valueType.getValue())
                        && ("WH".equals(valueType.getUnit().toUpperCase())
                        || "VARH".equals(valueType.getUnit().toUpperCase())
                        || "VAH".equals(valueType.getUnit().toUpperCase()))) { //$NON-NLS-1$
                    valueKind = ValueKind.ENERGYVALUE;
                } else if (Values.UserDefined.equals(valueType.getValue())
                        && ("W".equals(valueType.getUnit().toUpperCase())
                        || "VAR".equals(valueType.getUnit().toUpperCase())
                        || "VA".equals(valueType.getUnit().toUpperCase()))) { //$NON-NLS-1$
                    valueKind = ValueKind.POWERVALUE;
                } else {
                    valueKind = ValueKind.GENERAL;
                }
            }

            ValueParams valueParams = new ValueParams(labelWidget, valueKind);
            m_ValueWidgetMap.put(valueType, valueParams);
        }
    }

    /**
     * Releases the online and display services of this device.
     */
    public void close() {
        // Releases in the same order as updateOnlineService and updateDisplayService, but also
        // closes each service; the listeners are removed first so no further events reach this
        // widget.
        final OnlineDataServiceManager onlineService = OnlineDataServiceManager.getOnlineDataServiceManager();

        if (m_OnlineService != null) {
            m_OnlineService.removePropertyChangeListener(this);
            for (ValueType valueType : m_ValueWidgetMap.keySet()) {
                m_OnlineService.removeValueType(valueType);
            }
            onlineService.unregisterOnlineDataService(m_OnlineService);
            m_OnlineService.closeService();
        }

        if (m_DisplayService != null) {
            m_ImageTimer.cancel();
            m_DisplayService.removePropertyChangeListener(this);
            m_DisplayService.closeService();
        }

        // Removes the configuration listener added in the constructor, so the configuration stops
        // calling this widget once it is closed.
        Configuration userConfiguration = Global.getUserConfiguration();
        if (userConfiguration instanceof AbstractConfiguration) {
            ((AbstractConfiguration) userConfiguration).removeConfigurationListener(this);
        }
    }

}
