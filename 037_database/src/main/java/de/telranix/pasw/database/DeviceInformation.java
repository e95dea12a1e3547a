/*
 * Holds the stored settings of one device record, keeps them in step with a live IDevice once one
 * is attached, and reports every real change to property-change listeners. The constructor builds
 * a combined lookup from the caller's lookup, an own instance content and one lookup per
 * registered provider factory, and feature checks read from it. After setDevice, the live device's
 * lookup supplies the last-sync time, value fetcher and description cache, and the stored
 * connection string is pushed into the device's connection type. copyFrom and mergeInto move
 * values between instances through the setters, so the setters' own guards and events apply to
 * them too.
 */
package de.telranix.pasw.database;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import de.telranix.pasw.database.featurecore.IFeatureProvider;
import de.telranix.pasw.database.featureimpl.DefaultFeature;
import de.telranix.pasw.database.services.IdentityService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.marker.IInheritValuesFromParent;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageConfiguration;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tools.ChangeableProxyLookup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 *
 * Class to hold information about one device.
 *
 */
public class DeviceInformation {
    /**
     * Property names carried by the change events fired below; listeners may subscribe to one of
     * them through addPropertyChangeListener(String, ...).
     */
    public static final String PROPERTY_DELETED = "Deleted";
    public static final String PROPERTY_INACTIVE = "DeviceInactive";
    public static final String PROPERTY_LAST_CHANGED = "LastSynced";
    public static final String PROPERTY_NAME = "DeviceName";
    public static final String PROPERTY_DESCRIPTION = "DeviceDescription";
    public static final String PROPERTY_SERIALNUMBER = "DeviceSerialNumber";
    public static final String PROPERTY_ENABLED = "DeviceEnabled";
    public static final String PROPERTY_DEFAULT = "DeviceDefault";
    public static final String PROPERTY_SERVERID = "ServerID";
    public static final String PROPERTY_CONNECTIONSTRING = "DeviceConnectionString";
    public static final String PROPERTY_AUTOSYNC = "AutoSyncTimePlan";

    /**
     * PROPERTY_EXTERNAL is fired only by fireExternalPropChg and belongs to no field.
     */
    public static final String PROPERTY_CHECK_EVENTS = "Device_CheckEvents";
    public static final String PROPERTY_CHECK_TRANSIENTS = "Device_CheckTransients";
    public static final String PROPERTY_EXTERNAL = "ExternalChange";

    /**
     * Localized label read once per class load; getDisplayName puts it in front of the id when a
     * device has no name.
     */
    private static final String DEVICE_RESOURCE_CACHED = Bundle.Device_Device();

    private IDevice m_Device = null;

    private IStorageValues m_StorageValues = null;
    private IStorageConfiguration m_StorageConfig = null;

    private boolean m_Deleted = false;
    private boolean m_Inactive = false;
    private String m_AutoSync = "";
    private boolean m_CheckEvents = false;
    private boolean m_CheckTransients = false;
    private int m_ServerID = 0;
    private String m_SerialNr = "";
    private boolean m_Enabled = true;

    private String m_Name = "";
    private String m_Description = "";

    /**
     * -99 marks an id not yet assigned; setDeviceId accepts one change away from it and then
     * rejects any other value.
     */
    private int m_DeviceId = -99;
    private long m_LastSynced = 0;

    private IValueDescCache m_ValueDescCache = null;
    private IValueFetcher m_ValueFetcher = null;

    private final Lock m_NamespaceWriteLock = new ReentrantLock();

    /**
     * Filled lazily from the device's namespace provider and never cleared; stays null while no
     * device or namespace is available.
     */
    private String m_NamespaceCache = null;

