/*
 * Defines the serial Modbus RTU connection type. It offers a fixed set of baud rates, enables the
 * parity-and-stop-bits extra parameter in its base, and sets up device services through a shared
 * registrator. That registrator combines the device-specific and generic Modbus RTU registrators.
 * When parsing or building a connection string, the base parameters come first and the remaining
 * shared parameters after them, so both directions keep one order.
 */
package de.telranix.pasw.device.umg806.modbus.rtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

    /**
     * @brief Connections for a serial modbus RTU bus connection
     *
     */
    public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

        /**
         * Immutable set of five rates from 9600 to 115200 baud, returned as is by
         * getSupportedBaudrates so callers cannot change it.
         */
        private static final Set<Integer> BAUDRATES =
                ImmutableSet.<Integer>builder().add(9600, 19200, 38400, 57600, 115200).build();
        // Service Registrator
        private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
                        .addRegistrator(ServiceRegistrator.getInstance())
                        .addRegistrator(ModbusRTURegistrator.getInstance())
                        .build();

        public ConnectionTypeRTU() {
                // The singleton set enables exactly one extra parameter group in the base class:
                // parity and stop bits.
                super(Collections.singleton(AbstractBaseConnTypeModbusRTU.SupportedExtraParams.PARITY_AND_STOPBITS));
        }

        @Override
        public void setupServices(IDevice device) {
            SERVICE_REGISTRATOR.setUpServices(device);
        }

        @Override
        public Set<Integer> getSupportedBaudrates() {
            return BAUDRATES;
        }
        @Override
        protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter) {
            // The base consumes its components from the shared iterator first, and the remaining
            // shared parameters read what is left. This order must match the list built in
            // getParameterListForConnectionString.
            super.setConnParameters(componentIterator, eleSetter);
            setRemainingSharedConnParameters(componentIterator, eleSetter);
        }


        @Override
        protected List<String> getParameterListForConnectionString() {
            // Copied into a new list so the shared parameters can be appended without touching the
            // base list, then wrapped read-only again.
            final List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
            result.addAll(getRemainingSharedConnParametersForConnectionString());
            return Collections.unmodifiableList(result);
        }
    }
