/*
 * Represents a device file as a NetBeans data object whose lookup offers the project, the
 * DeviceInformation, a DeviceParams built from it and a set of action cookies. The constructor
 * reads the DeviceInformation and Project attributes from the primary file. It then registers
 * cookies according to the device's services and enabled state, adds the objects contributed by
 * every registered IDeviceDataObjectLookupExtender, and listens to six DeviceInformation
 * properties. On each change the takeover cookie is re-evaluated, and connection-dependent cookies
 * are re-evaluated only for connection string or enabled changes. Deletion needs the DELETE
 * permission, and copy, move and rename are refused.
 */
package de.telranix.pasw.project.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.desktop.node.cookies.IAssignModbusTemplateCookie;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.project.devices.connectionmode.DeviceOfflineCookie;
import de.telranix.pasw.project.devices.connectionmode.DeviceOnlineCookie;
import de.telranix.pasw.project.devices.cookies.DefaultAssignModbusTemplateCookie;
import de.telranix.pasw.project.devices.cookies.DeviceOverviewCookie;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;
import de.telranix.pasw.project.devices.cookies.IConnectionTestCookie;
import de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie;
import de.telranix.pasw.project.devices.cookies.IDeviceStructureCookie;
import de.telranix.pasw.project.devices.cookies.IDeviceOfflineCookie;
import de.telranix.pasw.project.devices.cookies.IDeviceOnlineCookie;
import de.telranix.pasw.project.devices.cookies.IReconfigureConnectionCookie;
import de.telranix.pasw.project.devices.cookies.IResetValuesOnDeviceCookie;
import de.telranix.pasw.project.devices.cookies.IShowDevicePhasorGraphCookie;
import de.telranix.pasw.project.devices.cookies.ISynchronizeCookie;
import de.telranix.pasw.project.devices.cookies.ITakeoverCookie;
import de.telranix.pasw.project.devices.cookies.ITransferCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * The DeviceDataObject represents the device data within the NetBeans platform.
 */
public final class DeviceDataObject extends MultiDataObject {

    /**
     * Created in the field initializer, so it already exists when the constructor registers it for
     * six properties; the same instance handles all of them.
     */
    private final DevInfoPropChangeListener m_DevInfoPropChangeListener = new DevInfoPropChangeListener();
    /**
     * Built once in the constructor and returned by getLookup in place of the default data object
     * lookup.
     */
    private final Lookup m_Lookup;
    /**
     * Kept as a field so initOrActualizeTakeOver can add and remove the very same instance each
     * time a property changes.
     */
    private final ITakeoverCookie m_TakeOverCookie;
    /**
     * Assigned to the cookie set once in the constructor and never removed here.
     */
    private final IDeviceOnlineCookie m_SetDeviceOnlineCookie;
    private final IDeviceOfflineCookie m_SetDeviceOfflineCookie;
    /**
     * Read from the primary file's "Project" attribute and used for the permission check in
     * handleDelete.
     */
    private final Project m_Project;
    /**
     * Dynamic part of the lookup, filled in the constructor with the objects returned by the
     * lookup extenders.
     */
    private final InstanceContent m_InstanceContent = new InstanceContent();

    /**
     * Requires the DeviceInformation and Project attributes on the primary file, which
     * isFileObjectReady tests; a missing DeviceInformation fails construction with a
     * NullPointerException once DeviceParams reads it.
     */
    public DeviceDataObject(final FileObject pfo, final MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pfo, loader);

        // 1) Get the attributes of the primary file.
        DeviceInformation devInfo = (DeviceInformation)this.getPrimaryFile().getAttribute("DeviceInformation");
        m_Project = (Project)this.getPrimaryFile().getAttribute("Project");
        
        // 2) Define the lookups.
        CookieSet cookieSet = getCookieSet();
        // ProxyLookup queries its parts in order, so cookie set entries come before extender
        // objects and fixed objects. The DeviceParams is computed once here from the state devInfo
        // has at this moment.
        m_Lookup = new ProxyLookup(
                cookieSet.getLookup(),
                new AbstractLookup(m_InstanceContent),
                Lookups.fixed((Object) m_Project, devInfo, new DeviceParams(devInfo)));
        
