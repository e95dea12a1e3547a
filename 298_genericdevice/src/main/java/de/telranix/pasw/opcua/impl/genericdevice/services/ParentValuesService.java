/*
 * Answers which legacy values and types a parent device's OPC UA configuration defines for each
 * child group device. The configuration is read lazily into a map from group device id to a
 * value-to-types multimap. That map is held only through a weak reference, so the garbage
 * collector may drop it and the next query rebuilds it. The service listens to the OPC UA manager
 * for its device and invalidates itself when that device changes or is deleted.
 */
package de.telranix.pasw.opcua.impl.genericdevice.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IParentValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ParentValuesService extends BaseService implements IParentValuesService, PropertyChangeListener {

    private final OpcConfigHelper m_OpcConfigHelper;

    /**
     * Read and replaced only under m_RefLock, and may be cleared by the garbage collector at any
     * time, so queries go through getConfiguredValues.
     */
    private WeakReference<HashMap<Integer, SetMultimap<Values, Types>>> m_Ref = new WeakReference<>(null);

    private final IOpcUaManager m_OpcUaManager;
    private final PropertyChangeListener m_WeakListener;
    private final Object m_RefLock;

    public ParentValuesService(final IDevice device) {
        super(device);
        m_RefLock = new Object();
        m_OpcConfigHelper = new OpcConfigHelper(device);
        m_OpcUaManager = m_OpcConfigHelper.getOpcUaManager();
        // The weak wrapper keeps the manager's registration from holding this service reachable;
        // m_OpcUaManager must be assigned before this line.
        m_WeakListener = WeakListeners.propertyChange(this, m_OpcUaManager);
        m_OpcUaManager.addPropertyChangeListenerForDevice(device, m_WeakListener);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Removes the same wrapper that the constructor registered.
        m_OpcUaManager.removePropertyChangeListener(m_WeakListener);
    }

    /**
     * For every group it finds the group device, keeps valid items including those of subgroups,
     * resolves each to an IValue and then to a legacy value and type, and stores the pairs under
     * the group device id. Call only with m_RefLock held, as it replaces m_Ref.
     */
    private HashMap<Integer, SetMultimap<Values, Types>> initConfiguredValues() {

        final HashMap<Integer, SetMultimap<Values, Types>> configuredValues = new HashMap<>();
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        final JaxbOpcServer jaxbOpc;
        try {
            jaxbOpc = m_OpcConfigHelper.getJaxbOpc();
            if (jaxbOpc != null) {
                jaxbOpc.getGroups().stream().forEach((final JaxbGroup jaxbGroup) -> {
                    final SetMultimap<Values, Types> valuesMap = HashMultimap.create();
                    // A group with no group device aborts the whole build; m_Ref is then left
                    // unchanged, so the next query retries.
                    final DeviceInformation groupDeviceForId = m_OpcConfigHelper.getOpcUaManager()
                            .getGroupDeviceForId(jaxbOpc.getId(), jaxbGroup.getId())
                            .orElseThrow(() -> new IllegalStateException(String.format("GroupDevice for root UUID:%s and group UUID:%s not found!", jaxbOpc.getId(), jaxbGroup.getId())));
                    jaxbGroup.getItemsIncludingSubGroupItems().stream() //Recursive iteration over all JaxbItems
                    .filter(JaxbOpcItem::getIsValid) //filter only valid items
                    .map(item -> m_OpcConfigHelper.getIValue(item, groupDeviceForId.getDevice())) // now try to get the IValue
                    .filter(Optional::isPresent) // filter the ones without IValue
                    .map(Optional::get) // get the IValue
                    .forEach(iValue -> {
                        final Optional<ValueType> valueType = bridge.getValueType(iValue);

                        assert valueType.isPresent() : "No backport for IValue " + iValue;

                        // With assertions disabled, a missing conversion surfaces here as
                        // NoSuchElementException.
                        final ValueType vt = valueType.get();
                        // HashMultimap keeps each distinct value-type pair once: items yielding
                        // (V1,T1), (V1,T2), (V1,T1) store V1 with {T1, T2}.
                        valuesMap.put(vt.getValue(), vt.getType());
                    });
                    configuredValues.put(groupDeviceForId.getDeviceId(), valuesMap);
                });
            }
        } catch (OpcUaBackendException ex) {
            // Only getJaxbOpc throws this checked exception, so the map is still empty here and
            // that empty map is cached and returned.
            Logger.getLogger(ValuesService.class.getName()).log(Level.WARNING, "Unable to load jaxb config for device", ex);
        }

        m_Ref = new WeakReference<>(configuredValues);
        return configuredValues;
    }

    private HashMap<Integer, SetMultimap<Values, Types>> getConfiguredValues() {
        // The lock makes concurrent first queries build the map once; the local variable holds a
        // strong reference, so the map cannot be collected before it is returned.
        synchronized (m_RefLock) {
            HashMap<Integer, SetMultimap<Values, Types>> configuredValues = m_Ref.get();
            if (configuredValues == null) {
                configuredValues = initConfiguredValues();
            }
            return configuredValues;
        }
    }

    @Override
    public Set<Types> getTypes(IDevice child, Values values) {

        final HashMap<Integer, SetMultimap<Values, Types>> overAllMap = getConfiguredValues();

        // The child's device id selects its group's entry; an unknown child yields an empty set.
        final SetMultimap<Values, Types> deviceMap =
                overAllMap.get(m_OpcConfigHelper.getDeviceId(child));
        if (deviceMap == null) {
            return Collections.emptySet();
        }

        // In the example above, V1 gives {T1, T2}, returned as a read-only view of the cached
        // multimap.
        Set<Types> typesSet = deviceMap.get(values);
        return typesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(typesSet);
    }

    @Override
    public Set<Values> getValues(IDevice child) {
        final HashMap<Integer, SetMultimap<Values, Types>> overAllMap = getConfiguredValues();

        final SetMultimap<Values, Types> deviceMap =
                overAllMap.get(m_OpcConfigHelper.getDeviceId(child));
        if (deviceMap == null) {
            return Collections.emptySet();
        }

        Set<Values> valuesSet = deviceMap.keySet();
        return valuesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(valuesSet);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // A change or a deletion of the device both invalidate the service, which also unregisters
        // this listener.
        switch (evt.getPropertyName()) {
            case "PROP_DEVICE_CHANGED":
                invalidate();
                break;
            case "PROP_DEVICE_DELETED":
                invalidate();
                break;
            default:
                break;
        }
    }
}
