/*
 * Streams live readings of one device value to GraphQL subscribers. get resolves the project,
 * device and IValue from the arguments, obtains an auto online value from the project's provider,
 * and wraps it in an Observable. That Observable emits an initial reading and then reacts to
 * property change events from the value. buildOnlineValue turns each reading into an
 * IMeasurementOnlineValue with a hashed id. A static cache of the last value per key, shared by
 * all subscriptions, lets a subscriber ask for changed values only, and the output is throttled
 * and converted to a Flowable.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue;

import com.google.common.base.Strings;
import com.google.common.hash.Hashing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.beans.PropertyChangeListener;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

/**
 * Publisher that creates MeasurementOnlineValues.
 * It creates an MeasurementOnlineValue object for an aovValue on change with added projectName, deviceId,
 * valueId and typeId properties, and publishes the measurementOnlineValues.
 */
public class MeasurementOnlineValueDataPublisher implements DataFetcher<Publisher<IMeasurementOnlineValue>> {

    private static final Logger LOGGER = Logger.getLogger(MeasurementOnlineValueDataPublisher.class.getName());
    /**
     * Last cached value per project/device/value/type key, kept for the life of the class and
     * wrapped in a synchronized map so concurrent listeners can read and write it.
     */
    private static final Map<String, Double> lastOnlineValueCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Requests the value again from the provider after each success or communication error; a
     * failure is only logged, so the listener keeps running.
     */
    private void keepAliveOnlineValue(final IOnlineValueProvider ovp, final IValue ival) {
        try {
             // request the value again so the aov keeps its subscription
             // to the registered IValue
             ovp.getValue(ival);
        } catch (AutoOnlineValueException ex) {
            LOGGER.log(Level.WARNING, "error keeping aov alive", ex);
        }
    }

    @Override
    public Publisher<IMeasurementOnlineValue> get(DataFetchingEnvironment env) throws Exception {
        String projectName = env.getArgument("projectName");
        Integer deviceId = env.getArgument("deviceId");
        String valueId = env.getArgument("valueId");
        String typeId = env.getArgument("typeId");
        // These optional arguments default to no throttling, signed values and publishing every
        // success.
        Integer throttleMs = env.getArgumentOrDefault("throttleMs", 0);
        Boolean isAbsoluteValue = env.getArgumentOrDefault("isAbsoluteValue", false);
        Boolean isOnlyPublishingChangedValues = env.getArgumentOrDefault("isOnlyPublishingChangedValues", false);

        LOGGER.log(Level.FINE,
                () -> String.format("fetching online measurement value (%s, %d, %s, %s)",
                        projectName, deviceId, valueId, typeId, isOnlyPublishingChangedValues));

        // Stops early when no type id is given, before any project or device lookup.
        if (Strings.isNullOrEmpty(typeId)) {
            throw new IllegalStateException("TypeId must not be null or empty");
        }

        IProject p = ProjectService.getByName(projectName).
                orElseThrow(() -> ProjectService.getMissingEntityException(projectName));
        // The device is wrapped in a one-element list, or an empty list when it is not found, and
        // an empty list raises an error naming the device and project.
        List<DeviceInformation> di = DeviceService.getById(projectName, deviceId).map(Collections::singletonList)
                .orElse(Collections.emptyList());
        if(di.isEmpty()) {
            throw new IllegalStateException(String.format("Device with id %d for project %s not found", deviceId, projectName));
        }
        IValue ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di.get(0))
                .orElseThrow(() -> new IllegalArgumentException(String.format("IValue for device %d - %s/%s not found", deviceId, valueId, typeId)));

        IOnlineValueProvider ovp = p.getLookup().lookup(IOnlineValueProvider.class);
        IAutoOnlineValue aov = ovp.getValue(ival);

