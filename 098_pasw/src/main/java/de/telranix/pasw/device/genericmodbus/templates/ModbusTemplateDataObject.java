/*
 * NetBeans data object for one Modbus template file. Its project, template config and XML template
 * come from attributes of the primary file, not from the file's content. It registers open,
 * export, delete and add-device cookies. It adds a save cookie only while the template is new or
 * its lazily built ModbusTemplateData reports changes. Events from the template data rerun
 * checkChanges and are re-fired to this object's listeners, while attribute changes on the file
 * reload the attributes and fire "profilename".
 */
package de.telranix.pasw.device.genericmodbus.templates;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.cookies.IAddTemplateDeviceCookie;
import de.telranix.pasw.device.genericmodbus.projectsettingsdeclare.IModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.templates.cookies.IDeleteTemplateCookie;
import de.telranix.pasw.device.genericmodbus.templates.cookies.IExportTemplateCookie;
import de.telranix.pasw.device.genericmodbus.templates.cookies.ISaveTemplateCookie;
import de.telranix.pasw.device.genericmodbus.templates.tools.TemplateTools;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateData;
import de.telranix.pasw.device.genericmodbus.treenodes.ModbusTemplateNode;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyCache;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Representation object for your file
 */
public class ModbusTemplateDataObject extends MultiDataObject {

    /**
     * no version history so far
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by every instance. While it is true, save cookies created afterwards skip
     * the permission check.
     */
    private static boolean g_IsTestCase = false;

    /**
     * Built on demand by getTemplateData. loadAttributes resets it to null so it is rebuilt from
     * the new attribute values.
     */
    private transient ModbusTemplateData m_TemplateData = null;

    // der Template wurde noch nicht auf dem File gespeichert
    private boolean m_IsNew = false;

