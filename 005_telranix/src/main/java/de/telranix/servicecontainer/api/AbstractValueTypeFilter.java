/*
 * Immutable filter, built through the Immutables library, that decides which historical value
 * types a device read includes. A value type passes only if its value, type and time base each
 * appear in the matching list or have the matching "all" flag set to true. Its online-recorded
 * flag must also fit the recording option. The check method runs when an instance is built and
 * rejects any filter that leaves one of the three dimensions unset.
 */
package de.telranix.servicecontainer.api;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Filter for reading values using {@link IDevice}.<br/>
 * If you set values, types and timeBases to use none of the optionals you must use the
 * lists with at least one entry each. Otherwise use one of the 'all<Something>'
 * optionals.
 */
@Value.Immutable
@TelranixStyle
public abstract class AbstractValueTypeFilter {

    public abstract List<String> values();

    public abstract Optional<Boolean> allValues();

    public abstract List<String> types();

    public abstract Optional<Boolean> allTypes();

    public abstract List<Integer> timeBases();

    public abstract Optional<Boolean> allTimeBases();

    /**
     * Accepts both online and device recordings when the builder leaves this unset.
     */
    @Value.Default
    public OnlineRecordingOption onlineRecordingOption() {
        return OnlineRecordingOption.ONLINE_AND_DEVICE_RECORDINGS;
    }

    @Value.Check
    protected void check() {
        // An absent or false "all" flag counts as unset, so an empty values list with allValues
        // false fails the check.
        final boolean valuesSet = !values().isEmpty() || allValues().orElse(false);
        final boolean typesSet = !types().isEmpty() || allTypes().orElse(false);
        final boolean timeBasesSet = !timeBases().isEmpty() || allTimeBases().orElse(false);
        if (valuesSet && typesSet && timeBasesSet) {
            return;
        }
        throw new IllegalArgumentException("Illegal Filter: Need to set a value, type and timebase. Either list or all.");
    }

    /**
     * Example: values [A], allTypes true, timeBases [900] and ONLY_DEVICE_RECORDINGS accept a type
     * (A, any type, 900, not online) and reject the same type when it is online-recorded.
     */
    public boolean accept(HistoricalValueType historicalValueType) {
        final boolean isValueOk = allValues().orElse(false) || values().contains(historicalValueType.getValue());
        final boolean isTypeOk = allTypes().orElse(false) || types().contains(historicalValueType.getType());
        final boolean isTimeBaseOk = allTimeBases().orElse(false)
                || timeBases().contains(historicalValueType.getTimeBase());
        final boolean isOnlineRecordingOk;
        switch (onlineRecordingOption()) {
            case ONLY_DEVICE_RECORDINGS:
                isOnlineRecordingOk = !historicalValueType.isOnlineRecorded;
                break;
            case ONLY_ONLINE_RECORDINGS:
                isOnlineRecordingOk = historicalValueType.isOnlineRecorded;
                break;
            // PREFER_DEVICE_RECORDINGS does no filtering here, so both kinds pass.
            case PREFER_DEVICE_RECORDINGS:
            case ONLINE_AND_DEVICE_RECORDINGS:
            default:
                isOnlineRecordingOk = true;
                break;
        }
        return isValueOk && isTypeOk && isTimeBaseOk && isOnlineRecordingOk;
    }

    public enum OnlineRecordingOption {
        ONLY_ONLINE_RECORDINGS,
        ONLY_DEVICE_RECORDINGS,
        PREFER_DEVICE_RECORDINGS,
        ONLINE_AND_DEVICE_RECORDINGS
    }

}
