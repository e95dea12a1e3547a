/*
 * Gives every selected device that has neither a device state nor device-state work the state
 * UNKNOWN, whatever the action; apply runs testForWork and, only when it returns devices, doWork
 * builds the new state from them.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IAction;

import java.util.Optional;
import java.util.Set;

/**
 * Checks whether all selectedDevices have a DeviceState
 */
public class AllHaveDeviceState implements IGemaReducer {

    public Optional<Set<Long>> testForWork(IGemaState old) {
        Set<Long> devWithWork = old.deviceStateWork().keySet();
        // A device is skipped if it already has device-state work, even when its state is still
        // missing.
        return old.selectedDevices().stream().
                filter(dev -> !devWithWork.contains(dev) && old.deviceState().get(dev) == null)
                .collect(CollectorTools.toOptionalSet());
    }

    public IGemaState doWork(Set<Long> allToWork, IGemaState old) {
        final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
        allToWork.stream()
                .forEach(atw -> from.putDeviceState(atw, DeviceState.UNKNOWN));
        return from.build();
    }

    @Override
    public IGemaState apply(IGemaState old, IAction<ActionType> t) {
        // An empty result from testForWork returns the old instance unchanged.
        return testForWork(old).map(o -> doWork(o, old)).orElse(old);
    }
}
