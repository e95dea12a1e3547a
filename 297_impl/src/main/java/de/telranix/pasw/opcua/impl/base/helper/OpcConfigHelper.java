/*
 * Resolves objects linked to one OPC UA device through NetBeans lookups. The chain runs from
 * device lookup to project, from project lookup to the OPC UA manager, and from there to the
 * server configuration keyed by the device's database id. Other methods turn an OPC item
 * definition into an IValue, using value persistence for system variables or the global value
 * factory for user-defined names. A legacy bridge then maps that IValue to a ValueType. The
 * deprecated overloads do the same work but always use the device given to the constructor.
 */
package de.telranix.pasw.opcua.impl.base.helper;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class OpcConfigHelper {

    /**
     * The device whose lookup supplies the project and database id for every instance method.
     */
    private final IDevice m_Device;

    public OpcConfigHelper(IDevice device) {
        m_Device = device;
    }

    /**
     * @return the project of the helper's device (from the device's lookup), or null
     */
    public Project getProject() {
        return m_Device.getLookup().lookup(Project.class);
    }

    /**
     * @return the OPC UA manager of the device's project
     */
    public IOpcUaManager getOpcUaManager() {
        return getProject().getLookup().lookup(IOpcUaManager.class);
    }

    /**
     * @return the OPC UA server configuration that the helper's (root) device was created for, or
     *     null if the device has none
     */
    public JaxbOpcServer getJaxbOpc() throws OpcUaBackendException {
        // The manager is keyed by the database id of the helper's own device, not a device passed
        // in.
        return getOpcUaManager().get(getDeviceId(m_Device));
    }

    /**
     * @return the database id of the device (from the DeviceInformation in its lookup)
     */
    public int getDeviceId(IDevice device) {
        return device.getLookup().lookup(DeviceInformation.class).getDeviceId();
    }

    public Optional<ValueType> getValueTypeFromIValue(Optional<IValue> ival) {
        // The bridge comes from the global default lookup, not from the device's project.
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // An empty Optional is passed to the bridge as null, and the bridge's result is returned
        // unchanged.
        return bridge.getValueType(ival.orElse(null));
    }

    /**
     * @deprecated Use {@link #getIValue(JaxbOpcItem, IDevice)} instead
     */
    @Deprecated
    public Optional<IValue> getIValue(JaxbOpcItem jaxbItem) {
        // Delegates using the device given to the constructor as the owner of any user-defined
        // value.
        return getIValue(jaxbItem, m_Device);
    }

    public Optional<IValue> getIValue(JaxbOpcItem jaxbItem, IDevice device) {
        IValue iValue = null;
        // Tag definitions other than the two cases below leave iValue null, so the result is an
        // empty Optional.
        switch (jaxbItem.getTagDefinition()) {
            case SystemVariable:
                try {
                    String iValueString = jaxbItem.getSystemValue();
                    // A null or empty system value string skips the persistence lookup and yields
                    // an empty result.
                    if (!Strings.isNullOrEmpty(iValueString)) {
                        IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
                        iValue = valuePersistence.
                                getByValueId(iValueString);
                    }
                } catch (UnmarshalException e) {
                    // An unmarshal failure is logged with the raw string and produces an empty
                    // result instead of an exception.
                    Logger.getLogger(OpcConfigHelper.class.getName())
                            .log(Level.WARNING, "Unable to build system IValue from String: " + jaxbItem.getSystemValue(), e);
                }
                break;
            case UserDefined:
                String name = jaxbItem.getUserValueName();
                IGlobalValueFactory globalValueFactory = Lookup.getDefault().lookup(IGlobalValueFactory.class);
                // A user-defined value is created from the item's name on the given device each
                // time this runs.
                iValue = globalValueFactory.create(device, name);
                break;
        }
        return Optional.ofNullable(iValue);
    }

    /**
     * @deprecated Use {@link #getValueTypeFromIValue} instead
     */
    @Deprecated
    public Optional<ValueType> getValueTypeFromOpcItem(JaxbOpcItem jaxbOpcItem) {
        // Chains the deprecated item lookup on the helper's own device with the bridge mapping, so
        // an unknown item gives an empty ValueType.
        return getValueTypeFromIValue(getIValue(jaxbOpcItem));
    }
}
