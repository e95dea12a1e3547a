/*
 * Defines a Modbus RTU connection type with a fixed set of baud rates, support for the parity and
 * stop bits extra parameter, and an optional password. The constructor creates the password with a
 * default value, registers its configuration element and exposes it through a fixed lookup. A
 * connection string is parsed and built in the same order: Modbus RTU fields, then the password,
 * then the remaining shared parameters. Validation and comparison combine the base result with a
 * password check, and service setup runs a shared registrator chain before registering the system
 * info service.
 */
package de.telranix.pasw.device.emd485shared.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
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
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeModbusRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

    private final Lookup m_Lookup;
    private final AuthenticationPassword m_Password;

    public ConnectionTypeModbusRTU() {
        // Only the parity and stop bits extra parameter is declared as supported for this
        // connection type.
        super(Collections.singleton(SupportedExtraParams.PARITY_AND_STOPBITS));
        m_Password = new AuthenticationPassword(Optional.of(SimplePasswordConfig.DEFAULT_PASSWORD));
        registerElement(m_Password.getPasswordConfig());
        // The lookup holds only the password object and is returned unchanged by getLookup.
        m_Lookup = Lookups.fixed(m_Password);
    }

    /**
     * Being static, this is initialised at class load, before any constructor runs, even though it
     * is declared below the constructor.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .build();

    /** available baudrates */
    private static final Set<Integer> BAUDRATES;

    /** Initialization of supported baudrates */
    static {
        // Insertion order is kept, so callers iterate the rates in ascending order from 2400 up to
        // 115200.
        final Set<Integer> baudrates = new LinkedHashSet<>(); // use LinkedHashSet for ordering
        baudrates.add(2400);
        baudrates.add(4800);
        baudrates.add(9600);
        baudrates.add(19200);
        baudrates.add(38400);
        baudrates.add(115200);
        // Callers receive this read-only view from getSupportedBaudrates and cannot add or remove
        // rates.
        BAUDRATES = Collections.unmodifiableSet(baudrates);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        // The password is validated only when the base settings pass, and the error list is not
        // handed to the password check.
        return super.validateSettings(errList) && PasswordValidator.validatePassword(m_Password.getPasswordConfig());
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusRTU other) {
        // Objects.equals treats two null passwords as equal rather than throwing.
        return super.compareSettings(other) &&
                //Password
                Objects.equals(PasswordConnectionTools.getPassword(this), PasswordConnectionTools.getPassword(other));
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter); //Set Modbus Settings
        // Any component left after the Modbus fields is handed to the password parser first, so
        // shared parameters in a connection string can only come after the password.
        if (componentIterator.hasNext()) {
            m_Password.setConnParameters(componentIterator, eleSetter);
        }
        // Called even when no components remain, in which case it receives an exhausted iterator.
        setRemainingSharedConnParameters(componentIterator, eleSetter);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // Copied so the appended fields do not alter the base list; the appended order must stay
        // Modbus, password, shared, matching setConnParameters.
        List<String> result = new ArrayList<>(super.getParameterListForConnectionString()); //Add Modbus RTU specific parameters
        result.addAll(m_Password.getParameterListForConnectionString()); //Add Password Field
        result.addAll(getRemainingSharedConnParametersForConnectionString());
        return Collections.unmodifiableList(result);
    }

}