    /**
     * Updates the save cookie and modified flag before forwarding the unchanged event to this
     * object's listeners.
     */
    private class MyPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            checkChanges();
            m_PropChangeSupport.firePropertyChange(evt);
        }

    };
    /**
     * Kept in a field because the template data reaches it only through a weak listener; without
     * this strong reference it could be collected and template events would stop arriving.
     */
    private final transient MyPropertyChangeListener m_PropChgLstnr = new MyPropertyChangeListener();

    // loaded from the attributes of the primary file
    private transient IProject m_Project = null;
    private transient IModbusTemplateConfig m_TemplateConfig = null;
    private transient Xmlmodbustemplate m_XmlTemplate = null;

    private final PropertyChangeSupport m_PropChangeSupport;
    /**
     * Held for the same reason: the file object only receives a weak wrapper around this listener.
     */
    private final FileChangeListener m_FileChangeListener;

    public ModbusTemplateDataObject(final FileObject pfo, final MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pfo, loader);

        // Attributes are loaded first so the fields are set before the cookies are created.
        loadAttributes();

        // cookies
        getCookieSet().add(new OpenTemplateSupport(this));
        getCookieSet().assign(IExportTemplateCookie.class, new ExportTemplateSupport(this));
        getCookieSet().assign(IDeleteTemplateCookie.class, new DeleteTemplateSupport(this));
        getCookieSet().assign(IAddTemplateDeviceCookie.class, new IAddTemplateDeviceCookie.DefaultAddTemplateDeviceCookie(this));

        final FileChangeListener listener = new FileChangeAdapter() {
            @Override
            public void fileAttributeChanged(final FileAttributeEvent fae) {
                // The old name is read before reloading. Because loadAttributes clears the
                // template data, the new name comes from data rebuilt from the new attributes.
                final String oldProfilename = getProfileName();
                final String newProfilename;
                synchronized (ModbusTemplateDataObject.this) {
                    loadAttributes();
                }
                newProfilename = getProfileName();

                // PropertyChangeSupport skips the event when the old and new names are equal and
                // non-null.
                m_PropChangeSupport.firePropertyChange("profilename", oldProfilename, newProfilename);
            }
        };
        m_FileChangeListener = listener;
        pfo.addFileChangeListener(FileChangeListener.class.cast(WeakListeners.create(FileChangeListener.class, listener, pfo)));
        m_PropChangeSupport = new PropertyChangeSupport(this);
    }

    public static void isTestCase(boolean state) {
        g_IsTestCase = state;
    }

    /**
     * Marks a template not yet stored. Until save, checkChanges keeps the save cookie, and discard
     * deletes the object instead of reverting it.
     */
    public void setIsNew() {
        m_IsNew = true;
        getCookieSet().assign(ISaveTemplateCookie.class, createSaveCookie());
        setModified(true);
    }

    private AbstractSaveCookie createSaveCookie() {
        return g_IsTestCase ? new MySaveCookieTestCase() : new MySaveCookie();
    }

    /**
     * FileObject.getAttribute returns null for a missing attribute, so each field may end up null.
     */
    private void loadAttributes() {
        m_XmlTemplate = (Xmlmodbustemplate) getPrimaryFile().getAttribute("XmlTemplate");
        m_TemplateData = null;
        m_Project = (IProject) getPrimaryFile().getAttribute("Project");
        m_TemplateConfig = (IModbusTemplateConfig) getPrimaryFile().getAttribute("TemplateConfig");
    }

    /**
     * When the project is still null, all attributes are reloaded, not just the project.
     */
    public IProject getProject() {
        synchronized (this) {
            if (m_Project == null) {
                loadAttributes();
            }
            return m_Project;
        }
    }

    public String getProfileName() {
        synchronized (this) {
            final String result;
            // getTemplateData runs in these conditions, so asking for the name also builds the
            // template data if it does not exist yet.
            if (m_XmlTemplate == null && getTemplateData() == null) {
                result = getPrimaryFile().getName();
            } else if (getTemplateData() == null) {
                result = m_XmlTemplate.getName();
            } else {
                result = getTemplateData().getProfileName();
            }
            return result;
        }
    }

    public ModbusTemplateData getTemplateData() {
        synchronized (this) {
            ModbusTemplateData templatedata = m_TemplateData;
            if (templatedata == null) {
                templatedata = new ModbusTemplateData(m_TemplateConfig, m_XmlTemplate);
                // The weak wrapper lets events reach m_PropChgLstnr without the template data
                // holding the listener strongly.
                templatedata.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, templatedata));
            }
            m_TemplateData = templatedata;
            return m_TemplateData;
        }
    }

    /**
     * Copying, moving and renaming are all refused for template files.
     */
    @Override
    public boolean isCopyAllowed() {
        return false;
    }

    @Override
    public boolean isMoveAllowed() {
        return false;
    }

    @Override
    public boolean isRenameAllowed() {
        return false;
    }

    @Override
    protected Node createNodeDelegate() {
        return new ModbusTemplateNode(this, getLookup());
    }

    @Override
    public Lookup getLookup() {
        // Returning the cookie set's lookup makes cookies assigned or removed later, such as the
        // save cookie, visible to lookups.
        return getCookieSet().getLookup();
    }

    public void checkChanges() {
        synchronized (this) {
            // The save cookie exists only while the template is new or the template data reports
            // changes. The modified flag follows it.
            final boolean hasChanges = m_IsNew || Optional.ofNullable(getTemplateData()).map(templData -> templData.hasChanges()).orElse(false);
            if (hasChanges) {
                // CookieSet.assign replaces any earlier save cookie with a fresh one.
                getCookieSet().assign(ISaveTemplateCookie.class, createSaveCookie());
                setModified(true);
            } else {
                getCookieSet().assign(ISaveTemplateCookie.class);
                setModified(false);
            }
        }
    }

    /**
     * If the template data's save throws, the new flag, save cookie and modified state stay
     * unchanged. Only after a successful save is the template's hash key refreshed in
     * TemplateKeyCache.
     */
    public void save() throws IOException {
        getTemplateData().save();
        m_IsNew = false;
        getCookieSet().assign(ISaveTemplateCookie.class);
        setModified(false);
        TemplateKeyCache.refreshTemplateHashKey(m_XmlTemplate);
    }

    public void discard() {
        // A template never saved has nothing to revert to, so the whole data object is deleted.
        // Otherwise the save cookie is dropped and the template data reverts.
        if(m_IsNew) {
            try {
                delete();
            } catch (IOException ex) {
                // Deletion errors are only printed, so discard never throws.
                Exceptions.printStackTrace(ex);
            }
        } else {
            getCookieSet().assign(ISaveTemplateCookie.class);
            setModified(false);
            getTemplateData().discard();
        }
    }
    /**
     * Returns true without checking when the template data has not been built yet. Otherwise the
     * template data decides, and errList is passed on to it.
     */
    public boolean checkTemplateValid(final List<String> errList) {
        boolean result = true;
        synchronized (this) {
            if (m_TemplateData != null) {
                result = m_TemplateData.checkTemplateValid(errList);
            }
        }
        return result;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        synchronized (this) {
            // Named listeners go only to m_PropChangeSupport, so they get forwarded template
            // events and "profilename", but not the DataObject's own events.
            m_PropChangeSupport.addPropertyChangeListener(propertyName, listener);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        synchronized (this) {
            // Unnamed listeners are added to both supports, so they receive DataObject events as
            // well as forwarded template events.
            super.addPropertyChangeListener(listener);
            m_PropChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        synchronized (this) {
            m_PropChangeSupport.removePropertyChangeListener(propertyName, listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        synchronized (this) {
            super.removePropertyChangeListener(listener);
            m_PropChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void exportTemplate(File selectedFile) throws IOException {
        final Xmlmodbustemplate savetemplate;
        synchronized (this) {
            // The template data's template is used once it exists; otherwise the XML template from
            // the attributes is exported. The file is written after the lock is released.
            if (m_TemplateData == null) {
                savetemplate = m_XmlTemplate;
            } else {
                savetemplate = m_TemplateData.getTemplate();
            }
        }
        TemplateTools.exportTemplate(selectedFile, savetemplate);
    }

    @Override
    protected void handleDelete() throws IOException {
        synchronized (this) {
            try {
                // A failure in the superclass delete is printed and ignored, so the template is
                // still removed from the config and the modified flag is cleared.
                super.handleDelete();
            } catch (IOException ioexc) {
                Exceptions.printStackTrace(ioexc);
            }
            m_TemplateConfig.removeModbusTemplate(m_XmlTemplate);
            setModified(false);
        }
    }

    public List<DeviceInformation> checkAssignment() {
        synchronized (this) {
            // The config reports the devices that use this XML template; the delete cookie exposes
            // this list through its own checkAssignment.
            return m_TemplateConfig.checkAssignment(m_XmlTemplate);
        }
    }

    /**
     * Both save cookies report the data object's current profile name.
     */
    private abstract class AbstractSaveCookie implements ISaveTemplateCookie {

        @Override
        public String getProfileName() {
            return ModbusTemplateDataObject.this.getProfileName();
        }

    }

    private class MySaveCookie extends AbstractSaveCookie {

        @Override
        public void save() throws IOException {
            try {
                // The project is read each time save runs. If the UPDATE check fails, nothing is
                // saved and the failure is logged and rethrown as an IOException.
                ProjectSecurity.of(ModbusTemplateDataObject.this.getProject()).checkPermission(ModbusProfilePermission.UPDATE);
                ModbusTemplateDataObject.this.save();
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
                throw new IOException(ex);
            }
        }
    }

    /**
     * Saves with no permission check; it is chosen only after isTestCase(true).
     */
    private class MySaveCookieTestCase extends AbstractSaveCookie {

        @Override
        public void save() throws IOException {
            ModbusTemplateDataObject.this.save();
        }

    }

}
