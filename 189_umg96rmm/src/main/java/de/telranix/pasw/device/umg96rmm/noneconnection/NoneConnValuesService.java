/*
 * Answers value queries for an unconnected device from the static DummyValueMap table and always
 * returns read-only sets.
 */
package de.telranix.pasw.device.umg96rmm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class NoneConnValuesService extends BaseService implements IValuesService {

    public NoneConnValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        final Set<Types> myset = DummyValueMap.getTypes(value);
        // A value absent from the table gives an empty set, so callers get the shared empty set
        // rather than a wrapper.
        return (myset == null || myset.isEmpty()) ? Collections.<Types>emptySet() : Collections.unmodifiableSet(myset);
    }

    @Override
    public Set<Values> getValues() {
        return Collections.unmodifiableSet(DummyValueMap.getValues());
    }
}
