/*
 * Registered as a service, it turns a stored value name and a Types ordinal into a live value for
 * the device found in the given context. Only the names GlobalValue and UserDefined are handled.
 * For these it builds the ValueType, takes its register number, and asks the device's value
 * service for the matching global or user value. The service is then closed. A value that is found
 * is passed by user name to the IGlobalValueFactory from the default lookup, which creates the
 * result. With no device in the context, any other name, or no value found, the result is empty.
 */
package de.telranix.pasw.device.impl.base.global;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.importer.spi.IGlobalOrUserOrdinalResolver;

import java.util.Optional;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.value.core.legacy.importer.spi.IGlobalOrUserOrdinalResolver.class)
public class GlobalOrUserOrdinalResolver implements IGlobalOrUserOrdinalResolver {

    @Override
    public Optional<IValue> resolve(String valueName, int typeOrdinal, Lookup ctx) {
        // the device is taken from the given context lookup
        Optional<IDevice> d = Optional.ofNullable(ctx.lookup(IDevice.class));
        if (d.isPresent()) {
            IDevice iDev = d.get();
            IDeviceValueService service = iDev.getService(IDeviceValueService.class);
            Optional<IUserValue> ret;
            try {
                // The ordinal indexes Types.values(). An ordinal outside that range throws
                // ArrayIndexOutOfBoundsException, which reaches the caller after the finally block
                // has run.
                Types type = Types.values()[typeOrdinal];
                
                if ( Values.GlobalValue.name().equals( valueName ) ) {
                    ValueType vt = ValueType.valueOf(Values.GlobalValue, type);
                    ret = Optional.ofNullable(service.getGlobalValue(vt.getRegisterNumber()));
                } else if( Values.UserDefined.name().equals( valueName ) ) {
                    ValueType vt = ValueType.valueOf(Values.UserDefined, type);
                    ret = Optional.ofNullable(service.getUserValue(vt.getRegisterNumber()));
                } else {
                    // Any name other than the two handled ones yields no value.
                    ret = Optional.empty();
                }
            } finally {
                // The finally block closes the service whether the lookup returned or threw, and
                // it skips closing when the device supplied no service.
                if (service != null) {
                    service.closeService();
                }
            }
            
            // The mapping runs after the service is closed and needs only the device and the user
            // value's name.
            return ret.map( uv -> Lookup.getDefault().lookup( IGlobalValueFactory.class).create(iDev, uv.getUserName()) );
        }
        return Optional.empty();
    }
    
}