        // 3) Define and assign the project oriented cookies.
        // Common cookies.
        m_TakeOverCookie = new ITakeoverCookie.DefaultTakeoverCookie(this);
        // Kept local until the cookie set assignment further down.
        ITransferCookie transferCookie = new ITransferCookie.DefaultTransferCookie(this);

        m_SetDeviceOnlineCookie = new DeviceOnlineCookie(this);
        // assign replaces any cookie already registered under this class.
        getCookieSet().assign(IDeviceOnlineCookie.class, m_SetDeviceOnlineCookie);

        m_SetDeviceOfflineCookie = new DeviceOfflineCookie(this);
        getCookieSet().assign(IDeviceOfflineCookie.class, m_SetDeviceOfflineCookie);

        // The HashSet removes duplicates, so the reconfigure cookie is skipped only when None is
        // the sole connection type. For example, {None} gives size 1 and contains None, so no
        // cookie is added. {None, X} gives size 2 and {X} lacks None, so both add it, and so does
        // an empty set.
        Set<IConnectionTypeDescr> connTypes = new HashSet<>(devInfo.getDevice().getConnectionTypes());
        if (connTypes.size() > 1 || !connTypes.contains(ConnectionTypes.None)) {
            cookieSet.assign(IReconfigureConnectionCookie.class, new IReconfigureConnectionCookie.DefaultConfigureConnectionCookie(this));
        }

        cookieSet.assign(IDeleteDeviceCookie.class, new IDeleteDeviceCookie.DefaultDeleteDeviceCookie(this));
        cookieSet.assign(ITransferCookie.class, transferCookie);

        // Assigning a Modbus template is offered only to devices that provide the template
        // configuration service.
        if (devInfo.getDevice().hasService(IConfigureModbusTemplateService.class)) {
            cookieSet.assign(IAssignModbusTemplateCookie.class, new DefaultAssignModbusTemplateCookie(this));
        }

        //Add the lookup content of all registered extenders
        Lookup.getDefault().lookupAll(IDeviceDataObjectLookupExtender.class)
                .stream()
                .forEach(obj -> obj.get(this).forEach(m_InstanceContent::add));

        // Only these six properties are observed; the listener below refreshes
        // connection-dependent cookies for just two of them.
        Stream.of("DeviceDescription", "DeviceName",
                "DeviceSerialNumber", "DeviceConnectionString",
                "ServerID", "DeviceEnabled")
                .forEach(propName -> devInfo.addPropertyChangeListener(propName, m_DevInfoPropChangeListener));

