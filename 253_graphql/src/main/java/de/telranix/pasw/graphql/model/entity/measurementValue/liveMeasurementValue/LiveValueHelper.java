/*
 * Turns one device measurement value into a throttled reactive stream of online-value snapshots.
 * magic resolves the online value provider, the IValue and its auto online value, then wraps a
 * subscription source that registers a PropertyChangeListener on that auto value and emits a
 * freshly built snapshot on start and on relevant events. The listener sits in an AtomicReference
 * shared by the source and the doFinally hook, so it can be unregistered when the stream ends or
 * is cancelled. The stream passes at most one item per throttle window and keeps only the latest
 * item when the consumer is slow.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.liveMeasurementValue;

import com.google.common.hash.Hashing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue.IMeasurementOnlineValue;
import de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue.MeasurementOnlineValue;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.beans.PropertyChangeListener;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

public class LiveValueHelper {
	private static final Logger LOGGER = Logger.getLogger(LiveValueHelper.class.getName());


	/**
	 * Resolves the IValue through ValueTypeIValueHelper; an empty result becomes an
	 * IllegalArgumentException naming value id, type id and device id.
	 */
	private static IValue getIValue(final DeviceInformation di, final String valueId, final String typeId) {

		return ValueTypeIValueHelper.computeIValue(valueId, typeId, di)
				.orElseThrow(() -> new IllegalArgumentException(String.format("Unable to find IValue %s/%s for device %d.", valueId, typeId, di.getDeviceId())));
	}

	private static IOnlineValueProvider getOnlineValueProvider(final DeviceInformation di) {
		// The provider is found in two steps: the device's lookup yields its project, and the
		// project's lookup yields the provider.
		final IProject iProject = di.getLookup().lookup(IProject.class);
		@SuppressWarnings("null") final IOnlineValueProvider ovp = iProject.getLookup().lookup(IOnlineValueProvider.class);
		return ovp;
	}

	private static IAutoOnlineValue getAutoOnlineValue(final DeviceInformation di, final IValue ival) throws AutoOnlineValueException {
		final IOnlineValueProvider ovp = getOnlineValueProvider(di);
		// Any AutoOnlineValueException from the provider propagates to the caller.
		final IAutoOnlineValue aov = ovp.getValue(ival);
		return aov;
	}

	private static String fingerprint(final String toHash) {
		// Produces a 64-bit FarmHash fingerprint of the UTF-8 bytes as a hex string, so equal ids
		// always map to the same fixed-length id.
		return Hashing.farmHashFingerprint64().newHasher().putString(toHash, StandardCharsets.UTF_8).hash().toString();
	}


	private static IMeasurementOnlineValue buildOnlineValue(final IAutoOnlineValue aov) {
		final String projectName = "TODO";
		final Integer deviceId = 42;
		final String valueId = "TODO";
		final String typeId = "TODO";

		final String id = String.format("%s_%d_%s_%s", projectName, deviceId, valueId, typeId);

		final boolean isAbsoluteValue = false;

		// A NaN reading is exposed as an empty Optional, so clients see an absent value rather
		// than NaN.
		final Double value = aov.getValue();
		final IMeasurementOnlineValue onlineValue =
				MeasurementOnlineValue.builder()
						.id(fingerprint(id))
						.value(Double.isNaN(value) ? Optional.empty() : Optional.of(value))
						.time(aov.getLastUpdatedTimestamp())
						.projectName("TODO")
						.deviceId(deviceId)
						.valueId("TODO")
						.typeId("TODO")
						.build();

		return onlineValue;

	}



	/**
	 * The returned lambda runs once per subscription and wires the auto value's change events to
	 * that subscriber's emitter.
	 */
	private static ObservableOnSubscribe<?> getSource(final AtomicReference<PropertyChangeListener> listenerRef, final IAutoOnlineValue aov, final IOnlineValueProvider ovp, final IValue iValue) {
		return emitter -> {
			final PropertyChangeListener listener = evt -> {

				LOGGER.log(Level.FINE, () -> String.format("PropertyChangeEvent >%s< fired", evt.getPropertyName()));

				// SUCCESS and COMMUNICATION_ERROR emit a snapshot and then ask the provider for
				// the value again to keep it alive; a failure there is only logged and does not
				// end the stream. REJECTED only emits, and any other property name is ignored.
				switch (evt.getPropertyName()) {
				case "SUCCESS":
				case "COMMUNICATION_ERROR": {
					emitter.onNext(buildOnlineValue(aov));

					try {
						ovp.getValue(iValue);
					} catch (final AutoOnlineValueException ex) {
						LOGGER.log(Level.WARNING, "error keeping aov alive", ex);
					}
					break;

				}
				case "REJECTED": {
					emitter.onNext(buildOnlineValue(aov));
					break;
				}
				default:
					break;
				}
			};
			// Stored before registration so the doFinally hook can find and remove this listener.
			listenerRef.set(listener);
			// Emits an initial snapshot right away, so a subscriber gets a value without waiting
			// for the first event.
			emitter.onNext(buildOnlineValue(aov));
			aov.addPropertyChangeListener(listenerRef.get());
		};
	}

	private static Observable getObservable(final AtomicReference<PropertyChangeListener> listenerRef, final ObservableOnSubscribe<?> source, final IAutoOnlineValue aov) {
		// doFinally runs on completion, error or disposal; ofNullable covers a stream that ends
		// before any listener was stored.
		return Observable.create(source).doFinally(() -> Optional.ofNullable(listenerRef.get()).ifPresent(listener -> aov.removePropertyChangeListener(listener)));
	}

	private static Publisher<IAutoOnlineValue> getPublisher(final Observable observable, final Long throttle) {
		// throttleFirst passes the first item of each window and drops the rest: with a 4000 ms
		// window, items at 0, 1000, 3500 and 4200 ms let 0 and 4200 through. LATEST then keeps
		// only the newest item for a slow consumer.
		return observable
				.throttleFirst(throttle, TimeUnit.MILLISECONDS)
				.toFlowable(BackpressureStrategy.LATEST);
	}


	/**
	 * Provider, value and auto value are resolved eagerly, so lookup failures throw here; no
	 * listener is registered until someone subscribes.
	 */
	public static Publisher<IAutoOnlineValue> magic(final DeviceInformation di, final String valueId, final String typeId) throws AutoOnlineValueException {
		final IOnlineValueProvider ovp = getOnlineValueProvider(di);
		final IValue iVaule = getIValue(di, valueId, typeId);
		final IAutoOnlineValue aov = getAutoOnlineValue(di, iVaule);

		final AtomicReference<PropertyChangeListener> listenerRef = new AtomicReference<>(null);

		final ObservableOnSubscribe<?> source = getSource(listenerRef, aov, ovp, iVaule);

		final Observable<IAutoOnlineValue> observable = getObservable(listenerRef, source, aov);
		
		// Throttle window in milliseconds.
		final Publisher<IAutoOnlineValue> publisher = getPublisher(observable, 4000L);
		return publisher;
	}

}
