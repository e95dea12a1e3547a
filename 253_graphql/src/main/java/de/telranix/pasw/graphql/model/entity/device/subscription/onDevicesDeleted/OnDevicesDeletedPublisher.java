/*
 * Streams device-deletion change events from the shared GraphQLServlet.DEVICES_STATE to a GraphQL
 * subscription. Every get call creates a new Observable. Subscribing adds one DEVICES_DELETED
 * listener, which builds an OnDevicesDeleted from each event's old and new id sets and emits it.
 * Items are throttled, and the listener is unregistered once the stream finishes or the client
 * cancels.
 */
package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesDeleted;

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

public class OnDevicesDeletedPublisher implements DataFetcher<Publisher<OnDevicesDeleted>> {

    /**
     * Only the first deletion event in each 1000 ms window is emitted; e.g. events at 0, 300 and
     * 1100 ms yield payloads for 0 ms and 1100 ms, and the 300 ms diff is dropped.
     */
    private static final int THROTTLE_FIRST_MS = 1000;
    private static final Logger LOGGER = Logger.getLogger(OnDevicesDeletedPublisher.class.getName());

    private PropertyChangeListener createEmittingListener(Emitter<OnDevicesDeleted> emitter) {
        return event -> {
            // The casts below rely on DEVICES_DELETED events having Set<String> old and new
            // values; other types raise ClassCastException in the listener.
            LOGGER.log(Level.INFO, "Received property change event: " + event.getPropertyName());
            // noinspection unchecked as we must rely on the type system in this case
            emitter.onNext(OnDevicesDeletedBuilder.buildFromDeviceIds(
                (Set<String>)event.getOldValue(),
                (Set<String>)event.getNewValue()
            ));
        };
    }

    @Override
    public Publisher<OnDevicesDeleted> get(DataFetchingEnvironment dataFetchingEnvironment) throws Exception {
        // The listener is created per subscription and kept here so it can be removed again when the stream ends.
        AtomicReference<PropertyChangeListener> atomicListener = new AtomicReference<>(null);

        // Invoked on completion, error or cancellation; if no listener was stored yet, nothing is
        // removed.
        Action onFinally = () -> {
            PropertyChangeListener listener = atomicListener.get();
            if (listener != null) {
                GraphQLServlet.DEVICES_STATE.removePropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_DELETED, listener);
                LOGGER.log(Level.INFO, "Removed property change listener for " + ObservableDevicesState.EChangeProperty.DEVICES_DELETED);
            }
        };

        ObservableOnSubscribe<OnDevicesDeleted> emitter = observableEmitter -> {
            atomicListener.set(createEmittingListener((Emitter<OnDevicesDeleted>)observableEmitter));
            GraphQLServlet.DEVICES_STATE.addPropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_DELETED, atomicListener.get());
            LOGGER.log(Level.INFO, "Added property change listener for " + ObservableDevicesState.EChangeProperty.DEVICES_DELETED);
        };

        // Emit at most one item every THROTTLE_FIRST_MS milliseconds.
        Observable<OnDevicesDeleted> observable = Observable.<OnDevicesDeleted>create(emitter)
            .throttleFirst(THROTTLE_FIRST_MS, TimeUnit.MILLISECONDS)
            .doFinally(onFinally);

        // With LATEST, a slow client receives only the most recent pending payload, and earlier
        // undelivered ones are discarded.
        return observable.toFlowable(BackpressureStrategy.LATEST);
    }
}