    private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);

    private String m_Type;
    private String m_ConnectionString;
    private boolean m_IsDefault;

    /**
     * Services pushed into the attached device by injectServices; keyed by service type, so adding
     * a second service of the same type replaces the first.
     */
    private final Map<Class<? extends IService>, IService> m_InjectableSrvs = new HashMap<>(5);

    /**
     * Stable outer lookup handed out by getLookup; its single delegate is set once at the end of
     * the constructor.
     */
    private final ChangeableProxyLookup m_Lookup;
    /**
     * Backs the AbstractLookup placed second in the combined lookup.
     */
    private final InstanceContent m_LookupContent;

    /**
     * Starts from Lookup.EMPTY, so only the own content and the factory lookups contribute.
     */
    public DeviceInformation() {
        this(Lookup.EMPTY);
    }

    public DeviceInformation(final Lookup lookup) {
        // The identity service is registered before any device exists, so the first setDevice
        // injects it along with anything added later.
        this.m_InjectableSrvs.put(IIdentityService.class, new IdentityService(this));
        this.m_Lookup = new ChangeableProxyLookup(lookup);
        this.m_LookupContent = new InstanceContent();

        // Factories come from the global default lookup, not from the lookup passed in.
        final Collection<? extends IDeviceInfoLookupProviderFactory> factories = Lookup.getDefault().lookupAll(IDeviceInfoLookupProviderFactory.class);

        // Room for the caller's lookup, the own content and one lookup per factory.
        ArrayList<Lookup> lookups = new ArrayList<>(factories.size() + 2);
        lookups.add(lookup);
        lookups.add(new AbstractLookup(m_LookupContent));

        for (IDeviceInfoLookupProviderFactory factory : factories) {
            final IDeviceInfoLookupProviderFactory.IDeviceInfoLookupProvider prov = factory.create(this);

            // A factory that returns null contributes no lookup for this instance.
            if (prov != null) {
                lookups.add(prov.create());
            }
        }

        // ProxyLookup queries its delegates in list order, so a single-instance lookup such as the
        // IFeatureProvider query in isRenameAllowed gets the caller's lookup first, then the own
        // content, then factory lookups.
        this.m_Lookup.changeLookups(new Lookup[]{
            new ProxyLookup(lookups.toArray(new Lookup[lookups.size()]))
        });
    }

    public Lookup getLookup() {
        return m_Lookup;
    }

    public String getName() {
        return m_Name;
    }

    /**
     * The name of the device as stored, without any hierarchy.
     */
    public String getShortName() {
        return m_Name;
    }

    public void setName(final String name) {
        // Gated by the rename feature, so a disabled feature silently keeps the old name and fires
        // nothing; a null current name always passes the equality test.
        if ((this.m_Name == null || !this.m_Name.equals(name)) && isRenameAllowed()) {
            String oldName = this.m_Name;
            this.m_Name = name;

            // Setting null over null fires nothing; null to "A" fires with old null, new "A".
            if (this.m_Name != null || oldName != null) {
                this.m_PropSupport.firePropertyChange(PROPERTY_NAME, oldName, name);
            }
        }
    }

    /**
     * Falls back to the feature's default both when no IFeatureProvider is in the lookup and when
     * the provider returns an empty Optional.
     */
    private boolean isRenameAllowed() {
        final DefaultFeature feature = DefaultFeature.DEVICE_RENAME;

        return Optional.ofNullable(m_Lookup.lookup(IFeatureProvider.class))
                .flatMap(featureProvider -> featureProvider.isEnabled(feature))
                .orElse(feature.getDefault());
    }

    public String getDescription() {
        return m_Description;
    }

    public void setDescription(final String description) {
        // Description changes use the same rename feature as names, with the same null handling as
        // setName.
        if ((this.m_Description == null || !this.m_Description.equals(description)) && isRenameAllowed()) {
            String oldDescription = this.m_Description;
            this.m_Description = description;

            if (this.m_Description != null || oldDescription != null) {
                this.m_PropSupport.firePropertyChange(PROPERTY_DESCRIPTION, oldDescription, description);
            }
        }
    }

    public void setValueDescCache(final IValueDescCache valueDescCache) {
        m_ValueDescCache = valueDescCache;
    }

    public void setValueFetcher(final IValueFetcher valueFetcher) {
        m_ValueFetcher = valueFetcher;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final DeviceInformation other = (DeviceInformation) obj;

        final String namespaceCached = getNamespaceCached();
        final String otherNsCached = other.getNamespaceCached();

        // Namespaces decide only when both sides resolve one; if either is null the comparison
        // moves on to the fields.
        if (namespaceCached != null && otherNsCached != null && !namespaceCached.equals(otherNsCached)) {
            return false;
        }
        if (this.m_Deleted != other.m_Deleted) {
            return false;
        }
        if (this.m_CheckEvents != other.m_CheckEvents) {
            return false;
        }
        if (this.m_CheckTransients != other.m_CheckTransients) {
            return false;
        }
        if (this.m_ServerID != other.m_ServerID) {
            return false;
        }
        if (this.m_Enabled != other.m_Enabled) {
            return false;
        }
        if (this.m_DeviceId != other.m_DeviceId) {
            return false;
        }
        if (this.m_IsDefault != other.m_IsDefault) {
            return false;
        }
        if (this.m_LastSynced != other.m_LastSynced) {
            return false;
        }
        if (!Objects.equals(this.m_AutoSync, other.m_AutoSync)) {
            return false;
        }
        if (!Objects.equals(this.m_SerialNr, other.m_SerialNr)) {
            return false;
        }
        if (!Objects.equals(this.m_Type, other.m_Type)) {
            return false;
        }
        if (!Objects.equals(this.m_ConnectionString, other.m_ConnectionString)) {
            return false;
        }
        if (!Objects.equals(this.m_Name, other.m_Name)) {
            return false;
        }

        if (!Objects.equals(this.m_Description, other.m_Description)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the field without the lock first; inside the lock it looks up the device's namespace
     * provider and stores a non-null namespace only if no other thread stored one meanwhile. A
     * null namespace is not cached, so the lookup is retried on the next call.
     */
    private String getNamespaceCached() {
        if (this.m_NamespaceCache == null) {
            this.m_NamespaceWriteLock.lock();
            try {
                final IDeviceNameSpaceProvider thisnsprov = this.m_Device == null ? null : this.m_Device.getLookup().lookup(IDeviceNameSpaceProvider.class);

                if (thisnsprov != null) {
                    final String nameSpace = thisnsprov.getNameSpace();

                    if (nameSpace != null && this.m_NamespaceCache == null) {
                        this.m_NamespaceCache = nameSpace;
                    }
                }
            } finally {
                this.m_NamespaceWriteLock.unlock();
            }
        }

        return this.m_NamespaceCache;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.m_DeviceId);
    }

    public String getType() {
        return m_Type;
    }

    public void setType(final String type) {
        this.m_Type = type;
    }

    public String getConnectionString() {
        return m_ConnectionString;
    }

    /**
     * With a device attached the result is rebuilt as "<type id>:<string>" from the live
     * connection type, the shape setupConnection splits; without one the stored value is returned
     * as is.
     */
    public String getConnectionStringFromDevice() {
        String result = getConnectionString();

        if (this.m_Device != null) {
            IConnectionType conType = this.m_Device.getConnectionType();
            result = String.format("%s:%s", conType.getConnectionType().getID(), conType.getConnectionString());
        }

        return result;
    }

    public void setConnectionString(final String connectionString) {
        // A null stored value always counts as changed, so setting null over null still
        // reconfigures and fires an event.
        if (this.m_ConnectionString == null || !this.m_ConnectionString.equals(connectionString)) {
            final String oldConnectionString = this.m_ConnectionString;
            this.m_ConnectionString = connectionString;

            // Reapplies the new string to an attached device before listeners are told.
            if (getDevice() != null) {
                setupConnection(getDevice());
            }

            this.m_PropSupport.firePropertyChange(PROPERTY_CONNECTIONSTRING, oldConnectionString, this.m_ConnectionString);
        }
    }

    public IStorageValues getStorageValues() {
        return m_StorageValues;
    }

    public void setStorageValues(final IStorageValues storageValues) {
        this.m_StorageValues = storageValues;
    }

    public IStorageConfiguration getStorageConfig() {
        return m_StorageConfig;
    }

    public void setStorageConfig(final IStorageConfiguration storageConfig) {
        this.m_StorageConfig = storageConfig;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(final int deviceId) {
        // Example: -99 to 7 is accepted, 7 to 7 again is a no-op, 7 to 8 throws.
        if (this.m_DeviceId != -99 && this.m_DeviceId != deviceId) {
            throw new IllegalStateException("Second call to setDevId, tried to change from " + this.m_DeviceId + " to " + deviceId);
        }

        this.m_DeviceId = deviceId;
    }

    public void setDefault(final boolean def) {
        if (def != this.m_IsDefault) {
            this.m_IsDefault = def;
            // The boolean setters fire only on a real change, so the old value is always the
            // negation of the new one.
            this.m_PropSupport.firePropertyChange(PROPERTY_DEFAULT, !def, def);
        }
    }

    public boolean isDefault() {
        return m_IsDefault;
    }

    public void setDeleted(final boolean def) {
        if (def != this.m_Deleted) {
            this.m_Deleted = def;
            this.m_PropSupport.firePropertyChange(PROPERTY_DELETED, !def, def);
        }
    }

    public boolean isDeleted() {
        return m_Deleted;
    }

    /**
     * Marks the device as inactive, e.g. a module that is no longer present in its parent device.
     */
    public void setInactive(final boolean inactive) {
        if (inactive != this.m_Inactive) {
            this.m_Inactive = inactive;
            this.m_PropSupport.firePropertyChange(PROPERTY_INACTIVE, !inactive, inactive);
        }
    }

    public boolean isInactive() {
        return m_Inactive;
    }

    public void setEnabled(final boolean def) {
        if (def != this.m_Enabled) {
            this.m_Enabled = def;
            this.m_PropSupport.firePropertyChange(PROPERTY_ENABLED, !def, def);
        }
    }

    public boolean isEnabled() {
        return this.m_Enabled;
    }

    public long getLastSynced() {
        // A last-synced service in the device lookup takes over completely; the stored field is
        // used only without a device or service.
        final ILastSyncedService lastSyncedService = getDevice() != null ? getDevice().getLookup().lookup(ILastSyncedService.class) : null;

        return lastSyncedService == null ? m_LastSynced : lastSyncedService.getLastSynced();
    }

    public void setLastSynced(final long lastSynced) {
        // Only newer timestamps are accepted: with 100 stored, 150 is taken and 90 is ignored
        // without an event.
        if (lastSynced > this.m_LastSynced) {
            // Last sync time changed, invalidate description cache
            final IValueDescCache valueDescCache = getValueDescCache();
            if (valueDescCache != null) {
                valueDescCache.invalidateDescriptionCache();
            }

            long oldValue = this.m_LastSynced;
            this.m_LastSynced = lastSynced;

            this.m_PropSupport.firePropertyChange(PROPERTY_LAST_CHANGED, oldValue, lastSynced);
        }
    }

    public String getSerialNumber() {
        return this.m_SerialNr;
    }

    public void setSerialNumber(final String serialNumber) {
        // Null is ignored, so a serial number can be changed but never cleared through this
        // setter.
        if (serialNumber != null) {
            this.setSerialNumber_internal(serialNumber);
        }
    }

    private void setSerialNumber_internal(final String serialNumber) {
        if (this.m_SerialNr == null || !this.m_SerialNr.equals(serialNumber)) {
            String oldValue = this.m_SerialNr;
            this.m_SerialNr = serialNumber;
            this.m_PropSupport.firePropertyChange(PROPERTY_SERIALNUMBER, oldValue, serialNumber);
        }
    }

    public IValueFetcher getValueFetcher() {
        // Once a device is attached its lookup wins even when it holds no fetcher; the stored
        // fetcher only serves before setDevice.
        return getDevice() != null ? getDevice().getLookup().lookup(IValueFetcher.class) : m_ValueFetcher;
    }

    public IValueDescCache getValueDescCache() {
        // Same rule as getValueFetcher: the stored cache is used only while no device is attached.
        return getDevice() != null ? getDevice().getLookup().lookup(IValueDescCache.class) : m_ValueDescCache;
    }

    public String getAutoSync() {
        return this.m_AutoSync;
    }

    public void setAutoSync(final String autoSync) {
        if (this.m_AutoSync == null || !this.m_AutoSync.equals(autoSync)) {
            String oldAutoSync = this.m_AutoSync;
            this.m_AutoSync = autoSync;

            if (this.m_AutoSync != null || oldAutoSync != null) {
                this.m_PropSupport.firePropertyChange(PROPERTY_AUTOSYNC, oldAutoSync, this.m_AutoSync);
            }
        }
    }

    public boolean isCheckEvents() {
        return this.m_CheckEvents;
    }

    public void setCheckEvents(final boolean checkEvents) {
        if (checkEvents != this.m_CheckEvents) {
            this.m_CheckEvents = checkEvents;
            this.m_PropSupport.firePropertyChange(PROPERTY_CHECK_EVENTS, !checkEvents, checkEvents);
        }
    }

    public boolean isCheckTransients() {
        return this.m_CheckTransients;
    }

    public void setCheckTransients(final boolean checkTransients) {
        if (checkTransients != this.m_CheckTransients) {
            this.m_CheckTransients = checkTransients;
            this.m_PropSupport.firePropertyChange(PROPERTY_CHECK_TRANSIENTS, !checkTransients, checkTransients);
        }
    }

    public int getServerID() {
        return this.m_ServerID;
    }

    public void setServerID(final int serverID) {
        if (serverID != this.m_ServerID) {
            int oldValue = this.m_ServerID;
            this.m_ServerID = serverID;
            this.m_PropSupport.firePropertyChange(PROPERTY_SERVERID, oldValue, serverID);
        }
    }

    public String getDisplayName() {
        String result = getName();
        // Example: an empty name with id 12 yields "<label>-12"; before an id is assigned the
        // suffix is -99.
        if (result == null || result.isEmpty()) {
            final String resource = DEVICE_RESOURCE_CACHED;
            result = String.format("%s-%d", resource, getDeviceId());
        }

        return result;
    }

    public IDevice getDevice() {
        return m_Device;
    }

    public void setDevice(final IDevice device) {
        // Checked only when assertions are on; a null device otherwise fails inside
        // setupConnection.
        assert device != null;

        this.m_Device = device;
        // The connection type is set before the listener is registered, so that change does not
        // trigger injection; the explicit injectServices call at the end covers it.
        setupConnection(device);
        // Any later connection-type change on the device re-injects all registered services; each
        // call to setDevice adds another such listener to the device it is given.
        this.m_Device.addPropertyChangeListener("ConnectionType", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                injectServices();
            }
        });
        injectServices();
    }

    /**
     * Requires m_Device to be set; services added after setDevice reach the device only on the
     * next injection.
     */
    private void injectServices() {
        for (Map.Entry<Class<? extends IService>, IService> entry : this.m_InjectableSrvs.entrySet()) {
            this.m_Device.injectService(entry.getKey(), entry.getValue());
        }
    }

    public void addInjectableService(final Class<? extends IService> srvClass, final IService srv) {
        this.m_InjectableSrvs.put(srvClass, srv);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.m_PropSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.m_PropSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener lstr) {
        this.m_PropSupport.removePropertyChangeListener(lstr);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener lstr) {
        this.m_PropSupport.removePropertyChangeListener(propertyName, lstr);
    }

    /**
     * If any external member changes, fire a fake property change event so the listeners can
     * update.
     */
    public void fireExternalPropChg() {
        // PropertyChangeSupport drops events whose old and new values are equal and non-null, so
        // the distinct 0 and 1 guarantee delivery.
        this.m_PropSupport.firePropertyChange(PROPERTY_EXTERNAL, 0, 1);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("DEV{").append(getDeviceId());
        sb.append(":").append(getName());
        sb.append(":").append(getDescription());
        // The identity hash tells apart instances that print the same id and name.
        sb.append("@").append(System.identityHashCode(this));
        sb.append("}");

        return sb.toString();
    }

    public String toStringExtended() {
        final StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append("id:").append(getDeviceId());
        sb.append(",srvID:").append(this.m_ServerID);
        sb.append(",del:").append(this.m_Deleted ? 1 : 0);
        sb.append(",chkEvt:").append(this.m_CheckEvents ? 1 : 0);
        sb.append(",chkTrns:").append(this.m_CheckTransients ? 1 : 0);
        sb.append(",en:").append(this.m_Enabled ? 1 : 0);
        sb.append(",default:").append(this.m_IsDefault ? 1 : 0);
        sb.append(",lSync:").append(this.m_LastSynced);
        sb.append(",autoSync:").append(this.m_AutoSync);
        sb.append(",serial:").append(this.m_SerialNr);
        sb.append(",conn:").append(this.m_ConnectionString);
        sb.append(",name:").append(this.m_Name);
        sb.append(",desc:").append(this.m_Description);
        sb.append(",type:").append(this.m_Type);
        // Prints the cache as it stands and does not trigger a lookup, so it may show null.
        sb.append(",ns:").append(this.m_NamespaceCache);
        sb.append("@").append(System.identityHashCode(this));
        sb.append("}");

        return sb.toString();
    }

    /**
     * Copy all fields that are different from other.
     *
     * @param other Object to copy the values from.
     */
    public void copyFrom(final DeviceInformation other) {
        // Each field goes through its setter so listeners hear the change; the setters' rules
        // still hold, so an older last-sync time, a null serial number or a name change with
        // renaming disabled are not copied.
        if (other == null) {
            return;
        }

        if (this.m_Deleted != other.m_Deleted) {
            setDeleted(other.m_Deleted);
        }

        if (this.m_Inactive != other.m_Inactive) {
            setInactive(other.m_Inactive);
        }

        if (this.m_CheckEvents != other.m_CheckEvents) {
            setCheckEvents(other.m_CheckEvents);
        }

        if (this.m_CheckTransients != other.m_CheckTransients) {
            setCheckTransients(other.m_CheckTransients);
        }

        if (this.m_ServerID != other.m_ServerID) {
            setServerID(other.m_ServerID);
        }

        if (this.m_Enabled != other.m_Enabled) {
            setEnabled(other.m_Enabled);
        }

        if (this.m_IsDefault != other.m_IsDefault) {
            setDefault(other.m_IsDefault);
        }

        if (this.m_LastSynced != other.m_LastSynced) {
            setLastSynced(other.m_LastSynced);
        }

        if (!Objects.equals(this.m_AutoSync, other.m_AutoSync)) {
            setAutoSync(other.m_AutoSync);
        }

        if (!Objects.equals(this.m_SerialNr, other.m_SerialNr)) {
            setSerialNumber(other.m_SerialNr);
        }

        if (!Objects.equals(this.m_Type, other.m_Type)) {
            setType(other.m_Type);
        }

        if (!Objects.equals(this.m_ConnectionString, other.m_ConnectionString)) {
            // Reconfigures the attached device's connection as a side effect.
            setConnectionString(other.m_ConnectionString);
        }

        if (!Objects.equals(this.m_Name, other.m_Name)) {
            setName(other.m_Name);
        }

        if (!Objects.equals(this.m_Description, other.m_Description)) {
            setDescription(other.m_Description);
        }
    }

    /**
     * Expects a stored connection string of the form "<type>:<string>" and must not be null. The
     * type ends at the first colon; the rest, colons included (a REST client's host URL), is the
     * connection type's string.
     */
    void setupConnection(final IDevice dev) {
        // The limit of 2 keeps later colons in the second part: "<type>:a:b" gives "<type>" and
        // "a:b"; a string without a colon gives one part.
        final String[] parts = getConnectionString().split(":", 2);
        ConnectionTypes ctype = ConnectionTypes.None;

        // A deleted device always gets ConnectionTypes.None and keeps whatever string that
        // connection type already holds.
        if (!isDeleted()) {
            try {
                ctype = ConnectionTypes.valueOf(parts[0]);
            } catch (IllegalArgumentException iae) {
                // An unknown type name is logged and the device falls back to
                // ConnectionTypes.None.
                Logger.getLogger(DeviceInformation.class.getName()).log(Level.SEVERE, "No ctype found", iae);
            }

        }

        final IConnectionType conType = dev.getConnectionType(ctype);

        // Without a colon the connection type's existing string is left untouched.
        if (parts.length > 1 && !isDeleted()) {
            conType.setConnectionString(parts[1]);
        }

        dev.setConnectionType(conType);
    }

    /**
     * Merge other into this, for all the properties which have not changed compared to
     * base.
     *
     * @param base Reference DevInfo used for comparison.
     * @param other Object to merge this object with.
     */
    public void mergeInto(
            final DeviceInformation base,
            final DeviceInformation other) {
        // Three-way merge: a field still equal to base was not changed here and takes other's
        // value, while a field changed here is kept. Example: base name "A", this "A", other "B"
        // gives "B"; with this "C" the name stays "C". base and other must not be null.
        if (this.m_Deleted == base.m_Deleted) {
            setDeleted(other.m_Deleted);
        }

        if (this.m_Inactive == base.m_Inactive) {
            setInactive(other.m_Inactive);
        }

        if (this.m_CheckEvents == base.m_CheckEvents) {
            setCheckEvents(other.m_CheckEvents);
        }

        if (this.m_CheckTransients == base.m_CheckTransients) {
            setCheckTransients(other.m_CheckTransients);
        }

        if (this.m_ServerID == base.m_ServerID) {
            setServerID(other.m_ServerID);
        }

        if (this.m_Enabled == base.m_Enabled) {
            setEnabled(other.m_Enabled);
        }

        if (this.m_IsDefault == base.m_IsDefault) {
            setDefault(other.m_IsDefault);
        }

        if (this.m_LastSynced == base.m_LastSynced) {
            setLastSynced(other.m_LastSynced);
        }

        // Reference equality covers both being null; equals covers equal non-null strings.
        if (this.m_AutoSync == base.m_AutoSync || (this.m_AutoSync != null && this.m_AutoSync.equals(base.m_AutoSync))) {
            setAutoSync(other.m_AutoSync);
        }

        if (this.m_SerialNr == base.m_SerialNr || (this.m_SerialNr != null && this.m_SerialNr.equals(base.m_SerialNr))) {
            setSerialNumber(other.m_SerialNr);
        }

        if (this.m_Type == base.m_Type || (this.m_Type != null && this.m_Type.equals(base.m_Type))) {
            setType(other.m_Type);
        }

        if (this.m_ConnectionString == base.m_ConnectionString
                || (this.m_ConnectionString != null
                && this.m_ConnectionString.equals(base.m_ConnectionString))) {
            setConnectionString(other.m_ConnectionString);
        }

        if (this.m_Name == base.m_Name || (this.m_Name != null && this.m_Name.equals(base.m_Name))) {
            setName(other.m_Name);
        }

        if (this.m_Description == base.m_Description || (this.m_Description != null && this.m_Description.equals(base.m_Description))) {
            setDescription(other.m_Description);
        }
    }

    public static final class DeviceUndeletedPredicate implements Predicate<DeviceInformation> {
        @Override
        public boolean apply(DeviceInformation input) {
            // Negates DeviceDeletedPredicate, so it holds exactly for devices not flagged deleted.
            return Predicates.not(new DeviceDeletedPredicate()).apply(input);
        }
    }

    public static final class DeviceDeletedPredicate implements Predicate<DeviceInformation> {
        @Override
        public boolean apply(DeviceInformation input) {
            return input.isDeleted();
        }
    }

    public static final class DeviceIdComparator implements Comparator<DeviceInformation> {
        @Override
        public int compare(DeviceInformation di1, DeviceInformation di2) {
            // Orders ascending by id: ids 3 and 5 give -2, so 3 sorts first.
            return di1.getDeviceId() - di2.getDeviceId();
        }
    }

    public static final class DeviceIdPredicate implements Predicate<DeviceInformation> {
        private final int m_Id;

        public DeviceIdPredicate(final int devId) {
            this.m_Id = devId;
        }

        @Override
        public boolean apply(DeviceInformation input) {
            // Matches on the id alone, so an unassigned device matches only a predicate built with
            // -99.
            return input.getDeviceId() == m_Id;
        }
    }

    /**
     * @return true when the device's values are those of its parent device (an active
     *         {@link IInheritValuesFromParent} marker in its lookup)
     */
    public boolean inheritsValuesFromParent() {
        final IDevice dev = getDevice();
        // No device or no marker both mean no inheritance; a present marker also has to report
        // itself active.
        final IInheritValuesFromParent marker = dev == null ? null : dev.getLookup().lookup(IInheritValuesFromParent.class);
        return marker != null && marker.isActive();
    }

    /**
     * @return the root of the device's parent chain; empty when the device has no parent
     */
    public Optional<IDevice> getBaseDevice() {
        IDevice dev = getDevice();
        if (dev == null || dev.dependsOn() == null) {
            return Optional.empty();
        }
        // Example: A depends on B, B on C, C on nothing, so the walk stops at and returns C.
        while (dev.dependsOn() != null) {
            dev = dev.dependsOn();
        }
        return Optional.of(dev);
    }

    /**
     * @return true when the device's parent is the root of its parent chain
     */
    public boolean isParentBaseDevice() {
        final IDevice dev = getDevice();
        // Compares by reference: true when the parent itself has no parent, so the walk returned
        // that same object.
        return dev != null && dev.dependsOn() != null && getBaseDevice().orElse(null) == dev.dependsOn();
    }
}
