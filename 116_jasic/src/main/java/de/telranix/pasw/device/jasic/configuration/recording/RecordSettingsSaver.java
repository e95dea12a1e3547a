/*
 * Writes each recording that is not disabled as one comma-separated string, stored under its
 * index. The fields are timebase, timebase flag, type, recorded values, activation, external sync
 * flag and value types, in the order the loader reads them. Absent enum or boolean elements become
 * "null", and the recorded values and value types are lists joined with semicolons.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;
import java.util.Set;

public class RecordSettingsSaver {

    /**
     * Written in place of an absent timebase flag, activation or external sync value; the loader
     * turns it back into null, or into false for external sync.
     */
    private final static String EMPTYCONFIGITEM = "null"; //$NON-NLS-1$

    /**
     * Saves every recording that is not disabled under its index.
     *
     * @param recConf
     * @param writer
     * @param saveID
     */
    public void saveConfig(IRecordingConfiguration recConf, IConfigWriter writer, String saveID) {
        for (int recIndex = 0; recIndex < recConf.getAvailableRecordingCount(); recIndex++) {
            final IRecording recording = recConf.getRecording2(recIndex);
            // A null enabled value is not Boolean.FALSE, so such a recording is still saved;
            // disabled recordings write nothing and load back with their defaults.
            if (recording != null && !Boolean.FALSE.equals(recording.getEnabled().getValue())) {
                String recordSettingsString = buildRecordSettingsString(recording);
                writer.saveString(saveID, Integer.toString(recIndex), recordSettingsString);
            }
        }
    }

    private String buildRecordSettingsString(IRecording recording) {
        final StringBuilder sbuild = new StringBuilder();
        sbuild.append(Integer.toString(recording.getTimebase().getValue()));
        sbuild.append(',');
        // A missing element and a null flag value both become "null".
        sbuild.append(Optional.ofNullable(recording.getTimebaseFlag())
                .map(Element::getValue).map(Enum::name)
                .orElse(EMPTYCONFIGITEM));
        sbuild.append(',');
        sbuild.append(recording.getType().getValue().name());
        sbuild.append(',');
        // A missing recorded-values element leaves this field empty, which the loader reads as an
        // empty set.
        sbuild.append(Optional.ofNullable(recording.getRecordedValues())
                .map(Element::getValue).map(this::buildRecordedValuesString)
                .orElse(""));
        sbuild.append(',');
        sbuild.append(Optional.ofNullable(recording.getActivation())
                        .map(Element::getValue).map(Enum::name)
                        .orElse(EMPTYCONFIGITEM));
        sbuild.append(',');
        sbuild.append(Optional.ofNullable(recording.getExternalSynchronized())
                        .map(Element::getValue).map(bool -> bool.toString())
                        .orElse(EMPTYCONFIGITEM));
        sbuild.append(',');
        // Pairs are written flat as value;type and are also separated from each other by ';', so
        // two pairs give V1;T1;V2;T2, which the loader splits back into pairs by position.
        final Element<IUniqueOrderedCollection<ValueType>> vTypesEle = recording.getValueTypes();
        // Without the element the last field stays empty, which the loader treats as no value
        // types, so the recording loads as disabled.
        if (vTypesEle != null) {
            final IUniqueOrderedCollection<ValueType> vtypes = vTypesEle.getValue();
            boolean first = true;
            for (final ValueType vtype : vtypes) {
                if (! first) {
                    sbuild.append(';');
                }
                first = false;
                sbuild.append(vtype.getValue().name());
                sbuild.append(';');
                sbuild.append(vtype.getType().name());
            }
        }
        return sbuild.toString();
    }

    /**
     * Names are joined in the set's iteration order with ';' and no trailing separator; an empty
     * set gives "".
     */
    private String buildRecordedValuesString(Set<RecordedValues> recordedValues) {
        final StringBuilder sbuild = new StringBuilder();
        boolean first = true;
        for (final RecordedValues recvalues : recordedValues) {
            if (! first) {
                sbuild.append(';');
            }
            first = false;
            sbuild.append(recvalues.name());
        }
        return sbuild.toString();
    }
}
