/*
 * Serves a stream of online measurement values for one device value. get resolves the project, the
 * device and the IValue from the arguments and fetches the live online value from the project's
 * IOnlineValueProvider. It then wraps that value in an Observable that emits once on subscribe and
 * again on property change events. A static map shared by all subscriptions stores the last value
 * per project, device and value type, which lets unchanged values be filtered out. The listener is
 * attached on subscribe and removed in doFinally, and the stream is throttled and then converted
 * to a Flowable.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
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

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

public class MeasurementOnlineValueResolver implements DataFetcher<Publisher<MeasurementOnlineValue>> {
    private static final Logger LOGGER = Logger.getLogger(MeasurementOnlineValueResolver.class.getName());
    private static final MeasurementValueTypeService MEASUREMENT_VALUE_TYPE_SERVICE = new MeasurementValueTypeService();
    /**
     * Shared across all subscriptions and threads, with keys of the form
     * project/device_valueTypeId. Entries are removed only on error events, and only when the
     * NaN-on-error property is set.
     */
    private static final Map<String, Double> lastOnlineValueCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Requests the value again from the provider after an event. An AutoOnlineValueException here
     * is only logged, so it never reaches the emitter or ends the stream.
     */
    private void keepAliveOnlineValue(IOnlineValueProvider ovp, IValue ival) {
        try {
            ovp.getValue(ival);
        } catch (AutoOnlineValueException ex) {
            LOGGER.log(Level.WARNING, "error keeping aov alive", ex);
        }
    }

    @Override
    public Publisher<MeasurementOnlineValue> get(DataFetchingEnvironment env) throws Exception {
        String projectName = env.getArgument("projectName");
        Integer deviceId = env.getArgument("deviceId");
        String valueId = env.getArgument("valueId");
        String typeId = env.getArgument("typeId");
        // The defaults mean no throttling, signed values and every SUCCESS event published.
        Integer throttleMs = env.getArgumentOrDefault("throttleMs", 0);
        Boolean isAbsoluteValue = env.getArgumentOrDefault("isAbsoluteValue", false);
        Boolean isOnlyPublishingChangedValues = env.getArgumentOrDefault("isOnlyPublishingChangedValues", false);

        LOGGER.log(Level.FINE,
                () -> String.format("fetching online measurement value (%s, %d, %s, %s)",
                        projectName,
                        deviceId,
                        valueId,
                        typeId,
                        isOnlyPublishingChangedValues
                ));

        // Checked before any lookup, so a missing type id fails before the project or device is
        // touched.
        if (Strings.isNullOrEmpty(typeId)) {
            throw new IllegalStateException("TypeId must not be null or empty");
        }

        final IProject project = ProjectService
                .getByName(projectName)
                .orElseThrow(() -> ProjectService.getMissingEntityException(projectName));

        // The optional device is turned into a zero- or one-element list, and the empty case is
        // rejected just below.
        List<DeviceInformation> di = DeviceService
                .getById(projectName, deviceId)
                .map(Collections::singletonList)
                .orElse(Collections.emptyList());

        if (di.isEmpty()) {
            throw new IllegalStateException(String.format("Device with id %d for project %s not found",
                    deviceId,
                    projectName));
        }

        // When no IValue matches, the error message uses the combined value type id.
        IValue ival = MEASUREMENT_VALUE_TYPE_SERVICE
                .computeIValue(valueId, typeId, di.get(0))
                .orElseThrow(() -> new IllegalArgumentException(String.format("IValue %s for device %d not found",
                        MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, typeId),
                        deviceId)));

        // The online value fetched here is the one object read by the initial emission, by the
        // listener and by the cleanup.
        IOnlineValueProvider ovp = project.getLookup().lookup(IOnlineValueProvider.class);
        IAutoOnlineValue aov = ovp.getValue(ival);

        // This holder lets doFinally remove the listener that is created inside the subscribe
        // callback. It stays null if the stream ends before that callback runs.
        AtomicReference<PropertyChangeListener> listener = new AtomicReference<>(null);

        Observable<MeasurementOnlineValue> obs =
                Observable.<MeasurementOnlineValue>create(emitter -> {

                    listener.set((PropertyChangeEvent evt) -> {
                        LOGGER.log(Level.FINE, () -> String.format("PropertyChangeEvent >%s< fired", evt.getPropertyName()));

                        String valueTypeId = MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, typeId);
                        // For example, project P, device 3 and value type id X give the key
                        // "P/3_X".
                        String key = String.format("%s/%s_%s", projectName, deviceId, valueTypeId);

                        switch (evt.getPropertyName()) {
                            case "SUCCESS":
                                // One put both stores the value and returns the previous one,
                                // so the check and the update cannot interleave. Double.compare
                                // treats two NaNs as equal, so a repeated NaN counts as unchanged.
                                final double value = aov.getValue();
                                final Double lastKnownValue = lastOnlineValueCache.put(key, value);
                                final boolean isLastKnownValueOutdated = lastKnownValue == null || Double.compare(value, lastKnownValue) != 0;

                                // With the filter off, every SUCCESS event emits. With it on, an
                                // event emits only for the first value seen under the key or a
                                // value that differs from the stored one.
                                if (!isOnlyPublishingChangedValues || isLastKnownValueOutdated) {
                                    emitter.onNext(MeasurementOnlineValueBuilder.buildOnlineValue(env, aov, isAbsoluteValue));
                                }
                                keepAliveOnlineValue(ovp, ival);
                                break;
                            case "COMMUNICATION_ERROR":
                                // When enabled by system property, the current value is also
                                // published on errors and the cached value is dropped.
                                if (isOnlineValueNaNOnError()) {
                                    emitter.onNext(MeasurementOnlineValueBuilder.buildOnlineValue(env, aov, isAbsoluteValue));
                                    lastOnlineValueCache.remove(key);
                                }
                                keepAliveOnlineValue(ovp, ival);
                                break;
                            // Handled like COMMUNICATION_ERROR but without the extra value
                            // request. Any other event name is ignored.
                            case "REJECTED":
                                if (isOnlineValueNaNOnError()) {
                                    emitter.onNext(MeasurementOnlineValueBuilder.buildOnlineValue(env, aov, isAbsoluteValue));
                                    lastOnlineValueCache.remove(key);
                                }
                                break;
                        }
                    });

                    // The current value is emitted before the listener is attached, so each
                    // subscriber gets one item at once. This first item bypasses the change filter
                    // and the cache.
                    emitter.onNext(MeasurementOnlineValueBuilder.buildOnlineValue(env, aov, isAbsoluteValue));
                    aov.addPropertyChangeListener(listener.get());
                })
                        .doFinally(() -> {
                            // This id is unhashed and is used only for the log message.
                            String id = String.format("%s_%d_%s_%s",
                                    projectName,
                                    deviceId,
                                    valueId,
                                    typeId);
                            LOGGER.log(Level.FINE, () -> String.format(">>> remove listener for %s", id));
                            PropertyChangeListener get = listener.get();
                            // The null check covers streams that end before the subscribe callback
                            // has set the listener.
                            if (get != null) {
                                aov.removePropertyChangeListener(get);
                            }
                        });

        // throttleFirst lets the first item of each window through and drops the rest. For
        // example, with 500 ms a burst of three events within 500 ms yields only the first. Under
        // backpressure, only the latest item is kept.
        return obs.throttleFirst(throttleMs, TimeUnit.MILLISECONDS)
                  .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Read on every call, so changing the system property affects later events. When the property
     * is absent, the result is false.
     */
    private static boolean isOnlineValueNaNOnError() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-graphql-nan-online-value-on-error", "false"));
    }
    
}