        // Sets the initial cookie state with the same methods the listener reruns later.
        initOrActualizeTakeOver();
        initOrActualizeConnDependentCookies(devInfo);
    }
    
    /**
     * Any file whose MIME type is not "application/device" counts as ready. A device file is ready
     * only when both the DeviceInformation and Project attributes are non-null.
     */
    public static boolean isFileObjectReady(FileObject fo) {
        boolean ret;
        if (fo.getMIMEType().equals("application/device")) {
            Object devInfo = fo.getAttribute("DeviceInformation");
            Object proj = fo.getAttribute("Project");
            ret = devInfo != null && proj != null;
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    protected void handleDelete() throws IOException {
        try{
            // Throws AuthorizationException before anything is changed, so an unauthorized delete
            // leaves the device untouched.
            ProjectSecurity.of(m_Project).checkPermission(DeviceListPermission.DELETE);

            DeviceInformation devInfo = getLookup().lookup(DeviceInformation.class);
            // Marking the device deleted and resetting its connection to None happen before
            // super.handleDelete, so they stay in effect if that call throws.
            devInfo.setDeleted(true);
            final IDevice device = devInfo.getDevice();

            //Reset the connection type to none
            IConnectionType conTypeNone = device.getConnectionType(ConnectionTypes.None);
            device.setConnectionType(conTypeNone);

            // Deletes the files of this data object; the empty-folder cleanup below runs only
            // after this succeeds.
            super.handleDelete();

            final FileObject primaryFile = getPrimaryFile();

            FileObject parent = primaryFile.getParent();

            // delete parent folder if it is empty
            parent.getFileSystem().runAtomicAction(new FileSystem.AtomicAction(){

                @Override
                public void run() throws IOException {
                    // The folder stays whenever anything is left in it, for example another
                    // device's file.
                    if (parent.getChildren().length == 0) {
                        parent.delete();
                    }
                }
            });
        }catch(AuthorizationException ex){
            // The authorization failure is logged and surfaces to callers as a plain IOException
            // without the original exception as cause.
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException("Not allowed");
        }
    }

    /**
     * Copy is not allowed.
     *
     * @return false
     */
    @Override
    public boolean isCopyAllowed() {
        return false;
    }

    /**
     * Move is not allowed.
     *
     * @return false
     */
    @Override
    public boolean isMoveAllowed() {
        return false;
    }

    /**
     * Rename is not allowed.
     *
     * @return false
     */
    @Override
    public boolean isRenameAllowed() {
        return false;
    }

    @Override
    protected Node createNodeDelegate() {
        // The node is a leaf, and its own fixed lookup carries a DeviceOverviewCookie for this
        // object.
        return new DeviceDataNode(this, Children.LEAF, Lookups.fixed(new DeviceOverviewCookie(this)));
    }

    @Override
    public Lookup getLookup() {
        // Exposes the proxy lookup, so callers see cookies, extender objects, the project, devInfo
        // and DeviceParams.
        return m_Lookup;
    }

    public void removeCookie(Node.Cookie cookie) {
        // Removes exactly this instance; other cookies of the same class stay.
        getCookieSet().remove(cookie);
    }

    public void addCookie(Class cls, Node.Cookie cookie) {
        // Assigning a one-element array replaces every cookie registered under cls with this
        // single cookie.
        getCookieSet().assign(cls, new Node.Cookie[]{cookie});
    }

    /** Checks whether the lookup already contains a cookie of the given type.
     * @param <T> type of cookie to query
     * @param clazz cookie to search for
     * @return {@code true} if such a cookie is present
     */
    private <T> boolean containsAlreadyCookie(Class<T> clazz) {
        // Queries the whole proxy lookup, so a matching object from extender content also counts
        // as present.
        return getLookup().lookup(clazz) != null;
    }

    /**
     * Removes the take over cookie if this is the owner, otherwise assigns it.
     */
    private void initOrActualizeTakeOver() {
        // An owner has no use for takeover, so the cookie is withdrawn; otherwise the same
        // instance is offered again.
        if (m_TakeOverCookie.isOwner()) {
            getCookieSet().remove(m_TakeOverCookie);
        } else {
            getCookieSet().assign(ITakeoverCookie.class, m_TakeOverCookie);
        }
    }


    /**
     * Initialize the connection dependent cookies.
     */
    private void initOrActualizeConnDependentCookies(DeviceInformation devInfo) {
        // Each call decides its own cookie independently; they share only the same devInfo
        // snapshot.
        initOrActualizeConnTest(devInfo);
        initOrActualizeDeviceConfiguration(devInfo);
        initOrActualizeSynchronization(devInfo);
        initOrActualizeResetDeviceValues(devInfo);
        initOrActualizeOnlinePhasor(devInfo);
        initOrActualizeDeviceStructure(devInfo);
    }

    /**
     * Methods to initialize the device structure cookie of devices with modules, if existing.
     */
    private void initOrActualizeDeviceStructure(DeviceInformation devInfo) {
        // Modules are exposed only while the device is enabled.
        boolean hasModules = devInfo.getDevice().hasService(IModuleService.class) && devInfo.isEnabled();

        // When the condition holds, an existing cookie is kept instead of being replaced on every
        // property change. When it fails, assign with the class and no instances removes the
        // cookie. The five sibling methods follow the same pattern.
        if (hasModules && !containsAlreadyCookie(IDeviceStructureCookie.class)) {
            getCookieSet().assign(IDeviceStructureCookie.class, new IDeviceStructureCookie.DefaultDeviceStructureCookie(this));
        } else if (!hasModules) {
            getCookieSet().assign(IDeviceStructureCookie.class);
        }
    }

    /**
     * Methods to initialize the connection test cookie, if existing.
     */
    private void initOrActualizeConnTest(DeviceInformation devInfo) {
        // Takes the descriptor of the connection currently set on the device, not the list of
        // supported types.
        IConnectionTypeDescr connType = devInfo.getDevice().getConnectionType().getConnectionType();

        // For example, an enabled device whose connection was reset to None is not connectable, so
        // its test cookie is removed.
        boolean isConnectable = !ConnectionTypes.None.equals(connType) && devInfo.isEnabled();

        if (isConnectable && !containsAlreadyCookie(IConnectionTestCookie.class)) {
            getCookieSet().assign(
                    IConnectionTestCookie.class, new IConnectionTestCookie.DefaultConnectionTestCookie(this));
        } else if (!isConnectable) {
            getCookieSet().assign(IConnectionTestCookie.class);
        }
    }

    /**
     * Methods to initialize the synchronization cookie, if existing.
     */
    private void initOrActualizeSynchronization(DeviceInformation devInfo) {
        // Synchronization needs the storage service and an enabled device.
        boolean canReadStorage = devInfo.getDevice().hasService(IStorageService.class) && devInfo.isEnabled();

        if (canReadStorage && !containsAlreadyCookie(ISynchronizeCookie.class)) {
            getCookieSet().assign(ISynchronizeCookie.class, new ISynchronizeCookie.DefaultSynchronizeCookie(this));
        } else if (!canReadStorage) {
            getCookieSet().assign(ISynchronizeCookie.class);
        }
    }

    /**
     * Methods to initialize the reset data of device cookie, if existing.
     */
    private void initOrActualizeResetDeviceValues(DeviceInformation devInfo) {
        boolean canResetDeviceValues = devInfo.getDevice().hasService(IResetValuesService.class) && devInfo.isEnabled();

        if (canResetDeviceValues && !containsAlreadyCookie(IResetValuesOnDeviceCookie.class)) {
            getCookieSet().assign(IResetValuesOnDeviceCookie.class, new IResetValuesOnDeviceCookie.DefaultResetValuesCookie(this));
        } else if (!canResetDeviceValues) {
            getCookieSet().assign(IResetValuesOnDeviceCookie.class);
        }
    }

    /**
     * Methods to initialize the device configuration cookie, if existing.
     */
    private void initOrActualizeDeviceConfiguration(DeviceInformation devInfo) {
        // Unlike the other connection-dependent cookies, configuration does not depend on whether
        // the device is enabled.
        boolean hasDeviceConfiguration = devInfo.getDevice().hasService(IConfigurationService.class);

        if (hasDeviceConfiguration && !containsAlreadyCookie(IConfigureCookie.class)) {
            getCookieSet().assign(IConfigureCookie.class, new IConfigureCookie.DefaultConfigureCookie(this));
        } else if (!hasDeviceConfiguration) {
            getCookieSet().assign(IConfigureCookie.class);
        }
    }

    /**
     * Methods to initialize online phasor graph service
     * @param devInfo the device information to check
     */
    private void initOrActualizeOnlinePhasor(DeviceInformation devInfo){
        IDevice device = devInfo.getDevice();
        boolean isDeviceOnline = devInfo.isEnabled();
        // Needs an enabled device providing both the online data service and the online phasor
        // service; losing any one removes the cookie.
        boolean hasOnlinePhasor = isDeviceOnline && device.hasService(IOnlineDataService.class)
                && device.hasService(IOnlinePhasorService.class);

        if(hasOnlinePhasor && !containsAlreadyCookie(IShowDevicePhasorGraphCookie.class)){
            getCookieSet().assign(IShowDevicePhasorGraphCookie.class, new IShowDevicePhasorGraphCookie.DefaultShowDevicePhasorGraphCookie(this));
        }else if(!hasOnlinePhasor){
            getCookieSet().assign(IShowDevicePhasorGraphCookie.class);
        }
    }

    /**
     *
     * Listener for the device properties with the properties which have relation to the
     * connection test cookie.
     *
     */
    private class DevInfoPropChangeListener implements PropertyChangeListener {

        /**
         * Runs for each of the six observed properties, and the takeover cookie is refreshed on
         * every one of them.
         */
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Take over
            initOrActualizeTakeOver();

            // Connection test
            String evtPropName = evt.getPropertyName();
            if ("DeviceConnectionString".equals(evtPropName)
                    || "DeviceEnabled".equals(evtPropName)) {
                // The event source is the DeviceInformation the listener was registered on in the
                // constructor.
                DeviceInformation devInfo = (DeviceInformation)evt.getSource();
                initOrActualizeConnDependentCookies(devInfo);
            }
        }

    }

}
