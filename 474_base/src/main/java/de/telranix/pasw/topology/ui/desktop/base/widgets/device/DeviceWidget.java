package de.telranix.pasw.topology.ui.desktop.base.widgets.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.IStateAware;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.base.config.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;
import de.telranix.pasw.topology.ui.desktop.base.widgets.common.BaseWidget;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Device display all device meta information like type, name and image.
 *
 */
public class DeviceWidget extends BaseWidget {

	/** Timer for device image updates and delayed mouse release events. */
	private static final Timer TIMER = new Timer("Display update timer");
	
	/** Display service for device image display. */
	private IDisplayService								m_DisplayService		= null;
	/** Update timer for image update. */
	private UpdateImageTimer							m_ImageTimer			= null;
	/** Device image mode. */
	private TopologyConfig.DeviceImageMode m_DeviceImageMode = TopologyConfig.DeviceImageMode.UPDATEDIMAGE;
	/** Property change listener for device connection type and display image changes. */
	private final PropertyChangeListener m_PropertyChangeListener = PropertyChangeListenerEdt.builder().inEdt(evt -> propertyChangeEDT(evt)).build();
	/** Change listener for device changes. */
	private final PropertyChangeListener m_DeviceChangeListener = PropertyChangeListenerEdt.builder().inEdt(evt -> updateDevice()).build();
	/** Main layer of the widget holding image, name and type. */
	private final Widget m_MainLayer;
	/** Widget showing the device image. */
	private final ZoomImageWidget m_ImageWidget;
	/** Entry point to low level device API. */
	private IDevice										m_Device;
    /** Widget shows the device name. */
	private final LabelWidget m_NameWidget;
    /** Widget shows the device type. */
	private final LabelWidget m_TypeWidget;
	/**
	 * true - device widget has focus and should display a device
	 * else false - no focus
	 */
	private boolean		m_ShouldDisplay;
	/** State aware object with onEnter and onExit. */
	private IStateAwareImpl m_iStateAwareImpl;
	/** Parent widget of the image widget. */
	private final Widget m_imageParent;

	/**
	 * Stacks the main layer (image above name and type) under an empty top layer. No device is
	 * shown until the life-cycle state reaches DISPLAYED.
	 */
	public DeviceWidget(IItemController node, IScene scene) {
		super(node, scene, true);

		setLayout(LayoutFactory.createOverlayLayout());
		getActions().addAction(new MouseAction());

		m_Device = null;

		m_MainLayer = new Widget(getScene());
		m_MainLayer.setLayout(LayoutFactory.createVerticalFlowLayout());
		m_MainLayer.setCheckClipping(true);
		addChild(m_MainLayer);

		// The executor comes from the parent item's lookup, so image scaling runs there and not on
		// the EDT.
		m_ImageWidget = new ZoomImageWidget(getScene(), node.getParent().getLookup().lookup(ITopologyExecutorSlow.class));
		m_ImageWidget.setOpaque(true);
		// Zero minimum and preferred sizes keep the image from setting the layout size; the scale
		// is derived from the bounds the layout assigns.
		m_ImageWidget.setMinimumSize(new Dimension(0, 0));
		m_ImageWidget.setPreferredSize(new Dimension(0, 0));
		
		m_imageParent = new Widget(getScene());
		m_imageParent.setLayout(LayoutFactory.createOverlayLayout());
		m_imageParent.addChild(m_ImageWidget);
		
		m_imageParent.setOpaque(true);
		// Weight 100 in the vertical flow gives the image the spare height, while the labels keep
		// their preferred height.
		m_MainLayer.addChild(m_imageParent, 100);
		
		m_NameWidget = new LabelWidget(getScene(),ResourceTool.getResource("DeviceWidget.DeviceView"));
		m_NameWidget.setOpaque(true);
		m_MainLayer.addChild(m_NameWidget);

		m_TypeWidget = new LabelWidget(getScene(),ResourceTool.getResource("Widget.NotConfigured"));
		m_TypeWidget.setOpaque(true);
		m_MainLayer.addChild(m_TypeWidget);

		// Empty widget on top of the main layer
		Widget topLayer = new Widget(getScene());
		addChild(topLayer);
		
		// In design time the config is not read, so the mode stays UPDATEDIMAGE and the image
		// stays visible.
		if (!Beans.isDesignTime()) {
			m_DeviceImageMode = TopologyConfig.loadDeviceImageMode();
			// NOIMAGE hides the image; only UPDATEDIMAGE also allows the live display service.
			m_ImageWidget.setVisible(!TopologyConfig.DeviceImageMode.NOIMAGE.equals(m_DeviceImageMode));
		}

		if (null != m_Device) {
			m_Device.addPropertyChangeListener("ConnectionType", m_PropertyChangeListener);
		}

		// Runs after all child widgets exist, so any skill callbacks it triggers can write to
		// them.
		superInit();

		setDeviceFilterMode();
	}