        // Holds the listener created inside the subscription so doFinally can remove it; it stays
        // null if the source never ran.
        AtomicReference<PropertyChangeListener> listener = new AtomicReference<>(null);
        Observable<IMeasurementOnlineValue> obs = Observable.<IMeasurementOnlineValue>create(emitter -> {
            listener.set(evt -> {
                LOGGER.log(Level.FINE, () -> String.format("PropertyChangeEvent >%s< fired", evt.getPropertyName()));
                switch(evt.getPropertyName()) {
                    case "SUCCESS":
                        // Cache key; for example project P, device 3, value v and type t give
                        // P/3_v/t.
                        final String key = String.format("%s/%s_%s/%s", projectName, deviceId, valueId, typeId);
                        final Optional<Double> lastKnownValue = Optional.ofNullable(lastOnlineValueCache.get(key));
                        // A reading counts as changed when no value is cached or when it differs
                        // under Double.compare, which treats two NaN values as equal.
                        final boolean isLastKnownValueOutdated = lastKnownValue.isEmpty()
                                || Double.compare(aov.getValue(), lastKnownValue.get()) != 0;

                        if (isLastKnownValueOutdated) {
                            lastOnlineValueCache.put(key, aov.getValue());
                        }
                        // Without the changed-only flag every success is emitted; with it, only
                        // readings that differ from the cache are emitted.
                        if (!isOnlyPublishingChangedValues || isLastKnownValueOutdated) {
                            emitter.onNext(buildOnlineValue(env, aov, isAbsoluteValue));
                        }
                        keepAliveOnlineValue(ovp, ival);
                        break;
                    case "COMMUNICATION_ERROR":
                        keepAliveOnlineValue(ovp, ival);
                        break;
                    // Rejected readings are always emitted, without consulting or updating the
                    // cache.
                    case "REJECTED":
                        emitter.onNext(buildOnlineValue(env, aov, isAbsoluteValue));
                        break;
                    default:
                        break;
                }
            });
            // The current value is sent once at subscription, before the listener is attached.
            emitter.onNext(buildOnlineValue(env, aov, isAbsoluteValue));
            aov.addPropertyChangeListener(listener.get());
       }).doFinally(() -> {
             String id = String.format("%s_%d_%s_%s", projectName, deviceId, valueId, typeId);
             LOGGER.log(Level.FINE, () -> String.format(">>> remove listener for %s", id));
             PropertyChangeListener get = listener.get();
             if(get != null) {
               aov.removePropertyChangeListener(get);
             }
       });
       // throttleFirst passes only the first reading in each window of throttleMs, and the
       // Flowable keeps just the newest reading when the subscriber falls behind.
       return obs.throttleFirst(throttleMs, TimeUnit.MILLISECONDS).toFlowable(BackpressureStrategy.LATEST);
   }

    private static IMeasurementOnlineValue buildOnlineValue(DataFetchingEnvironment env, IAutoOnlineValue aov, boolean isAbsoluteValue) {
        String projectName = env.getArgument("projectName");
        Integer deviceId = env.getArgument("deviceId");
        String valueId = env.getArgument("valueId");
        String typeId = env.getArgument("typeId");
        String id = String.format("%s_%d_%s_%s", projectName, deviceId, valueId, typeId);
        // Applies the absolute value on request; NaN is published as an empty value.
        Double value = isAbsoluteValue ? Math.abs(aov.getValue()) : aov.getValue();
        IMeasurementOnlineValue onlineValue = MeasurementOnlineValue.builder()
                .id(fingerprint(id))
                .value(Double.isNaN(value) ? Optional.empty() : Optional.of(value))
                .time(aov.getLastUpdatedTimestamp())
                .projectName(projectName)
                .deviceId(deviceId)
                .valueId(valueId)
                .typeId(typeId)
                .build();
        return onlineValue;
    }

    /**
     * Returns the 64-bit FarmHash fingerprint of the UTF-8 id as a hex string, so the same
     * project, device, value and type always give the same id.
     */
    private static String fingerprint(String toHash) {
        return Hashing.farmHashFingerprint64().newHasher()
                .putString(toHash, StandardCharsets.UTF_8).hash().toString();
    }
}
