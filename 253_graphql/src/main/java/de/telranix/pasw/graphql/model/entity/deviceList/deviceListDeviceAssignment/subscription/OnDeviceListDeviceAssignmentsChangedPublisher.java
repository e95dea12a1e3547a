package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.subscription;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.IDeviceListChangedDeviceAssignments;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.UpdatedDeviceAssignmentsRecord;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;
import org.reactivestreams.Publisher;

public class OnDeviceListDeviceAssignmentsChangedPublisher implements DataFetcher<Publisher<OnDeviceListDeviceAssignmentsChanged>>
{
    /**
     * With throttleFirst, the first event is emitted and further events within the next 1000 ms
     * are dropped. A burst of changes therefore reaches the client once.
     */
    private static final int THROTTLE_FIRST_MS = 1000;
    private static final Logger LOGGER = Logger.getLogger(OnDeviceListDeviceAssignmentsChangedPublisher.class.getName());

    /**
     * This is one shared state object, and every subscription registers its own listener on it.
     */
    private static final IDeviceListChangedDeviceAssignments deviceCountState = DeviceListDeviceAssignmentService.DEVICE_ASSIGNMENTS_STATE;

    /**
     * Creates a new object of type {@link OnDeviceListDeviceAssignmentsChanged}.
     *
     * @param relevantCreatedDeviceAssignmentIds
     *     The created device assignment ids
     * @param relevantDeletedDeviceAssignmentIds
     *     The deleted device assignment ids
     *
     * @return The new object containing the {@code ids} of the created and deleted device assignments.
     */
    private OnDeviceListDeviceAssignmentsChanged buildNewDeviceListDeviceAssignment(final Set<String> relevantCreatedDeviceAssignmentIds,
                                                                                    final Set<String> relevantDeletedDeviceAssignmentIds)
    {
        return new OnDeviceListDeviceAssignmentsChanged(relevantCreatedDeviceAssignmentIds, relevantDeletedDeviceAssignmentIds);
    }

    /**
     * Returns a lambda representing the backing implementation of a {@link PropertyChangeListener} listening to changes in the device list device assignments.
     * If the given {@code deviceListId} is empty, all device list device assignments (independent from the device list to which they are assigned to) are
     * emitted.
     *
     * @param emitter
     *     The emitter used to emit the object.
     * @param deviceListId
     *     An optional device list id (available, if a client requests only subscriptions for device assignments of a device list with the given id). If no
     *     {@code deviceListId} is available, all device list device assignments are emitted.
     *
     * @return A {@link PropertyChangeListener} which emits
     *     new {@link OnDeviceListDeviceAssignmentsChanged} object for the created and deleted device list device assignments.
     */
    private PropertyChangeListener createEmittingListener(final Emitter<OnDeviceListDeviceAssignmentsChanged> emitter, final Optional<String> deviceListId)
    {
        return event ->
        {
            LOGGER.log(Level.INFO, "Received property change event: " + event.getPropertyName());
            // The event's values are not used; the current record is read from the shared state
            // when the listener runs.
            final UpdatedDeviceAssignmentsRecord record = deviceCountState.getUpdatedDeviceAssignmentsRecord();

            // Collect the created and deleted assignments and the ids of the device lists they belong to
            final Collection<Pair<String, String>> createdAssignments = record.createdAssignments();
            final Collection<Pair<String, String>> deletedAssignments = record.deletedAssignments();
            // Each pair holds the assignment id first and the device list id second. This set is
            // the union of device lists touched by creations and deletions.
            final Set<String> affectedDeviceListIds = createdAssignments.stream().map(Pair::second).collect(Collectors.toSet());
            affectedDeviceListIds.addAll(deletedAssignments.stream().map(Pair::second).collect(Collectors.toSet()));

            // Without a device list id, every event is emitted, even when both id sets are empty.
            // With one, an event is emitted only if that list was touched, and only its own pairs
            // are kept.
            if (deviceListId.isEmpty())
            {
                // All device list device assignments should be emitted.
                emitter.onNext(buildNewDeviceListDeviceAssignment(createdAssignments.stream().map(Pair::first).collect(Collectors.toSet()),
                                                                  deletedAssignments.stream().map(Pair::first).collect(Collectors.toSet())));
            }
            else if (affectedDeviceListIds.contains(deviceListId.get()))
            {
                // Only emit the device list device assignments which belong to the requested device list.
                emitter.onNext(buildNewDeviceListDeviceAssignment(createdAssignments.stream().filter(it -> it.second().equals(deviceListId.get())).map(Pair::first).collect(Collectors.toSet()), deletedAssignments.stream().filter(it -> it.second().equals(deviceListId.get())).map(
                    Pair::first).collect(Collectors.toSet())));
            }
        };
    }


    @Override
    public Publisher<OnDeviceListDeviceAssignmentsChanged> get(final DataFetchingEnvironment env) throws Exception
    {
        // If deviceListId is absent, the subscriber receives changes for all device lists.
        final Optional<String> deviceListId = ArgumentHelper.getArgumentFromInput(env, "deviceListId", String.class);

        // Holds the listener so onFinally can remove it. It stays null until subscription, and the
        // null check covers termination before that happens.
        final AtomicReference<PropertyChangeListener> atomicListener = new AtomicReference<>(null);

        final ObservableOnSubscribe<OnDeviceListDeviceAssignmentsChanged> emitter = observableEmitter ->
        {
            // Runs once per subscriber, creating a listener bound to that subscriber's emitter and
            // filter.
            atomicListener.set(createEmittingListener(observableEmitter, deviceListId));
            deviceCountState.addPropertyChangeListener(atomicListener.get());
            LOGGER.log(Level.INFO, "Added property change listener.");
        };

        // doFinally runs on completion, error or disposal. Removing the listener stops the shared
        // state from calling into a finished emitter.
        final Action onFinally = () ->
        {
            final PropertyChangeListener listener = atomicListener.get();
            if (listener != null)
            {
                deviceCountState.removePropertyChangeListener(listener);
                LOGGER.log(Level.INFO, "Removed property change listener.");
            }
        };

        final Observable<OnDeviceListDeviceAssignmentsChanged> observable =
            Observable.create(emitter).throttleFirst(THROTTLE_FIRST_MS, TimeUnit.MILLISECONDS).doFinally(onFinally);

        // LATEST keeps only the newest pending payload for a slow subscriber, and older
        // undelivered payloads are dropped.
        return observable.toFlowable(BackpressureStrategy.LATEST);
    }
}
