/*
 * Turns device-creation change events from the shared GraphQLServlet.DEVICES_STATE into a stream
 * for a GraphQL subscription. Each call to get builds a fresh Observable. Subscribing to it
 * registers a DEVICES_CREATED listener that turns every event's old and new id sets into an
 * OnDevicesCreated and emits it. The stream is throttled, and when it ends or is cancelled that
 * same listener is removed again.
 */
package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded;

import de.telranix.pasw.graphql.service.device.observable.ObservableDevicesState;
import de.telranix.pasw.graphql.servlet.GraphQLServlet;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;

import java.beans.PropertyChangeListener;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

public class OnDevicesCreatedPublisher implements DataFetcher<Publisher<OnDevicesCreated>> {

    /**
     * throttleFirst passes the first item of each 1000 ms window and drops the rest; e.g. events
     * at 0, 400 and 1200 ms emit only the 0 ms and 1200 ms payloads, so the ids from the 400 ms
     * diff are not delivered.
     */
    private static final int THROTTLE_FIRST_MS = 1000;
    private static final Logger LOGGER = Logger.getLogger(OnDevicesCreatedPublisher.class.getName());

    private PropertyChangeListener createEmittingListener(Emitter<OnDevicesCreated> emitter) {
        return event -> {
            // The casts below assume DEVICES_CREATED events carry Set<String> old and new values;
            // any other value type makes the listener throw ClassCastException.
            LOGGER.log(Level.INFO, "Received property change event: " + event.getPropertyName());
            // noinspection unchecked as we must rely on the type system in this case
            emitter.onNext(OnDevicesCreatedBuilder.buildFromDeviceIds(
                (Set<String>)event.getOldValue(),
                (Set<String>)event.getNewValue()
            ));
        };
    }

    @Override
    public Publisher<OnDevicesCreated> get(DataFetchingEnvironment dataFetchingEnvironment) throws Exception {
        // The listener is created per subscription and kept here so it can be removed again when the stream ends.
        AtomicReference<PropertyChangeListener> atomicListener = new AtomicReference<>(null);

        // Runs after completion, error or cancellation; the null check skips removal when no
        // listener has been stored.
        Action onFinally = () -> {
            PropertyChangeListener listener = atomicListener.get();
            if (listener != null) {
                GraphQLServlet.DEVICES_STATE.removePropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_CREATED, listener);
                LOGGER.log(Level.INFO, "Removed property change listener for " + ObservableDevicesState.EChangeProperty.DEVICES_CREATED);
            }
        };

        ObservableOnSubscribe<OnDevicesCreated> emitter = observableEmitter -> {
            atomicListener.set(createEmittingListener((Emitter<OnDevicesCreated>)observableEmitter));
            GraphQLServlet.DEVICES_STATE.addPropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_CREATED, atomicListener.get());
            LOGGER.log(Level.INFO, "Added property change listener for " + ObservableDevicesState.EChangeProperty.DEVICES_CREATED);
        };

        // Emit at most one item every THROTTLE_FIRST_MS milliseconds.
        Observable<OnDevicesCreated> observable = Observable.<OnDevicesCreated>create(emitter)
            .throttleFirst(THROTTLE_FIRST_MS, TimeUnit.MILLISECONDS)
            .doFinally(onFinally);

        // LATEST keeps only the newest pending payload while the client has not requested more,
        // discarding older undelivered ones.
        return observable.toFlowable(BackpressureStrategy.LATEST);
    }
}
