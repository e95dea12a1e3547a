/*
 * Reports no values or types. Both methods return the immutable empty set whatever the argument,
 * and ServiceRegistrator registers this service for every device.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services;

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
        // The value argument is ignored. The returned set is immutable, so callers that try to add
        // to it get UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getValues() {
        return Collections.emptySet();
    }

}
