/*
 * Restores recording settings stored per recording index. loadConfig first resets every
 * recording's initial and current value to defaults. Then, for each index with stored data, it
 * decodes a string array into the recording's elements and validates the result. The array
 * positions are timebase, timebase flag, type, recorded values, activation, external sync flag and
 * value types, the same order in which the saver joins its fields; "null" marks an absent enum or
 * boolean, and semicolons separate list entries. Malformed data is not caught here: a bad number,
 * an unknown enum name or fewer than seven entries throws out of loadConfig.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.jasic.configuration.RecordingConfiguration;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.ArrayUtils;

public class RecordSettingsLoader {

    /**
     * Only recordings that implement IConfigItemDefaultSetter are reset; any other recording is
     * left as it is.
     */
    private static void emptifyRecording(IRecording recording) {
        if (recording instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter)recording).setDefaults();
            recording.initWithDefaults();
        }
    }
    /**
     * Marker text for an absent enum or boolean entry, the same marker the saver writes.
     */
    private final static String EMPTYCONFIGITEM = "null"; //$NON-NLS-1$

    private final static Logger LOGGER = Logger.getLogger(RecordSettingsLoader.class.getName());

    public void loadConfig(IRecordingConfiguration recConf, IConfigReader reader, String saveID) {

        LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.loadConfig called!", RecordingConfiguration.class.getName()); //$NON-NLS-1$

        // Because every recording is reset before reading, an index without stored data ends up
        // with its defaults rather than earlier settings.
        for (int i=0; i<recConf.getAvailableRecordingCount(); i++) {
            emptifyRecording(recConf.getRecording(i).getInitialValue());
            emptifyRecording(recConf.getRecording(i).getValue());
        }

        for (int recNr=0; recNr<recConf.getAvailableRecordingCount(); recNr++) {
            String[] stringvalue = reader.loadStringArray(saveID, Integer.toString(recNr), null);
            // A null or empty array means nothing was saved for this index, so the recording keeps
            // the defaults set above; validate runs only after a full decode.
            if (ArrayUtils.isNotEmpty(stringvalue)) {
                IRecording recording = recConf.getRecording2(recNr);
                decodeRecordingSettings(recording, stringvalue);
                recording.validate();
            }
        }
    }

    private void decodeRecordingSettings(final IRecording recording, String[] stringvalue) {
        // The flag is set to None before the timebase is written, then replaced by the stored
        // flag, or by null when the entry is "null".
        recording.getTimebaseFlag().setValue(TimebaseFlag.None);
        int timebase = Integer.parseInt(stringvalue[0]);
        recording.getTimebase().setValue(timebase);

        TimebaseFlag flag = !EMPTYCONFIGITEM.equals(stringvalue[1]) ?
                TimebaseFlag.valueOf(stringvalue[1]) :
                null;
        recording.getTimebaseFlag().setValue(flag);
        RecordingType rectype = RecordingType.valueOf(stringvalue[2]);
        recording.getType().setValue(rectype);
        Set<RecordedValues> recedValues = parseRecordedValues(stringvalue[3]);
        recording.getRecordedValues().setValue(recedValues);

        Activation param = !EMPTYCONFIGITEM.equals(stringvalue[4]) ? Activation.valueOf(stringvalue[4]) : null;
        // Activation and external sync are set only when the recording has those elements.
        Optional.ofNullable(recording.getActivation()).ifPresent(ele -> ele.setValue(param ));

        // A "null" entry counts as not externally synchronized; any other text goes through
        // Boolean.parseBoolean, so anything but "true" (ignoring case) gives false.
        Boolean state = !EMPTYCONFIGITEM.equals(stringvalue[5]) ? Boolean.parseBoolean(stringvalue[5]) : false;
        Optional.ofNullable(recording.getExternalSynchronized()).ifPresent(ele -> ele.setValue(state));

        IUniqueOrderedCollection<ValueType> vtypes = parseValueTypes(stringvalue[6]);
        recording.getValueTypes().setValue(vtypes);
        // The recording counts as enabled exactly when at least one value type was stored, so an
        // entry with an empty last field loads as disabled.
        recording.getEnabled().setValue(!vtypes.isEmpty());

    }

    private Set<RecordedValues> parseRecordedValues(String recvalstring) {
        Set<RecordedValues> recedValues = EnumSet.noneOf(RecordedValues.class);
        // Entries are trimmed and blank ones skipped, so the empty string the saver writes for a
        // missing element yields an empty set; an unknown name throws IllegalArgumentException.
        String[] recvalues = recvalstring.split(";"); //$NON-NLS-1$
        for (String recvalue : recvalues) {
            if (!recvalue.trim().isEmpty()) {
                recedValues.add(RecordedValues.valueOf(recvalue.trim()));
            }
        }
        return recedValues;
    }

    private IUniqueOrderedCollection<ValueType> parseValueTypes(String vtypestring) {
        IUniqueOrderedCollection<ValueType> vtypes = new UniqueOrderedCollection<>();
        // A null or blank string gives an empty collection, which disables the recording.
        if ((vtypestring != null) && ( ! vtypestring.trim().isEmpty()) ) {
            // value and type names alternate: value;type;value;type...
            String[] vtypestrings = vtypestring.split(";"); //$NON-NLS-1$
            // Names are read in pairs by position: four names give pairs (0,1) and (2,3), and five
            // names also give two pairs because length/2 rounds down, dropping the last name.
            for (int j = 0; j < vtypestrings.length/2; j++) {
                Values value = Values.valueOf(vtypestrings[2*j]);
                Types type = Types.valueOfFixed(vtypestrings[(2*j)+1]);
                ValueType vtype = ValueType.valueOf(value, type);
                vtypes.add(vtype);
            }
        }
        return vtypes;
    }
}
