/*
 * Converts recording settings between the configuration tool's types and the OPC data types
 * exchanged with the device, with one overloaded static map method per conversion. The algorithm
 * and activation overloads come in inverse pairs, while extremals, value lists, date-times and
 * profile ids each have their own overload. The last overload copies a recording description onto
 * an existing recording: its timebase, algorithm, extremals and activation, plus a set of module
 * values derived from its value paths. The logger is the only shared state.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.prosysopc.ua.stack.builtintypes.DateTime;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingActivationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Class to map between the recording data types used in the configuration tool and on the device
 * via OPC.
 *
 */
public class TypeMapper {

    /**
     * Used only by the profile lookup, to report profile ids the application does not know.
     */
    private final static Logger LOG = Logger.getLogger(TypeMapper.class.getName());

    private TypeMapper() {

    }

    /**
     * Seconds and nanoseconds are dropped and the month is passed zero-based, so 10:30:45 in March
     * becomes month 2, hour 10, minute 30, second 0, millisecond 0.
     */
    public static DateTime map(final LocalDateTime dt) {
        return new DateTime(dt.getYear(), dt.getMonthValue() - 1, dt.getDayOfMonth(), dt.getHour(),
                dt.getMinute(), 0, 0);
    }

    /**
     * Only sampling and averaging have a device algorithm. Max and Min, which this enum also
     * holds, throw here and are carried by the extremals overload instead.
     */
    public static RecordingAlgorithm map(final RecordedValues algorithm) {
        switch (algorithm) {
        case Smp:
            return RecordingAlgorithm.Sample;
        case Avg:
            return RecordingAlgorithm.Average;
        default:
            throw new UnsupportedOperationException(
                    "Unsupported recording algorithm detected: " + algorithm);
        }
    }

    /**
     * Only Never and Always are mapped. Any other activation constant throws
     * UnsupportedOperationException.
     */
    public static RecordingActivationMode map(final Activation activation) {
        switch (activation) {
        case Never:
            return RecordingActivationMode.Inactive;
        case Always:
            return RecordingActivationMode.Active;
        default:
            throw new UnsupportedOperationException(
                    "Unsupported activation mode detected: " + activation);
        }
    }

    /**
     * Keeps each info's value in array order, duplicates included. An empty array yields an empty
     * list.
     */
    public static Iterable<RecordingValue> map(final RecordingValueInfo[] valueInfos) {
        return Arrays.stream(valueInfos).map(RecordingValueInfo::getValue)
                .collect(Collectors.toList());
    }

    /**
     * Yields Max, Min, both or neither from the two device flags. The HashSet gives no defined
     * iteration order.
     */
    public static Iterable<RecordedValues> map(final RecordingExtremals extremals) {
        final Set<RecordedValues> recordedValues = new HashSet<>();
        if (extremals.getMaximum()) {
            recordedValues.add(RecordedValues.Max);
        }
        if (extremals.getMinimum()) {
            recordedValues.add(RecordedValues.Min);
        }
        return recordedValues;
    }

    public static RecordedValues map(final RecordingAlgorithm algorithm) {
        switch (algorithm) {
        case Sample:
            return RecordedValues.Smp;
        case Average:
            return RecordedValues.Avg;
        default:
            throw new UnsupportedOperationException(
                    "Unsupported recording algorithm detected: " + algorithm);
        }
    }

    /**
     * Reads the instant as epoch milliseconds and expresses it in UTC. Seconds and milliseconds
     * are kept, unlike the opposite overload, which zeroes them.
     */
    static LocalDateTime map(final DateTime dateTime) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTime.getTimeInMillis()),
                ZoneId.of("UTC"));
    }

    public static Activation map(final RecordingActivationMode activation) {
        switch (activation) {
        case Active:
            return Activation.Always;
        case Inactive:
            return Activation.Never;
        default:
            throw new UnsupportedOperationException(
                    "Unsupported activation mode read: " + activation);
        }
    }

    /**
     * The id must match a RecordingProfile constant name exactly, case included. An unknown id is
     * logged and returns null instead of throwing, so callers have to handle a null profile.
     */
    public static IRecordingProfile map(final String profileId) {
        final Optional<RecordingProfile> profile = Enums.getIfPresent(RecordingProfile.class,
                profileId);
        if (!profile.isPresent()) {
            LOG.warning("The recording profile " + profileId
                    + " has been found on the device but it does not exist in the application.");
            return null;
        }
        return profile.get();
    }

    /**
     * Mutates and returns the recording it is given. The supplier is called once, so the same
     * module list drives both path generation and path splitting.
     */
    public static IRecording<ModuleValueType> map(final IDevice rootDevice,
            final IRecordingDescription recordingDescription,
            final IRecording<ModuleValueType> recording,
            final Supplier<List<IModuleInformation>> modules) {
        recording.getTimebase().setValue(recordingDescription.timebase());
        recording.getAlgorithm().setValue(recordingDescription.algorithm());
        recording.getExtremals().setValue(recordingDescription.extremals());

        final List<IModuleInformation> moduleInformation = modules.get();

        final ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(rootDevice);

        // Each path's left part is split into a module part and a value-type part. Paths yielding
        // no value types for this root type are dropped, and the lookup is then repeated to carry
        // its result in the triple.
        final Set<ModuleValueType> valuesFromDescription = recordingDescription
                .valuePaths(rootDevice, moduleInformation)
                .stream()
                .map(pair -> OpcNamespace.splitIntoModulePositionAndValueTypePart(pair.getLeft(),
                        moduleInformation))
                .filter(pair -> !OpcPathValueTypeMap.valuesForPath(pair.getLeft(),
                        pair.getRight(), rootType).isEmpty())
                .map(pair -> Triple.of(pair.getLeft(), pair.getRight(),
                        OpcPathValueTypeMap.valuesForPath(pair.getLeft(), pair.getRight(),
                                rootType)))
                .map(triple -> {
                    // Each looked-up value type becomes its own entry, so a path yielding types A
                    // and B for module m and group g adds (m, g, A) and (m, g, B). Collecting into
                    // sets removes duplicates across paths.
                    final int measureGroup = ModuleValueTypeNodeIdTranslator
                            .getMeasureGroup(triple.getMiddle());
                    return triple.getRight().stream()
                            .map(valueType -> new ModuleValueType(triple.getLeft(), measureGroup,
                                    valueType))
                            .collect(Collectors.toSet());
                }).flatMap(Set::stream).collect(Collectors.toSet());

        // Keeps only values this recording supports, so unsupported values from the description
        // are silently dropped. If nothing matches, the recording gets an empty value set.
        final Set<ModuleValueType> valuesInRecording = recording.getSupportedValues().stream()
                .filter(valuesFromDescription::contains).collect(Collectors.toSet());

        recording.getValues().setValue(valuesInRecording);
        recording.getActivation().setValue(recordingDescription.activation());
        return recording;
    }

}
