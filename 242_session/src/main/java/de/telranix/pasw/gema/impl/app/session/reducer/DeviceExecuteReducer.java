package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.redux.java.api.IAction;

import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

/**
 * <p>
 * Execute the program on a device.
 * Runs in the state <code>DeviceState.EXECUTING_MODE</code>
 * </p>
 */
public class DeviceExecuteReducer implements IGemaReducer {

    /**
     * Find out if a work entry for execute is needed.
     *
     * @param old old state
     * @return Optional set of device ids that are selected, executing and have no execute work scheduled
     */
    public Optional<Set<Long>> testForWork(IGemaState old) {
        return old.selectedDevices()
                .stream()
                .filter(workIsNotScheduled(old))
                .filter(devStateIsExecuting(old))
                .collect(CollectorTools.toOptionalSet());
    }

    /**
     * Gives a predicate, to know whether the work is not scheduled at the moment.
     *
     * @param old old state
     * @return predicate for filtering device ids
     */
    private Predicate<Long> workIsNotScheduled(IGemaState old) {
        // Only an EXECUTE_MODE item blocks scheduling. A state work item of any other type does
        // not.
        final Predicate<Long> workExistsForExecute = d -> Optional
                .ofNullable(old.deviceStateWork().get(d))
                .map(workItem -> workItem.type() == WorkType.EXECUTE_MODE)
                .orElse(false);
        return workExistsForExecute.negate();
    }

    /**
     * Gives a predicate, to find out if the device is currently executing.
     *
     * @param old old state
     * @return predicate for filtering device ids
     */
    private Predicate<Long> devStateIsExecuting(IGemaState old) {
        // A device with no state entry yields null and is never treated as executing.
        return d -> old.deviceState().get(d) == DeviceState.EXECUTING_MODE;
    }

    /**
     * Puts a work item with {@code WorkType.EXECUTE_MODE} and the device id into the map
     * <code>deviceStateWork</code> for each of the given devices.
     *
     * @param allToWOrk - device ids that have to be written into the map {@code deviceStateWork}
     * @param old - State to be updated.
     *
     * @return new state.
     */
    public IGemaState createWorkItems(Set<Long> allToWOrk, IGemaState old) {
        final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
        allToWOrk.stream()
                .forEach(l -> from.putDeviceStateWork(l, ImmutableWorkItem.builder().type(WorkType.EXECUTE_MODE)
                        .deviceId(l).build()));
        return from.build();
    }

    @Override
    public IGemaState apply(IGemaState old, IAction iAction) {
        // The action is ignored. Repeated dispatches add nothing, because scheduled devices are
        // filtered out.
        return testForWork(old).map(w -> createWorkItems(w, old)).orElse(old);
    }

}
