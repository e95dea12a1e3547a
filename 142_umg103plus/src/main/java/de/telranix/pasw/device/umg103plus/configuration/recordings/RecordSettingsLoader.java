/*
 * Reads stored recording definitions back into the slots of an IRecordingConfiguration. Each key,
 * counted from "0", holds a string array of timebase, recording type, recorded values and value
 * types. The loader parses these into a work copy of the slot's recording, validates it and hands
 * it to the injected IElementSetter, which decides whether it becomes the value, the default or
 * the initial value. Slots that got no entry are then set to null through the same setter,
 * matching the layout RecordSettingsSaver writes.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.umg103plus.configuration.loader.IElementSetter;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stellt Methoden zum laden der Aufzeichnungseinstellungen aus einem
 * ConfigReader zur Verfügung
 * 
 */
public class RecordSettingsLoader {

    /**
     * mit diesem Setter wird im loadConfig() das element
     * gesetzt
     */
    private final IElementSetter m_ElementSetterForConfig;

    /**
     * erzeugt den Loader
     *
     * @param elementSetterForConfig
     */
    public RecordSettingsLoader(IElementSetter elementSetterForConfig) {
        // The setter is fixed at construction and loadConfig uses it both for filled slots and for
        // the slots it clears.
        m_ElementSetterForConfig = elementSetterForConfig;
    }

    /**
     * lädt Parameter aus reader
     *
     * @param recConf
     * @param reader reader
     * @param saveID SaveID-String
     */
    public void loadConfig(IRecordingConfiguration recConf, IConfigReader reader, String saveID) {
        // recNr is both the stored key and the target slot. It advances only after an entry was
        // applied, so entries fill slots 0, 1, 2 ... without gaps.
        int recNr = 0;

        // The loop makes getAvailableRecordingCount passes however many entries exist; once key
        // recNr has no usable entry, later passes read that same key again and change nothing.
        for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
            // A null result counts as no entry for this key.
            String[] stringvalue = reader.loadStringArray(saveID, Integer.toString(recNr), null);

            // With fewer than four fields the entry is skipped and recNr stays; fields beyond
            // index 3 are ignored.
            if (stringvalue != null && stringvalue.length >= 4) {
                // Fields go into a copy, so the slot's element changes only through the setter
                // call below.
                IRecording recording = createWorkCopyRecording(recConf, recConf.getRecording(recNr));

                //Timebase laden
                int timebase = Integer.parseInt(stringvalue[0]);
                // Parsed fields become initial values of the copy's elements; a non-numeric
                // timebase makes Integer.parseInt throw NumberFormatException, which is not caught
                // here.
                recording.getTimebase().setInitialValue(timebase);

                //RecordingType laden
                RecordingType rectype = RecordingType.valueOf(stringvalue[1]);
                // The name must match a constant exactly, as written by name() in the saver;
                // otherwise valueOf throws IllegalArgumentException.
                recording.getType().setInitialValue(rectype);

                //RecordedValues laden
                Set<RecordedValues> recedValues = parseRecordedValues(reader, stringvalue[2]);
                recording.getRecordedValues().setInitialValue(recedValues);

                //Lade ValueTypes
                IUniqueOrderedCollection<ValueType> vtypes = RecordSettingsLoader.parseValueTypes(reader, stringvalue[3]);
                recording.getValueTypes().setInitialValue(vtypes);

                // validate records failures on the copy's elements; its boolean result is not
                // checked, so the copy is applied whether or not it passed.
                recording.validate();
                // Example: with keys "0" and "1" stored and three slots, slots 0 and 1 are filled
                // here and the loop below clears slot 2.
                m_ElementSetterForConfig.setValue(recConf.getRecording(recNr), recording);

                recNr++;
            }
        }

        //überflüssige löschen
        for (; recNr < recConf.getAvailableRecordingCount(); recNr++) {
            m_ElementSetterForConfig.setValue(recConf.getRecording(recNr), null);
        }
    }

    /**
     * Returns the value of a clone of the slot element, or a new recording from recConf when that
     * value is null; on CloneNotSupportedException the error is logged and null is returned.
     */
    private static IRecording createWorkCopyRecording(IRecordingConfiguration recConf, Element<IRecording> recEle) {
        IRecording recording = null;

        try {
            Element<IRecording> recordingele = recEle.clone();
            recording = recordingele.getValue();

            if (recording == null) {
                recording = recConf.createNewRecording();
            }
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(RecordSettingsLoader.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
        return recording;
    }

    /**
     * Null or blank text gives an empty collection.
     */
    private static IUniqueOrderedCollection<ValueType> parseValueTypes(IConfigReader confreader, String vtypestring) {
        UniqueOrderedCollection collection = new UniqueOrderedCollection();

        if (vtypestring != null && !vtypestring.trim().isEmpty()) {
            // String.split treats the separator as a regular expression.
            String[] vtypestrings = vtypestring.split(confreader.getStringArraySeparator());

            //jeweils Paare aus Value und Type
            for (int j = 0; j < (vtypestrings.length / 2); j++) {
                // Tokens are read in pairs, value name then type name, without trimming; with an
                // odd count the integer division drops the last token, e.g. five tokens give two
                // pairs.
                Values value = Values.valueOf(vtypestrings[2 * j]);
                Types type = Types.valueOf(vtypestrings[(2 * j) + 1]);
                ValueType vtype = ValueType.valueOf(value, type);

                collection.add(vtype);
            }
        }

        return collection;
    }

    /**
     * Each name is trimmed before the enum lookup. Unlike parseValueTypes, null text is not
     * special-cased; empty names, as from an empty string, are skipped.
     */
    private static Set<RecordedValues> parseRecordedValues(IConfigReader confreader, String recvalstring) {
        Set<RecordedValues> recedValues = EnumSet.noneOf(RecordedValues.class);
        String[] recvalues = recvalstring.split(confreader.getStringArraySeparator());

        for (String recvalue : recvalues) {
            if (!recvalue.trim().isEmpty()) {
                recedValues.add(RecordedValues.valueOf(recvalue.trim()));
            }
        }
        return recedValues;
    }

}