	/**
	 * Set filter mode for device controller to get all non deleted devices.
	 */
	private void setDeviceFilterMode() {
		// The lookup result is not checked, so a controller without a device skill causes a
		// NullPointerException.
		IDeviceSkillController devSkillController = getController().getLookup().lookup(IDeviceSkillController.class);
		devSkillController.setDeviceFilterMode(DeviceFilterMode.AllNonDeletedDevices);
	}

	/**
	 * Update the background color.
	 */
	@Override
	protected void onBackgroundChange(IBackgroundColorSkillController backCol) {
		super.onBackgroundChange(backCol);
		m_ImageWidget.setBackground(backCol.getColor());
		m_NameWidget.setBackground(backCol.getColor());
		// Border paint and fill both use the background color, so the labels get rounded corners
		// with no visible outline.
		m_NameWidget.setBorder(BorderFactory.createRoundedBorder(3, 3, backCol.getColor(), backCol.getColor()));
		m_TypeWidget.setBackground(backCol.getColor());
		m_TypeWidget.setBorder(BorderFactory.createRoundedBorder(3, 3, backCol.getColor(), backCol.getColor()));
		m_imageParent.setBackground(backCol.getColor());
	}

	/**
	 * Update the font.
	 */
	@Override
	protected void onFontChange(IFontSkillController font) {
		super.onFontChange(font);
		m_NameWidget.setForeground(font.getColor());
		m_TypeWidget.setForeground(font.getColor());
		m_NameWidget.setFont(font.getFont().deriveFont(Font.BOLD));
		m_TypeWidget.setFont(font.getFont());
	}

	/**
	 * Update device name and type in widget.
	 */
	private void updateDevice() {
		IDeviceSkillController dev = getController().getLookup().lookup(IDeviceSkillController.class);
		// Always clears first, which releases the previous device's listener and display service,
		// even when the same device is set again.
		setDevice(null);
		// A device is shown only while the state is DISPLAYED and the controller has a device.
		if (m_ShouldDisplay && dev.getDevice() != null) {
			// Set device only if the state of the map is
			// on DISPLAYED.
			// At all other time don't display a device.
			setDevice(dev.getDevice());
		}
	}

	@Override
	public void notifyAttached() {
		super.notifyAdded();
		m_iStateAwareImpl = new IStateAwareImpl();
		ILifeCycleManager lifeManager = getController().getLookup().lookup(ILifeCycleManager.class);
		// Enters the current state at once, so a widget attached while already DISPLAYED shows its
		// device without waiting for a transition.
		m_iStateAwareImpl.onEnter(lifeManager.getCurrentState());
		lifeManager.addChangeListener(m_iStateAwareImpl);
		// On deregistration the state listener is removed and the object dropped.
		registerDereg(() -> {
			m_iStateAwareImpl.onExit(lifeManager.getCurrentState());
			lifeManager.removeChangeListener(m_iStateAwareImpl);
			m_iStateAwareImpl = null;
		});
	}

