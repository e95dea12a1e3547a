package de.telranix.pasw.webconf.loading;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.webconf.request.SingleValueElementUpdate;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.sync.ISyncable;
import de.telranix.pasw.webconf.ui.ElementEntry;
import de.telranix.pasw.webconf.ui.MethodEntry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * One segment of a web configuration session (core, base device or one module): its elements and
 * methods by id, and the transaction count of their last synchronization. Serialized to the web
 * page as {@link #getConfig()}, the transports of all entries.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceConfiguration {

    private static final Logger LOGGER = Logger.getLogger(DeviceConfiguration.class.getName());

    /**
     * The device configuration the segment shows, null for the core segment.
     */
    private final IConfiguration m_DevConfig;

    /**
     * The module of a module segment, null otherwise.
     */
    private final IModuleInformation m_Module;

    private Map<String, ISyncManager> m_ConfigObjects = Collections.emptyMap();

    /**
     * Raised by every synchronization; an entry changed since the last one carries the new count.
     */
    private long m_Transactions;

    /**
     * Creates the core segment, which belongs to no device configuration.
     */
    public DeviceConfiguration() {
        this(null, null);
    }

    /**
     * Creates the segment of the base device.
     *
     * @param config the device configuration
     */
    public DeviceConfiguration(IConfiguration config) {
        this(config, null);
    }

    /**
     * Creates the segment of a module.
     *
     * @param config the device configuration
     * @param module the module
     */
    public DeviceConfiguration(IConfiguration config, IModuleInformation module) {
        m_DevConfig = config;
        m_Module = module;
    }

    /**
     * Sets the entries of the segment and synchronizes them, so every entry has its first
     * transport.
     *
     * @param config entry id to entry
     */
    public void setConfig(Map<String, ISyncManager> config) {
        m_ConfigObjects = config;
        syncElements();
    }

    /**
     * Synchronizes all entries under a new transaction count.
     */
    public synchronized void syncElements() {
        m_Transactions++;
        m_ConfigObjects.values().forEach(entry -> entry.sync(m_Transactions));
    }

    /**
     * Hands each update to the entry with its id: a value to an element (together with the
     * element's selection source), the parameters to a method, which is then called. Unknown ids
     * are logged and skipped.
     *
     * @param updates entry id to update
     */
    public void updateConfig(Map<String, SingleValueElementUpdate> updates) {
        updates.forEach((id, update) -> {
            ISyncManager target = m_ConfigObjects.get(id);
            if (target instanceof ElementEntry) {
                ElementEntry entry = (ElementEntry) target;
                Optional<ElementEntry> selectionSource = Optional.ofNullable(entry.getElementSelectionSourceKey())
                        .map(m_ConfigObjects::get)
                        .filter(ElementEntry.class::isInstance)
                        .map(ElementEntry.class::cast);
                entry.setValue(update.getValue(), selectionSource);
            } else if (target instanceof MethodEntry) {
                ((MethodEntry) target).setValue(update.getValue());
            } else {
                LOGGER.log(Level.WARNING, "No element or method {0} in the segment", id);
            }
        });
    }

    /**
     * @return entry id to the transport of its last synchronization
     */
    public Map<String, ISyncable> getConfig() {
        Map<String, ISyncable> ret = new LinkedHashMap<>();
        m_ConfigObjects.forEach((id, entry) -> {
            ISyncable transport = entry.getEntryTransport();
            if (transport != null) {
                ret.put(id, transport);
            }
        });
        return ret;
    }

    /**
     * @return entry id to entry
     */
    @JsonIgnore
    @XmlTransient
    public Map<String, ISyncManager> getConfigObjects() {
        return m_ConfigObjects;
    }

    /**
     * @return the device configuration of the segment, null for the core segment
     */
    @JsonIgnore
    @XmlTransient
    public IConfiguration getDevConfig() {
        return m_DevConfig;
    }

    /**
     * @return the module of a module segment, null otherwise
     */
    @JsonIgnore
    @XmlTransient
    public IModuleInformation getModule() {
        return m_Module;
    }
}
