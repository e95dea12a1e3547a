package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.IDeviceOverviewFactory;
import de.telranix.pasw.project.IDeviceToolbarFactory;
import de.telranix.pasw.project.cookies.IOverviewCookie;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.IDeviceToolbarPanel;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Default implementation of {@link IOverviewCookie} for device nodes.
 */
public class DeviceOverviewCookie implements IOverviewCookie {

	/**
	 * Registration path whose entries populate the device overview toolbar.
	 */
	private static final String TOOLBARPATH_DEVICEOVERVIEW = "TCToolbars/DeviceOverView"; // NOI18N

	private final DeviceDataObject    m_DataObject;
	/**
	 * Both are created lazily on the EDT and reset to null by closeOverview.
	 */
	private IDeviceOverview        m_Overview = null;
	private IDeviceToolbarPanel    m_Toolbar = null;

	/**
	 * Creates a new instance.
	 *
	 * @param node Device data object
	 */
	public DeviceOverviewCookie(DeviceDataObject node) {
		m_DataObject = node;
	}

	@Override
	public Project getProject() {
		return m_DataObject.getLookup().lookup(Project.class);
	}

	@Override
	public JComponent getOverview() {
		IDeviceOverview overview = getOverviewPanel();
		JComponent comp;
		if (overview != null) {
			comp = overview.getOverview(); // The visual overview component (i.e. the panel)
			// The device is set on every call, after fetching the component, so a reused panel
			// always shows this data object.
			overview.setDevice(m_DataObject);
			// The toolbar must exist on the EDT before the JavaFX task below reads m_Toolbar;
			// without it loadToolbar would do nothing.
			assureToolbarInstance();

			// Use the lookup of the device data object for passing node-related data to the DeviceToolbarPanel.
			Platform.runLater(() -> loadToolbar(m_DataObject.getLookup()));
		} else {
			comp = null;
		}
		return comp;
	}

	/**
	 * Loads the toolbar registered under {@link #TOOLBARPATH_DEVICEOVERVIEW}
	 * and sets the data for the buttons/menus and the given lookup.
	 * Don't forget to add the toolbar itself to the UI!
	 * @param lkp Lookup that can be used in toolbar actions to get node-related data.
	 */
	private void loadToolbar(Lookup lkp) {
		// Toolbar content is only touched on the JavaFX thread. Old registrations are dropped
		// before reloading with the new lookup.
		assert Platform.isFxApplicationThread();
		if (m_Toolbar != null) {
			m_Toolbar.unregisterToolbar();
			m_Toolbar.update(lkp, TOOLBARPATH_DEVICEOVERVIEW);
		}
	}

	@Override
	public void closeOverview() {
		assert SwingUtilities.isEventDispatchThread();

		IDeviceOverview overview = getOverviewPanel();
		if (overview != null) {
			overview.closeOverview();
		}
		m_Overview = null;

		// Closing the toolbar is handed to the JavaFX thread, where loadToolbar also works on it.
		IDeviceToolbarPanel toolbar = m_Toolbar;
		Platform.runLater(() -> {
			if (toolbar != null) {
				toolbar.close();
			}
		});

		m_Toolbar = null;
	}

	@Override
	public Lookup getLookup() {
		// The node's own lookup is extended with fixed entries, so toolbar and node actions always
		// find the data object, its node and its DeviceInformation.
		return new ProxyLookup(m_DataObject.getNodeDelegate().getLookup(),
				Lookups.fixed(m_DataObject, m_DataObject.getNodeDelegate(), m_DataObject.getLookup().lookup(DeviceInformation.class)));
	}

	/**
	 * Returns the panel/component to use for overview display. It is cached so that we
	 * always deal with the same panel instance on any of the methods of this interface.
	 * The method must be called from the AWT dispatch thread (EDT), but does not perform
	 * any action that takes time. If the needed overview component does not exist yet,
	 * it will be created.
	 *
	 * @return Overview panel; it may be {@code null} if it could not be created
	 */
	private IDeviceOverview getOverviewPanel() {
		assert SwingUtilities.isEventDispatchThread();

		if (m_Overview == null) {
			// We got no overview component yet - create one
			try {
				IDeviceOverviewFactory devOverviewFactory = Lookup.getDefault().lookup(IDeviceOverviewFactory.class);
				m_Overview = devOverviewFactory.create();
			} catch (IOException ex) {
				Logger.getLogger(DeviceListOverviewCookie.class.getName()).log(Level.WARNING, "*** Could not create DeviceOverview ", ex);
			}
		}

		assert (m_Overview != null);
		return m_Overview;
	}

	@Override
	public Optional<JComponent> getToolbar() {
		assert SwingUtilities.isEventDispatchThread();
		assureToolbarInstance();
		// assureToolbarInstance guarantees an instance here, so only its component may be absent.
		return Optional.ofNullable(m_Toolbar.getComponent());
	}

	private void assureToolbarInstance() {
		assert SwingUtilities.isEventDispatchThread();
		if (m_Toolbar == null) {
			// Assumes an IDeviceToolbarFactory is registered in the global lookup.
			m_Toolbar = Lookup.getDefault().lookup(IDeviceToolbarFactory.class).create();
		}
	}

	@Override
	public String toString() {
		return "DevOverviewCookie for " + m_DataObject.getName(); // NOI18N
	}

	public interface IDeviceOverview {
		JComponent getOverview();
		void setDevice(DeviceDataObject device);
		void closeOverview();
	}

}