	/**
	 * Displays the device informations.
	 *
	 * @param devInfo Device information to display
	 */
	public void setDevice(DeviceInformation devInfo) {
		// The listener is removed before it is added again, so setting the same device twice never
		// registers it twice.
		if (null != m_Device) {
			m_Device.removePropertyChangeListener("ConnectionType", m_PropertyChangeListener);
		}

		IDeviceInformation iDevInfo = null;

		if (null != devInfo) {
			m_Device = devInfo.getDevice();
			iDevInfo = m_Device.getDeviceInformation();
		} else {
			m_Device = null;
		}

		if (iDevInfo != null) {
			m_ImageWidget.setImage(iDevInfo.getLargeImage().getImage());
		} else {
			m_ImageWidget.setImage(null);
		}

		if (devInfo != null) {
			m_NameWidget.setLabel(devInfo.getDisplayName());
		} else {
			m_NameWidget.setLabel(ResourceTool.getResource("DeviceWidget.DeviceView"));
		}

		if (iDevInfo != null) {
			m_TypeWidget.setLabel(iDevInfo.getDisplayName());
		} else {
			m_TypeWidget.setLabel(ResourceTool.getResource("Widget.NotConfigured"));
		}

		if (null != m_Device) {
			m_Device.addPropertyChangeListener("ConnectionType", m_PropertyChangeListener);
		}
		// Runs on every call, so the display service always belongs to the current device or is
		// closed.
		updateDisplayService();
	}

	/**
	 * Callback of the property change listener with all incoming changes.
	 *
	 * @param evt
	 *            Change event of observed property
	 */
	private void propertyChangeEDT(PropertyChangeEvent evt) {
		// The listener is shared with the device's ConnectionType property, but only events whose
		// source is the current display service act here.
		if (null != m_DisplayService && evt.getSource() == m_DisplayService) {
			if (m_DisplayService.isValid()) {
				m_ImageWidget.setImage(m_DisplayService.getDisplayImage());
			} else {
				//
				// Connection to device lost or
				// display service isn't available
				//
				updateDisplayService();
			}
		} else if ("ConnectionType".equals(evt.getPropertyName())) {
			updateDisplayService();
		}
	}

	/**
	 * Refresh the display service if available.
	 */
	private void updateDisplayService() {
		
		if (m_DisplayService != null) {
			// The timer is cancelled before the service is closed, so no further scheduled update
			// reaches a closing service.
			if (m_ImageTimer != null) {
				m_ImageTimer.cancel();
			}
			m_ImageTimer = null;
			m_DisplayService.removePropertyChangeListener(m_PropertyChangeListener);
			m_DisplayService.closeService();
			m_DisplayService = null;
		}

		// A live service is used only in UPDATEDIMAGE mode and only when the device provides one.
		if ((null != m_Device) && TopologyConfig.DeviceImageMode.UPDATEDIMAGE.equals(m_DeviceImageMode) && m_Device.hasService(IDisplayService.class)) {
			m_DisplayService = m_Device.getService(IDisplayService.class);
			m_DisplayService.addPropertyChangeListener("IDisplayService.Image", m_PropertyChangeListener);

			//
			// Start timer to update the device image
			//
			m_ImageTimer = new UpdateImageTimer();
			// The first update comes after 1 s and then one every 1 s. The static timer has a
			// single non-daemon thread shared by all device widgets, so a slow update delays every
			// other one.
			TIMER.scheduleAtFixedRate(m_ImageTimer, 1000, 1000);
		}
	}

	/**
	 * Serves state information of the life cycle manager.
	 * Display and unload the device service to the device.
	 */
	private class IStateAwareImpl implements IStateAware {

		@Override
		public void onEnter(ILifeCycleManager.State state) {
			// The assert checks for the EDT only when assertions are enabled.
			assert SwingUtilities.isEventDispatchThread() : "EDT";
			if (state == ILifeCycleManager.State.DISPLAYED) {
				IDeviceSkillController dev = getController().getLookup().lookup(IDeviceSkillController.class);
				// The device listener exists only while DISPLAYED; onExit removes it.
				dev.addPropertyChangeListener(m_DeviceChangeListener);
				m_ShouldDisplay = true;
				updateDevice();
			}
		}

		@Override
		public void onExit(ILifeCycleManager.State state) {
			assert SwingUtilities.isEventDispatchThread() : "EDT";
			if (state==ILifeCycleManager.State.DISPLAYED) {
				IDeviceSkillController dev = getController().getLookup().lookup(IDeviceSkillController.class);
				dev.removePropertyChangeListener(m_DeviceChangeListener);
				m_ShouldDisplay = false;
				// Leaving DISPLAYED clears the device, which also closes any display service.
				updateDevice();
			}
		}
	}

