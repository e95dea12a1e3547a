package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.IDeviceListOverviewFactory;
import de.telranix.pasw.project.cookies.IOverviewCookie;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Default implementation of {@link IOverviewCookie} for project nodes.
 */
public class DeviceListOverviewCookie implements IOverviewCookie {

	private final Project         m_Project;
	private final FileObject      m_FileObject;
	/**
	 * Created lazily by getOverviewPanel and reset to null by closeOverview, so the next request
	 * builds a new panel from the factory.
	 */
	private       IDeviceListOverview m_Overview;

	/**
	 * Creates a new instance.
	 *
	 * @param project  Project
	 * @param file Corresponding NetBeans FileObject
	 */
	public DeviceListOverviewCookie(Project project, FileObject file) {
		m_Project = project;
		m_FileObject = file;
	}

	@Override
	public Project getProject() {
		return m_Project;
	}

	@Override
	public JComponent getOverview() {
		IDeviceListOverview overview = getOverviewPanel();
		// Project and file are handed over on each call rather than at creation, so one panel type
		// serves any project node.
		return (overview == null) ? null : overview.getOverview(m_Project, m_FileObject);
	}

	@Override
	public void closeOverview() {
		IDeviceListOverview overview = getOverviewPanel();
		if (overview != null) {
			overview.closeOverview();
		}
		// Cleared even if no panel existed, so a later call asks the factory again.
		m_Overview = null;
	}

	@Override
	public Lookup getLookup() {
		IDeviceListOverview overview = getOverviewPanel();
		return (overview == null) ? null : overview.getLookup(m_Project, m_FileObject);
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
	private IDeviceListOverview getOverviewPanel() {
		assert SwingUtilities.isEventDispatchThread();

		if (m_Overview == null) {
			// We got no overview component yet - create one
			try {
				// An IOException leaves m_Overview null and is only logged, so the next call
				// retries the creation.
				IDeviceListOverviewFactory devListOverviewFactory = Lookup.getDefault().lookup(IDeviceListOverviewFactory.class);
				m_Overview = devListOverviewFactory.create();
			} catch (IOException ex) {
				Logger.getLogger(DeviceListOverviewCookie.class.getName()).log(Level.WARNING, "*** Could not create DeviceListOverview ", ex);
			}
		}

		assert (m_Overview != null);
		return m_Overview;
	}

	@Override
	public Optional<JComponent> getToolbar() {
		// A null toolbar from the panel becomes an empty Optional.
		IDeviceListOverview overview = getOverviewPanel();
		return (overview == null) ? Optional.empty() : Optional.ofNullable(overview.getToolbar());
	}

	/**
	 * Panels from IDeviceListOverviewFactory implement this; project and file are passed per call,
	 * not at creation.
	 */
	public interface IDeviceListOverview {
		JComponent getOverview(Project project, FileObject file);

		JComponent getToolbar();

		void updateOverview(Project project, FileObject file);

		Lookup getLookup(Project project, FileObject file);

		void closeOverview();
	}
}
