/*
 * Shows a device's Jasic program slots in a collapsible task pane, each with an open link and a
 * delete link. When the device is enabled, a background worker reads the slot names from the
 * device's basic service and builds the rows. A service listener restarts that read whenever a
 * program property changes. Each slot is handed to the editor framework as a file object: its
 * input stream reads the program from the device, its output stream writes it back on close, and
 * its delete writes an empty program after a permission check.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.jasicsecurity.JasicDevicePermission;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;

public class JasicOverviewPane extends JXTaskPane {

	/**
	 * The slot file objects are not created inside this in-memory file system. They only report
	 * it, and its root, as their file system and parent.
	 */
	private static final FileSystem FILE_SYSTEM = FileUtil.createMemoryFileSystem();

	private final DeviceDataObject m_Data;

	/**
	 * The first reload starts before the listener is registered, so the pane fills even if no
	 * program change event ever arrives.
	 */
	public JasicOverviewPane(DeviceDataObject data) {
		m_Data = data;
		startProgramReload();

		final DeviceInformation devInfo = data.getLookup().lookup(DeviceInformation.class);
		final IDevice dev = devInfo.getDevice();
		dev.addServiceListener(IBasicService.class, new MyServiceListener());
	}

	/**
	 * The worker's constructor adds a busy indicator, and its done() clears the pane before
	 * rebuilding it.
	 */
	private void startProgramReload() {
		final DeviceInformation devInfo = m_Data.getLookup().lookup(DeviceInformation.class);
		if (devInfo.isEnabled()) {
			final FetchProgrammsWorker worker = new FetchProgrammsWorker(m_Data);
			worker.execute();
		} else {
			addErrorLabel(Bundle.JasicOverviewPane_DeviceIsOffline());
		}
	}

	private void addErrorLabel(String msg) {
		final JLabel errorLabel = new JLabel(msg);
		errorLabel.setToolTipText(msg);
		getContentPane().add(errorLabel);
	}

	/**
	 * Buffers the edited program in memory. The device slot receives it only when close() runs, so
	 * an unclosed stream changes nothing on the device.
	 */
	private class ClosePushOutputStream extends ByteArrayOutputStream {

		private final int m_ProgramNr;

		protected ClosePushOutputStream(int programNr) {
			m_ProgramNr = programNr;
		}

		@Override
		public void close() throws IOException {
			final byte[] data = toByteArray();

			final DeviceInformation devInfo = m_Data.getLookup().lookup(DeviceInformation.class);
			final IDevice device = devInfo.getDevice();
			final IBasicService service = device.getService(IBasicService.class);
			try {
				// The bytes are decoded and encoded again with the device's program charset.
				final Charset charset = service.getProgrammCharset();
				final String basicTxt = new String(data, charset);
				final ByteBuffer buffer = charset.encode(basicTxt);
				// Charset.encode returns a buffer positioned at zero with its limit at the end of
				// the data, ready to be read by the service.
				service.setProgramm(m_ProgramNr, buffer);
			} finally {
				service.closeService();
			}
			super.close();
		}
	}

	/**
	 * Reads the slot names off the event thread. The constructor runs on the caller's thread and
	 * puts a 24x24 busy panel into the pane.
	 */
	private class FetchProgrammsWorker extends SwingWorker<List<String>, String> {

		private final IDevice m_Device;

		protected FetchProgrammsWorker(DeviceDataObject data) {
			final DeviceInformation devInfo = data.getLookup().lookup(DeviceInformation.class);
			m_Device = devInfo.getDevice();

			final BusyPanel busyPanel = new BusyPanel();
			busyPanel.setText(ResourceTool.getResource("FetchProgrammsWorker.FetchingData")); // NOI18N
			getContentPane().add(busyPanel);
			busyPanel.setPreferredSize(new Dimension(24, 24));
		}

		@Override
		protected List<String> doInBackground() throws Exception {
			// The empty default is returned only if getProgramms returns normally. If it throws,
			// the exception reaches get() in done() as an ExecutionException.
			List<String> result = Collections.emptyList();
			IBasicService service = m_Device.getService(IBasicService.class);

			try {
				result = service.getProgramms();
			} finally {
				service.closeService();
			}
			return result;
		}

		@Override
		protected void done() {
			super.done();
			try {
				// Clearing before get() removes the busy panel and any earlier rows, so on failure
				// the error label is the only content.
				getContentPane().removeAll();
				final List<String> programNames = get();
				// The position in the returned list is the slot number. It is zero-based here and
				// shown one-based in labels and dialogs.
				int prgCounter = 0;
				for (String name : programNames) {
					// A null name gets the free-slot text, and an empty name gets the unnamed text
					// appended. For example, null becomes the free-slot text, "" becomes the
					// unnamed text, and "Main" stays "Main".
					StringBuilder newName = new StringBuilder(name == null ? ResourceTool.getResource("ProgrammingPanel.FreeJasicSlot") : name); // NOI18N
					newName.append(newName.length() == 0 ? ResourceTool.getResource("ProgrammingPanel.UnnamedJasicSlot") : ""); // NOI18N
					final Action act = new GPAction(newName.toString(), prgCounter);
					Action actDel = new GpDeleteAction(newName.toString(), prgCounter);
					JPanel panel = new JPanel();
					panel.setOpaque(false);
					panel.setLayout(new BorderLayout());
					JXHyperlink link = new JXHyperlink(act);
					JXHyperlink link2 = new JXHyperlink(actDel);
					panel.add(link, BorderLayout.CENTER);
					panel.add(link2, BorderLayout.EAST);
					add(panel);
					++prgCounter;
				}
				revalidate();
			} catch (InterruptedException ex) {
				addErrorLabel(ex.getLocalizedMessage());
			} catch (ExecutionException ex) {
				// The cause is the exception thrown in doInBackground, so its message is the one
				// shown.
				addErrorLabel(ex.getCause().getLocalizedMessage());
			}

			revalidate();
		}
	}

	/**
	 * Attaches to the program property of each basic service the device creates and detaches when
	 * that service is invalidated. Any program change triggers a full reload of the slot list.
	 */
	private final class MyServiceListener implements IServiceListener, PropertyChangeListener {

		public void serviceCreated(IService service) {
			final IBasicService basicServ = (IBasicService) service;
			basicServ.addPropertyChangeListener("IBasicService.Program", this); // NOI18N
		}

		public void serviceInvalidated(IService service) {
			final IBasicService basicServ = (IBasicService) service;
			basicServ.removePropertyChangeListener("IBasicService.Program", this); // NOI18N
		}

		public void propertyChange(PropertyChangeEvent evt) {
			startProgramReload();
		}
	}

	/**
	 * For slot index 0 named "Main", the link reads "Program 1[Main]". Each click builds a fresh
	 * file object, which queries the device for the file name, and opens its DataObject.
	 */
	private class GPAction extends AbstractAction {

		private final int m_ProgramNr;

		protected GPAction(String name, int prgNr) {
			super(String.format("Program %d[%s]", prgNr + 1, name)); // NOI18N
			m_ProgramNr = prgNr;
		}

		public void actionPerformed(ActionEvent evt) {

			FileObject fObj = new JasicFileObject(m_ProgramNr);
			try {
				final DataObject dObj = DataObject.find(fObj);
				final OpenCookie opnCook = dObj.getCookie(OpenCookie.class);
				opnCook.open();
			} catch (DataObjectNotFoundException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}

	/**
	 * The link text is a single space, so only the garbage icon shows. The dialog message receives
	 * the one-based slot number and the name.
	 */
	private class GpDeleteAction extends AbstractAction {

		private final int m_ProgramNr;
		private final String m_ProgramName;

		protected GpDeleteAction(String name, int prgNr) {
			super(" ", new ImageIcon(ImageUtilities.loadImage("de/telranix/pasw/project/ui/images/garbage.png"))); // NOI18N
			m_ProgramNr = prgNr;
			m_ProgramName = name;
		}

		public void actionPerformed(ActionEvent evt) {
			String title = ResourceTool.getResource("GpDeleteAction.title"); // NOI18N
			String msg = Bundle.JasicOverviewPane_GpDeleteAction_Message(m_ProgramNr + 1, m_ProgramName);
			// The file object is built before the dialog, so the device is asked for the file name
			// even when the user answers No.
			FileObject fObj = new JasicFileObject(m_ProgramNr);
			try {
				NotifyDescriptor d = new NotifyDescriptor.Confirmation(msg, title, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.WARNING_MESSAGE);
				Object res = DialogDisplayer.getDefault().notify(d);
				// Only an explicit Yes deletes. No or closing the dialog leaves the slot
				// untouched.
				if (res != null && res == DialogDescriptor.YES_OPTION) {
					fObj.delete();
				}
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}

	/**
	 * Presents one program slot as a data file named prgN.jas, with N one-based. The device file
	 * name is fetched once at construction and used for size and date queries through the file
	 * service. Content is read and written through the basic service by slot index.
	 */
	private class JasicFileObject extends FileObject {

		/**
		 * Every lock() call returns this same instance. The lock arguments passed to delete and
		 * getOutputStream are ignored.
		 */
		private final FileLock m_FileLock = new FileLock();
		private final int m_ProgramNr;
		private final IDevice m_Device;
		private final String m_Filename;

		protected JasicFileObject(int prgNr) {
			final DeviceInformation devInfo = m_Data.getLookup().lookup(DeviceInformation.class);
			m_Device = devInfo.getDevice();
			m_ProgramNr = prgNr;

			final IBasicService service = m_Device.getService(IBasicService.class);
			try {
				m_Filename = service.getDeviceFileName(m_ProgramNr);
			} finally {
				service.closeService();
			}
		}

		@Override
		public String getName() {
			// Slot index 0 yields "prg1".
			return "prg" + (m_ProgramNr + 1); // NOI18N
		}

		public String getExt() {
			return "jas";
		}

		public void rename(FileLock lock, String name, String ext) throws IOException {
		}

		public FileSystem getFileSystem() throws FileStateInvalidException {
			return FILE_SYSTEM;
		}

		public FileObject getParent() {
			return FILE_SYSTEM.getRoot();
		}

		public boolean isFolder() {
			return false;
		}

		/**
		 * The device date is divided by 1,000,000 before being used as milliseconds, so
		 * 1,500,000,000,000,000,000 becomes 1,500,000,000,000 ms. Missing information or an
		 * IOException yields the epoch.
		 */
		public Date lastModified() {
			Date result = new Date(0L);
			final IFileService service = m_Device.getService(IFileService.class);
			try {
				final FileInformation fInfo = service.getFileInformation(m_Filename);
				if (fInfo != null) {
					long date = fInfo.getDate();
					result = new Date(date / 1000000L);
				}
			} catch (IOException ex) {
				// Do nothing, return date = 0L
			} finally {
				service.closeService();
			}
			return result;
		}

		public boolean isRoot() {
			return false;
		}

		@Override
		public boolean isData() {
			return true;
		}

		public boolean isValid() {
			return true;
		}

		/**
		 * A denied DELETE permission is only logged, and the method returns normally, so the
		 * caller sees no error while the slot stays unchanged.
		 */
		public void delete(FileLock lock) throws IOException {
			try {
				final Project project = m_Data.getLookup().lookup(Project.class);
				ProjectSecurity.of(project).checkPermission(JasicDevicePermission.DELETE);
				deleteSecured();
			} catch (AuthorizationException ex) {
				SecurityUtils.getFailsafeLog().log(ex);
			}
		}

		private void deleteSecured() throws IOException {
			final IBasicService service = m_Device.getService(IBasicService.class);
			try {
				// Writing a zero-length buffer to the slot is how the program is removed.
				service.setProgramm(m_ProgramNr, ByteBuffer.allocate(0));
			} finally {
				service.closeService();
			}
		}

		/**
		 * "Device" yields the DeviceInformation, not the IDevice, and "ProgNr" yields the
		 * zero-based index as an Integer. Every other name yields null.
		 */
		public Object getAttribute(String attrName) {
			Object result = null;
			if ("DeviceDataObject".equals(attrName)) { // NOI18N
				result = m_Data;
			} else if ("Device".equals(attrName)) { // NOI18N
				result = m_Data.getLookup().lookup(DeviceInformation.class);
			} else if ("ProgNr".equals(attrName)) { // NOI18N
				result = m_ProgramNr;
			}


			return result;
		}

		public void setAttribute(String attrName, Object value) throws IOException {
		}

		public Enumeration<String> getAttributes() {
			throw new UnsupportedOperationException("Not supported yet");
		}

		public void addFileChangeListener(FileChangeListener fcl) {
		}

		public void removeFileChangeListener(FileChangeListener fcl) {
		}

		/**
		 * Reports 0 when the device has no information for the file or the query fails.
		 */
		public long getSize() {
			long result = 0L;

			final IFileService service = m_Device.getService(IFileService.class);
			try {
				final FileInformation fInfo = service.getFileInformation(m_Filename);
				result = fInfo == null ? result : fInfo.getSize();
			} catch (IOException ex) {
				// Do nothing, return size = 0L
			} finally {
				service.closeService();
			}
			return result;
		}

		public InputStream getInputStream() throws FileNotFoundException {
			InputStream result = null;
			final IBasicService service = m_Device.getService(IBasicService.class);
			try {
				final ByteBuffer buffer = service.getProgramm(m_ProgramNr);
				// flip() sets the limit to the current position and the position to zero, so the
				// data is taken from the start up to where the service left the position.
				buffer.flip();
				final Charset charset = service.getProgrammCharset();
				final CharBuffer basicbuffer = charset.decode(buffer);
				// The program is decoded and re-encoded with the same device charset, so the
				// editor receives bytes in that charset.
				result = new ByteArrayInputStream(basicbuffer.toString().getBytes(charset));
			} catch (IOException ioe) {
				// The message uses the zero-based index, for example "prg0.jas" for the first
				// slot. The original IOException is kept as the cause.
				FileNotFoundException fne = new FileNotFoundException(String.format("prg%d.jas", m_ProgramNr)); // NOI18N
				fne.initCause(ioe);
				throw fne;
			} finally {
				service.closeService();
			}
			return result;
		}

		public OutputStream getOutputStream(FileLock lock) throws IOException {
			// Each call returns a new buffer, and the device is written only when that stream is
			// closed.
			return new ClosePushOutputStream(m_ProgramNr);
		}

		public FileLock lock() throws IOException {
			return m_FileLock;
		}

		@Deprecated
		public void setImportant(boolean b) {
		}

		/**
		 * A slot is a leaf: it has no children, and the lookup and create methods below return
		 * null.
		 */
		@Override
		public FileObject[] getChildren() {
			return new FileObject[0];
		}

		public FileObject getFileObject(String name, String ext) {
			return null;
		}

		public FileObject createFolder(String name) throws IOException {
			return null;
		}

		public FileObject createData(String name, String ext) throws IOException {
			return null;
		}

		@Deprecated
		public boolean isReadOnly() {
			return false;
		}
	}
}