	/**
	 * Mouse action for the live display service to enable the user to click in
	 * the live device image.
	 *
	 */
	private final class MouseAction extends WidgetAction.Adapter {

		/**
		 * Mouse pressed event - send coordinates to the display service.
		 *
		 * @param widget
		 *            Widget where the action occurs
		 * @param event
		 *            {@link WidgetMouseEvent} which causes action
		 *
		 * @return {@link State}.REJECTED if the event was sent to the display service
		 */
		@Override
		public State mousePressed(Widget widget, WidgetMouseEvent event) {

			State result = super.mousePressed(widget, event);
			// A left press goes to the service synchronously on the EDT. REJECTED leaves the event
			// to the other actions in the chain.
			if ((event.getButton() == MouseEvent.BUTTON1) && (m_DisplayService != null)) {
				m_DisplayService.sendMouseClicked(convertToZoomedPoint(event.getPoint()));
				result = State.REJECTED;
			}
			
			return result;
		}

		/**
		 * Release a mouse event - send coordinates to the display service.
		 *
		 * @param widget
		 *            Widget where the action occurs
		 * @param event
		 *            {@link WidgetMouseEvent} which causes action
		 *
		 * @return {@link State}.REJECTED if the event was sent to the display service
		 */
		@Override
		public State mouseReleased(Widget widget, WidgetMouseEvent event) {

			State result = super.mouseReleased(widget, event);
			if ((event.getButton() == MouseEvent.BUTTON1) && (m_DisplayService != null)) {
				// The release is scheduled on the shared timer about 10 ms later and then sent on
				// the EDT like the press.
				TIMER.schedule(new MouseReleasedTimer(convertToZoomedPoint(event.getPoint())), 10);
				result = State.REJECTED;
			}
			
			return result;
		}

		/**
		 * Move the mouse - send coordinates to the display service.
		 *
		 * @param widget
		 *            Widget where the action occurs
		 * @param event
		 *            {@link WidgetMouseEvent} which causes action
		 *
		 * @return the {@link State} of the adapter
		 */
		@Override
		public State mouseMoved(Widget widget, WidgetMouseEvent event) {

			State result = super.mouseMoved(widget, event);
			if (m_DisplayService != null) {
				// The service's answer chooses the cursor: true shows a hand, false the default
				// one.
				if (m_DisplayService.sendMouseMoved(convertToZoomedPoint(event.getPoint()))) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			return result;
		}

		/**
		 * Converts a point in the coordinate system of the ZoomImageWidget into
		 * the coordinate system of the zoomed image
		 *
		 * @param point
		 *            Original point
		 *
		 * @return Converted point
		 */
		private Point convertToZoomedPoint(Point point) {
			// Divides by the current zoom. Example: zoom 0.5 and widget point (40, 30) give image
			// point (80, 60).
			return new Point((int) ((point.getX() * 1) / m_ImageWidget.getZoom()), (int) ((point.getY() * 1) / m_ImageWidget.getZoom()));
		}
	}

	/**
	 * Mouse released timer for live display service. Send the release message.
	 */
	private final class MouseReleasedTimer extends TimerTask {

		/** Click position. */
		private final Point	m_MousePoint;

		/**
		 * Creates a task for the given click position.
		 * 
		 * @param mousePoint
		 *            Click position
		 */
		public MouseReleasedTimer(Point mousePoint) {
			m_MousePoint = mousePoint;
		}

		@Override
		public void run() {
			// The service may have been closed during the delay, and then the release is dropped.
			SwingUtilities.invokeLater(() -> {
				if (m_DisplayService != null) {
					m_DisplayService.sendMouseReleased(m_MousePoint);
				}
			});
		}
	}

	/**
	 * Update live display image.
	 */
	private final class UpdateImageTimer extends TimerTask {

		@Override
		public void run() {
			try {
				// Runs on the timer thread. Catching the exception matters, because an uncaught
				// exception in a TimerTask ends the shared Timer and stops updates for every
				// widget.
				m_DisplayService.updateImage();
			} catch (Exception e) {
				Logger.getLogger(UpdateImageTimer.class.getName()).log(Level.FINE, "Update image error.", e);
			}
		}
	}
}
