/*
 * Represents one Jasic program file in the IDE. It wraps the primary file in a SecuredFileObject,
 * attaches editor, sync and save-as cookies, and keeps the program's source text in memory apart
 * from the file. A "DeviceDataObject" attribute on the file decides the project, the permission
 * set and the IInformationResolver, and that resolver's charset is used to read the file. Edits go
 * through setSourceText, which fires PROP_SOURCE_TEXT. setModified adds or removes the save
 * cookie, and discard drops the save cookie, fires PROP_DISCARDED and reloads the text from disk.
 */
package de.telranix.pasw.project.jasic;

import de.telranix.pasw.jasicsecurity.JasicDevicePermission;
import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.basic.IBasicProgram;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.SecuredFileObject;
import de.telranix.pasw.project.jasic.actions.JasicSaveToFileExecutor;
import de.telranix.pasw.project.jasic.cookies.JasicEditorSupport;
import de.telranix.pasw.project.jasic.cookies.JasicSaveAsCookie;
import de.telranix.pasw.project.jasic.cookies.JasicSaveCookie;
import de.telranix.pasw.project.jasic.cookies.JasicSaveToFileCookie;
import de.telranix.pasw.project.jasic.cookies.JasicSyncEditorContentCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public final class JasicDataObject extends MultiDataObject {

	private static final long serialVersionUID = 1L;
	public static final String PROP_SOURCE_TEXT = "source changed";
	public static final String PROP_DISCARDED = "discarded";
	private String m_SourceText = "";
	private final Project m_Project;
	/**
	 * A proxy over the cookie set's lookup, so cookies assigned or removed later appear in
	 * getLookup and in the node built from it.
	 */
	private ProxyLookup m_Lookup = new ProxyLookup(getCookieSet().getLookup());

	/**
	 * Creates a new multiple datafile.
	 *
	 * @param pfile primary file
	 * @param loader the loader that is creating it
	 */
	public JasicDataObject(FileObject pfile, MultiFileLoader loader) throws DataObjectExistsException, IOException {
		this(new SecuredFileObject(pfile), loader);
	}

	public JasicDataObject(SecuredFileObject pfile, MultiFileLoader loader) throws DataObjectExistsException, IOException {
		super(pfile, loader);
		associateLookup();
		final CookieSet cookies = getCookieSet();
		cookies.add(new JasicEditorSupport(this));
		cookies.add(new JasicSyncEditorContentCookie(this));
		cookies.add(new JasicSaveAsCookie(this));

		// A DeviceDataObject attribute marks a program that belongs to a device. Without it the
		// file is a template, and its project is found through FileOwnerQuery.
		final DeviceDataObject devDO = (DeviceDataObject) pfile.getAttribute("DeviceDataObject");
		final IPermissionDescriptor descriptor;
		if (devDO == null) {
			// JasicTemplate no Device
			m_Project = FileOwnerQuery.getOwner(pfile);
			pfile.setProject(m_Project);
			pfile.setUpdatePermission(JasicDiskPermission.UPDATE);
			pfile.setDeletePermission(JasicDiskPermission.DELETE);
			descriptor = JasicDiskPermission.READ;
		} else {
			m_Project = devDO.getLookup().lookup(Project.class);
			pfile.setProject(m_Project);
			pfile.setUpdatePermission(JasicDevicePermission.UPDATE);
			pfile.setDeletePermission(JasicDevicePermission.DELETE);
			descriptor = JasicDevicePermission.READ;
		}
		pfile.setReadPermission(descriptor);

		// The text is read before the permission check, using the resolver charset: UTF-8 for
		// templates and the device's charset otherwise.
		m_SourceText = getInitialSourceText();
		try {
			// Files without a project skip the check. A failed check is logged and rethrown as an
			// IOException, so construction fails before the save-to-file cookie is assigned.
			if (m_Project != null) {
				ProjectSecurity.of(m_Project).checkPermission(descriptor);
			}
			cookies.assign(JasicSaveToFileCookie.class, new JasicSaveToFileExecutor(this, m_Project));
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
			throw new IOException(ex);
		}
	}

	public String getInitialSourceText() throws IOException {
		// A new resolver is made for each read, so the charset follows the current
		// "DeviceDataObject" attribute.
		return getPrimaryFile().asText(getResolver().getProgrammCharset().name());
	}

	public final Node[] getActivatedNodesInt() {
		return new Node[]{this.getNodeDelegate()};
	}

	public void setSourceText(String srcTxt) {
		String oldTxt = m_SourceText;
		m_SourceText = srcTxt;
		firePropertyChange(PROP_SOURCE_TEXT, oldTxt, m_SourceText);
	}

	public String getSourceText() {
		return m_SourceText;
	}

	public Project getProject() {
		return m_Project;
	}

	public DeviceDataObject getDeviceDO() {
		final FileObject primaryFile = getPrimaryFile();
		return (DeviceDataObject) primaryFile.getAttribute("DeviceDataObject");
	}

	public void setChanged() {
		this.setModified(true);
	}

	@Override
	public void setModified(boolean setModified) {
		super.setModified(setModified);
		if (setModified) {
			// The save cookie is present only while the object is modified, and a fresh one
			// replaces the old on each call with true.
			getCookieSet().assign(JasicSaveCookie.class, new JasicSaveCookie(this));
		} else {
			getCookieSet().assign(JasicSaveCookie.class);
		}
	}

	@Override
	protected Node createNodeDelegate() {
		return new DataNode(this, Children.LEAF, getLookup());
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	public void discard() throws IOException {
		// The save cookie is removed and the modified flag cleared before the text is reloaded.
		// Listeners of PROP_DISCARDED and PROP_SOURCE_TEXT therefore see an unmodified object.
		synchronized (this) {
			getCookieSet().assign(JasicSaveCookie.class);
			setModified(false);
			firePropertyChange(PROP_DISCARDED, null, null);
			setSourceText(getInitialSourceText());
		}
	}

	public IInformationResolver getResolver() {
		final IInformationResolver resolver;
		// Builds a new resolver on every call, chosen by the device attribute:
		// DefaultInformationResolver for templates and DeviceInformationResolver otherwise.
		final DeviceDataObject devDO = getDeviceDO();
		if (devDO == null) {
			resolver = new DefaultInformationResolver();
		} else {
			resolver = new DeviceInformationResolver(devDO);
		}
		return resolver;
	}

	public IBasicProgram createProgramFromFile(File file) throws IOException, NotLicensedException, UnsupportedLanguageException {
		FileObject fobj = FileUtil.toFileObject(file);
		// Reads with asText() and no charset argument, unlike getInitialSourceText, which passes
		// the resolver charset.
		String basicText = fobj.asText();
		return createProgramFromString(basicText);
	}
	
	public String getProgramFromFile(File file) throws IOException, NotLicensedException, UnsupportedLanguageException {
		FileObject fobj = FileUtil.toFileObject(file);
		String basicText = fobj.asText();
		return basicText;
	}
	
	/**
	 * Returns null when BasicProgram throws a licence or language exception; the exception is only
	 * reported.
	 */
	public IBasicProgram createProgramFromString(String basic) {
		IBasicProgram program = null;
		try {
			program = new BasicProgram(getResolver());
			program.setBasic(basic);
		} catch (NotLicensedException | UnsupportedLanguageException ex) {
			Exceptions.printStackTrace(ex);
		}
		return program;
	}

	public boolean isJasicTemplate() {
		// Checks the "Device" attribute, not the "DeviceDataObject" attribute that the constructor
		// and getResolver use.
		return getPrimaryFile().getAttribute("Device") == null;
	}

	public boolean isGraphical() {
		// Parses the in-memory text on each call, and a null program counts as not graphical.
		final IBasicProgram program = createProgramFromString(getSourceText());
		return program != null && program.isGraphical();
	}
}
