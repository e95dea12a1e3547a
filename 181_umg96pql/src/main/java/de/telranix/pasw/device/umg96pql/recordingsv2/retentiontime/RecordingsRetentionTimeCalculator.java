/*
 * Estimates how many hours of recording data fit into one partition. Enabled, non-empty recordings
 * are paired with their timebase, and the greatest common divisor of all timebases becomes the
 * common step. Each recording contributes its per-record bytes divided by how many steps its
 * interval spans. The free partition space left after the fixed header and timestamp areas,
 * divided by the bytes per step, gives the step count, which is converted from seconds to hours.
 */
package de.telranix.pasw.device.umg96pql.recordingsv2.retentiontime;

import com.google.common.math.IntMath;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class RecordingsRetentionTimeCalculator {

    private static final int SECONDS_PER_HOUR = 3600;

    private static final int SECTORSIZE = 4096;
    private static final int HEADER_SIZE = 512;
    private static final int PARTITION_SIZE = SECTORSIZE * 5888;

    /**
     * Calcs the GCD (Greatest common divisor) for all elements.
     */
    private static int euclid_array(List<Integer> numbers) {

        // The list must be non-empty, because an empty one makes get(0) throw. Example: [60, 900]
        // gives gcd(60, 900) = 60.
        int retValue = numbers.get(0);
        for (int i = 1; i < numbers.size(); ++i) {
            retValue = IntMath.gcd(retValue, numbers.get(i));
        }
        return retValue;
    }

    /**
     * Energy Values will be stored in a 4-Byte format. <br>
     * All other Values with 3-Byte
     */
    private static int calcSizeOfRecordData(ValueType vType) {
        if (EnergyValues.isEnergyValue(vType.getValue())) {
            return 4;
        }
        return 3;
    }

    /**
     * Calculates the size of one dataset that its needed
     *
     * @param recording the recording object
     * @return size needed of one dataset in Byte
     */
    private static long calcSizeOfRecordDataset(IRecording recording) {
        long size = 0;
        // Each value type costs 3 or 4 bytes, counted once more if Min is recorded and again if
        // Max is recorded. Two non-energy types with both give 2 × (3 + 3 + 3) = 18 bytes.
        List<ValueType> vTypes = new ArrayList<>(recording.getValueTypes().getValue());
        boolean recordsMin = recording.getRecordedValues().getValue().contains(RecordedValues.Min);
        boolean recordsMax = recording.getRecordedValues().getValue().contains(RecordedValues.Max);
        for (int i = 0; i < vTypes.size(); i++) {
            int dSize = calcSizeOfRecordData(vTypes.get(i));
            size += dSize;
            size += recordsMin ? (dSize) : 0;
            size += recordsMax ? (dSize) : 0;
        }
        return size;
    }

    private static boolean isRecordingEmpty(IRecording recording) {
        if (recording.getTimebase().getValue() == null) {
            return true;
        }
        if (recording.getValueTypes().getValue() == null || recording.getValueTypes().getValue().isEmpty()) {
            return true;
        }
        if (recording.getRecordedValues().getValue() == null || recording.getRecordedValues().getValue().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Calculates the expected retention time.
     *
     * @return expected retention time in hours
     */
    public static int calcRecV2DataRetentionInHours(List<IRecording> recordingConfigs) {
        // filter list with enabled and non-empty recordings only
        List<Pair<IRecording, Integer>> activeRecordings = recordingConfigs
                .stream()
                .filter(recording -> Boolean.TRUE.equals((recording).getEnabled().getValue()))
                .filter(recording -> !isRecordingEmpty((recording)))
                .map(recording -> Pair.of(recording, recording.getTimebase().getValue()))
                .collect(Collectors.toList());

        // Enabled must be exactly TRUE, so a null flag counts as disabled; when no recording is
        // left, the result is 0.
        if (activeRecordings.size() > 0) {

            int sectorHeaderSize = 3014656;
            // Timestamp space grows by 5888 × 8 bytes per active recording, e.g. 94,208 bytes for
            // two.
            int pagesWithTimeStampSize = 5888 * (2 * activeRecordings.size() * 4);

            // get Gcd of all Time intervals
            List<Integer> intervals = activeRecordings.stream().map(p -> p.getRight()).collect(Collectors.toList());
            int gcdDurationForAllIntervals;
            if (intervals.size() < 2) {
                gcdDurationForAllIntervals = intervals.get(0);
            } else {
                gcdDurationForAllIntervals = euclid_array(intervals);
            }

            // Bytes needed per GCD
            int bytesPerGCD = 0;

            for (int i = 0; i < activeRecordings.size(); i++) {
                int gcdPerRecordingInterval = (activeRecordings.get(i).getRight() / gcdDurationForAllIntervals);
                // Per-record bytes are the dataset plus three, divided by how many common steps
                // the interval covers, with integer truncation. Example: timebases 60 and 900 with
                // datasets of 18 and 9 bytes give 21/1 = 21 and 12/15 = 0, so 21 bytes per step.
                bytesPerGCD += (int) ((1 + calcSizeOfRecordDataset(activeRecordings.get(i).getLeft()) + 2) / gcdPerRecordingInterval);
            }

            // Guards the division below for the case where truncation leaves every contribution at
            // zero.
            if (bytesPerGCD == 0) {
                return 0;
            }

            // rest space for datapages and timestamps
            long numberGCDForPartition = (long) (PARTITION_SIZE - (sectorHeaderSize + pagesWithTimeStampSize)) / bytesPerGCD;

            long retentionInSeconds = numberGCDForPartition * gcdDurationForAllIntervals;
            return (int) (retentionInSeconds / SECONDS_PER_HOUR);
        }

        return 0;
    }
}
