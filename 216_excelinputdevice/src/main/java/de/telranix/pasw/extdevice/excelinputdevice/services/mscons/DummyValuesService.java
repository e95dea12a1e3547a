/*
 * A device values service that offers nothing: both queries return empty immutable sets, opening
 * and validation always report success, and closing or invalidating has no effect, so the service
 * keeps no state of its own.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.mscons;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class DummyValuesService extends BaseService implements IValuesService {

    public DummyValuesService(IDevice device) {
        super(device);
    }

    @Override
    public void closeService() {
        // nothing to do
    }

    @Override
    public Set<Types> getTypes(Values valueType) {
        // The same empty set is returned whatever valueType is passed, because the argument is
        // never read.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getValues() {
        return Collections.emptySet();
    }

    @Override
    public boolean isValid() {
        // nothing to do, we are always valid.
        return true;
    }

    @Override
    public void invalidate() {
        // nothing to do
    }

    @Override
    public boolean openService() {
        // nothing to do
        return true;
    }
}
