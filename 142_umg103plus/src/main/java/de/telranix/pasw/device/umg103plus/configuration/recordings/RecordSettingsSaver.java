/*
 * Writes each non-null recording of an IRecordingConfiguration as one string under keys "0", "1",
 * ... in slot order. The string joins four fields with the writer's list separator: timebase,
 * recording type name, recorded value names and value-type name pairs. The last two fields are
 * joined inside with the array separator, the layout RecordSettingsLoader reads back.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stellt Methoden zum schreiben der Aufzeichnungseinstellungen in einen
 * ConfigWriter zur Verfügung
 * 
 */
public final class RecordSettingsSaver {

    //HILFSKLASSE
    private RecordSettingsSaver() {

    }

    /**
     * speichert Parameter in writer
     *
     * @param recConf
     * @param writer writer
     * @param saveID SaveID-String
     */
    public static void saveConfig(IRecordingConfiguration recConf, IConfigWriter writer, String saveID) {
        // Counts only saved recordings, so empty slots leave no gap: slots [A, null, B] are stored
        // as key "0" for A and "1" for B.
        int recNr = 0;

        for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
            IRecording recording = recConf.getRecording(i).getValue();

            if (recording != null) {
                // 1000 is only the initial capacity; longer content grows the builder.
                StringBuilder sbuild = new StringBuilder(1000);

                //Timebase
                RecordSettingsSaver.saveTimeBase(sbuild, recording);
                // The list separator divides fields; the array separator is used only inside the
                // recorded-values and value-types fields.
                sbuild.append(writer.getStringListSeparator());

                //RecordingType
                RecordSettingsSaver.saveRecordingType(sbuild, recording);
                sbuild.append(writer.getStringListSeparator());

                //Messwerte speichern
                RecordSettingsSaver.saveRecordValues(recording, sbuild, writer);
                // An empty recorded-values set yields an empty field, which the loader reads back
                // as an empty set.
                sbuild.append(writer.getStringListSeparator());

                //OrderedList<ValuetType>
                RecordSettingsSaver.saveValueTypes(recording, sbuild, writer);

                writer.saveString(saveID, Integer.toString(recNr), sbuild.toString());
                recNr++;
            }
        }
    }

    private static void saveTimeBase(StringBuilder sbuild, IRecording recording) {
        // Written as decimal digits so Integer.parseInt restores it on load.
        sbuild.append(Integer.toString(recording.getTimebase().getValue()));
    }

    private static void saveRecordingType(StringBuilder sbuild, IRecording recording) {
        // name() gives the exact constant name that RecordingType.valueOf accepts on load.
        sbuild.append(recording.getType().getValue().name());
    }

    private static void saveRecordValues(IRecording recording, StringBuilder sbuild, IConfigWriter writer) {
        Element<Set<RecordedValues>> recordedValuesEle = recording.getRecordedValues();
        Set<RecordedValues> recordedvalues = recordedValuesEle.getValue();

        // Names are joined in the set's iteration order.
        sbuild.append(recordedvalues.stream().map(Enum::name).collect(Collectors.joining(writer.getStringArraySeparator())));
    }

    private static void saveValueTypes(IRecording recording, StringBuilder sbuild, IConfigWriter writer) {
        IUniqueOrderedCollection<ValueType> vtypes = recording.getValueTypes().getValue();
        List<String> vTypeStrings = new ArrayList<>(vtypes.size());
        for (ValueType vtype : vtypes) {
            // Each ValueType contributes two tokens, value name then type name; two value types
            // give four tokens, which parseValueTypes reads back as two pairs.
            vTypeStrings.add(vtype.getValue().name());
            vTypeStrings.add(vtype.getType().name());
        }

        sbuild.append(vTypeStrings.stream().collect(Collectors.joining(writer.getStringArraySeparator())));
    }

}
