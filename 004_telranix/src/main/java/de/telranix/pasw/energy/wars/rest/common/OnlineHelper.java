/*
 * Two static helpers for REST requests. The first blocks the calling thread, re-checking a
 * collection of auto-online values every 50 ms until each passes a freshness predicate or the
 * timeout, counted from the caller's start time, runs out. The second turns strings of the form
 * "deviceId;valueName;type1,type2" into IValue objects bound to their device, using services from
 * the default Lookup.
 */
package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.autoonlinevalue.IAutoOnlineValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.util.Lookup;

public class OnlineHelper {

    /**
     * Group 1 is the device id, group 2 an identifier of at least two characters and group 3 the
     * comma-separated types; "12;GlobalValue;A,B" yields "12", "GlobalValue" and "A,B".
     */
    private static final Pattern VALUE_PATTERN
            = Pattern.compile(MessageFormat.format("(\\d+);({0});(.*)", "[a-zA-Z_$][a-zA-Z\\d_$]+"));

    /**
     * this will wait until all given Value objects are updated or to the given
     * timeout
     *
     * @param allOnlineValue
     * @param startTimeNS set this to System.nanoTime() when request starts to
     * obtain all runtime information to make all used timers consistent.
     * @param timeoutMS
     * @param timelinessMS
     */
    public static void waitForAllValuesToArriveOrTimeout(Collection<IAutoOnlineValue> allOnlineValue,
                                                         long startTimeNS, int timeoutMS, int timelinessMS) {
        // blocking call, polls until all values are ready or the timeout is reached
        boolean weStillHaveTimeLeft;
        // The cutoff is on a nanosecond scale taken from the wall clock; with timelinessMS = 200
        // it lies 200,000,000 ns before now.
        long leastTimestampToConsider = System.currentTimeMillis() * 1_000_000L - timelinessMS * 1_000_000L;
        boolean everyValueIsReady;
        long durationMS = 0;
        ValueIsUseable valueIsUseable = new ValueIsUseable(leastTimestampToConsider);

        Logger logger = Logger.getLogger(BaseRestServiceAdapter.class.getName());

        do {
            // The sleep is skipped on the first pass and whenever the elapsed time still truncates
            // to 0 ms.
            if (durationMS != 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    logger.log(Level.INFO, "Interupt", ex);
                    // The interrupt flag is restored so callers can still see it, and the wait
                    // ends early without another check.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            everyValueIsReady = allOnlineValue.stream().allMatch(valueIsUseable);
            // The elapsed time is measured from startTimeNS, not from entry into this method, so
            // time already spent on the request counts against timeoutMS.
            durationMS = (long) ((System.nanoTime() - startTimeNS) / 1.0E6);
            weStillHaveTimeLeft = durationMS < timeoutMS;
        } while (!everyValueIsReady && weStillHaveTimeLeft);
        // The message is built only when FINE is loggable.
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.INFO,
                       "Rest Online wait stopped cause: everyValueIsReady={0} weStillHaveTimeLeft={1} duration={2} ms",
                       new Object[]{everyValueIsReady, weStillHaveTimeLeft, durationMS});
        }
    }

    public static Collection<IValue> extractStringListToValue(Function<Integer, DeviceInformation> getDeviceInformation, List<String> values) throws AutoOnlineException {
        IImportValueTypeToIValue importByNameFactory = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
        IBridgeValueTypeToIValue importByName = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IDeviceTagFactory devTagFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);

        // The result is a HashSet, so equal values produced by several entries appear once.
        Collection<IValue> allTypes = new HashSet<>();
        for (String value : values) {
            try {
                Matcher matcher = VALUE_PATTERN.matcher(value);
                if (matcher.matches()) {
                    int devId = Integer.parseInt(matcher.group(1));
                    String valueName = matcher.group(2);
                    String[] typeSplit = matcher.group(3).split(",");
                    DeviceInformation deviceInformation = getDeviceInformation.apply(devId);
                    // Entries whose device is unknown or has no IDevice are skipped without an
                    // error.
                    if (deviceInformation == null) {
                        continue;
                    }
                    IDevice device = deviceInformation.getDevice();
                    if (device == null) {
                        continue;
                    }
                    for (String type : typeSplit) {
                        // Global and user-defined names go through the legacy ValueType, with the
                        // device placed into its content. All other names are imported by name and
                        // tagged with the device.
                        if (Values.GlobalValue.name().equals(valueName)
                                || Values.UserDefined.name().equals(valueName)) {
                            Values v = Values.valueOf(valueName);
                            Types t = Types.valueOf(type);
                            ValueType gblVT = ValueType.valueOf(v, t);
                            gblVT.replaceContent(IDevice.class, device);
                            allTypes.add(importByName.importByValueType(gblVT));
                        } else {
                            IValue importByNames = importByNameFactory.importByNames(valueName, type);
                            if (importByNames == null) {
                                // An unknown name and type pair aborts the whole list rather than
                                // just skipping the entry.
                                throw new AutoOnlineException("Value and type not known");
                            }
                            IDeviceTag devTag = devTagFac.getInstance(device);
                            IValue build = (ValueBuilder.of(importByNames)
                                    .tagged(devTag))
                                    .build();
                            allTypes.add(build);
                        }
                    }
                } else {
                    // A string that does not match the pattern also fails the whole call.
                    throw new AutoOnlineException(String.format("Could not parse value '%s'", value));
                }

            } catch (IllegalArgumentException | NullPointerException e) {
                // IllegalArgumentException also covers the NumberFormatException from an oversized
                // device id and the valueOf calls on unknown enum names, so these surface as
                // AutoOnlineException too.
                throw new AutoOnlineException(String.format("Could not parse value '%s' 2", value), e);

            }
        }
        return allTypes;
    }

}
