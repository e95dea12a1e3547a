/*
 * Defines a Modbus Ethernet connection type that adds a password element to the inherited Modbus
 * settings. The constructor creates the password with a default value, registers its configuration
 * element and exposes the password object through a fixed lookup. Validation, comparison,
 * connection string parsing and connection string building each run the inherited Modbus logic
 * first and then handle the password. Service setup runs a shared registrator chain and then
 * registers this module's system info service on the device.
 */
package de.telranix.pasw.device.emd485shared.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.emd485shared.configuration.password.PasswordValidator;
import de.telranix.pasw.device.emd485shared.configuration.password.SimplePasswordConfig;
import de.telranix.pasw.device.emd485shared.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.emd485shared.modbus.services.SystemInfoService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

    /**
     * Created once in the constructor and never replaced, so the registered element, the lookup
     * and the connection string handling all refer to the same password object.
     */
    private final AuthenticationPassword m_Password;
    private final Lookup m_Lookup;
    /**
     * Shared by all instances and built once at class load, combining this module's registrator
     * with the Ethernet registrator in the order they are added.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();

    public ConnectionTypeModbusEthernet() {
        super();
        // The password must exist before its configuration element is registered and before the
        // lookup is built from it.
        m_Password = new AuthenticationPassword(Optional.of(SimplePasswordConfig.DEFAULT_PASSWORD));
        registerElement(m_Password.getPasswordConfig());
        // Lookups.fixed yields a lookup holding only this password object, and getLookup hands out
        // this same instance on every call.
        m_Lookup = Lookups.fixed(m_Password);
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
        // Runs after the registrator chain, binding the system info interface to this module's
        // implementation.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        // Short-circuits, so the password is checked only when the base settings pass; the error
        // list goes only to the base check, so a rejected password adds no message to it.
        return super.validateSettings(errList)
                && PasswordValidator.validatePassword(m_Password.getPasswordConfig());
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusEthernet other) {
        // Objects.equals lets two null passwords count as equal, where a plain equals call on a
        // null password would throw.
        return super.compareSettings(other)
                &&
                //Password
                Objects.equals(PasswordConnectionTools.getPassword(this), PasswordConnectionTools.getPassword(other));
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // The base consumes the Modbus components first, so a password can only appear after all
        // of them.
        super.setConnParameters(componentIterator, eleSetter); //Set Modbus Settings
        //The password parameter may be omitted in the connection string
        if (componentIterator.hasNext()) {
            // When the iterator is already exhausted this is skipped and the password keeps its
            // current value, which is the default unless it was set earlier.
            m_Password.setConnParameters(componentIterator, eleSetter);
        }
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // Copied into a new list so that adding the password does not alter the list returned by
        // the base; the order matches setConnParameters, with Modbus fields first and the password
        // after them.
        List<String> result = new ArrayList<>(super.getParameterListForConnectionString()); //get Modbus Settings
        result.addAll(m_Password.getParameterListForConnectionString()); //Add Password field
        return Collections.unmodifiableList(result);
    }

}
