package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import java.util.Optional;
import java.util.Set;

/**
 *
 * Hilfsklasse zum leichteren Umgang mit Recordingeinstellungen
 */
public final class RecordingHelper {

    /**
     * The limit shrinks as Min and Max are selected: both give 14, exactly one gives 19, and
     * neither gives 29.
     */
    private static final int MAX_VTYPES_PER_RECORDING_WITH_MIN_AND_MAX = 14;
    private static final int MAX_VTYPES_PER_RECORDING_WITH_EXACTLY_ONE_OF_MIN_OR_MAX = 19;
    private static final int MAX_VTYPES_PER_RECORDING = 29;

    private RecordingHelper() {
    }

    /**
     * Berechnet die maximale Anzahl Messwerte, die für Aufzeichnungen ausgewählt werden können
     *
     * @param recording Aufzeichnungseinstellungen von denen die maximale Anzahl der Messwerte geholt werden soll.
     * @return Maximale Anzahl auswählbarer Messwerte für aufzeichnungen
     */
    public static int getMaxRecordedValues(IRecording recording) {
        // A null recording, a missing element or a null value counts as neither Min nor Max, so
        // the result is 29.
        Optional<Element<Set<RecordedValues>>> recValuesEle = Optional.ofNullable(recording)
                .map(IRecording::getRecordedValues);
        
        Optional<Set<RecordedValues>> recValues = recValuesEle.map(Element::getValue);
        final boolean hasMinRecording = recValues.map(values -> values.contains(RecordedValues.Min)).orElse(false);
        final boolean hasMaxRecording = recValues.map(values -> values.contains(RecordedValues.Max)).orElse(false);

        int result;
        if(hasMinRecording && hasMaxRecording) {
            result = MAX_VTYPES_PER_RECORDING_WITH_MIN_AND_MAX;
        }
        else if(hasMinRecording || hasMaxRecording) {
            result = MAX_VTYPES_PER_RECORDING_WITH_EXACTLY_ONE_OF_MIN_OR_MAX;
        }
        else {
            result = MAX_VTYPES_PER_RECORDING;
        }       
      
        return result;
    }
}
