/*
 * Reports no values and no types for the device, since both methods return empty sets.
 * `ServiceRegistrator` registers it for every device regardless of hierarchy, so this empty answer
 * applies to all of them.
 */
package de.telranix.pasw.device.umg800vm.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    public ValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getValues() {
        return Collections.emptySet();
    }
}
