/*
 * Persists, for each result channel, the set of selected sum sources as one string: the sources'
 * ID strings joined by the writer's array separator. Loading splits that string with the reader's
 * separator and maps each piece back to a source by scanning getSelectableSources for that
 * channel, so the stored form depends only on ID strings. Channels whose selection element is null
 * are skipped on both paths, and a channel whose element holds a null value is skipped on save.
 */
package de.telranix.pasw.device.configuration.impl;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ISumChannelConfig;
import de.telranix.pasw.device.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.messages.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSumChannelConfig extends AbstractConfigurationItem implements ISumChannelConfig {

    @Override
    public String getDisplayName() {
        return Bundle.ChannelSettings_Title();
    }

    private String getSaveID() {
        return "Device_SumChannelConfig";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getResultChannels()) {
            Element<Set<ISumSourceType>> sumTypesEle = getSelectedSources(type);
            if (sumTypesEle != null) {
                loadSelectedTypes(sumTypesEle, type, reader);
            }
        }
    }

    /**
     * Example: with a separator of "," and a stored "A,B,X" where only A and B are selectable for
     * this channel, the element ends up holding {A, B}.
     */
    private void loadSelectedTypes(Element<Set<ISumSourceType>> sumTypesEle,
            Types type, IConfigReader reader) {
        String valuestring = reader.loadString(getSaveID(), sumTypesEle.getName(), null);
        Set<ISumSourceType> inputTypeSet;
        
        // A missing or blank entry yields an immutable empty set, so after loading the element
        // never holds null.
        if (valuestring == null || valuestring.trim().isEmpty()) {
            inputTypeSet = Collections.emptySet();
        } else {
            // String.split treats the separator as a regular expression, so separator characters
            // that are special in regex change how the string is cut.
            String[] values = valuestring.split(reader.getStringArraySeparator());
            inputTypeSet = new HashSet<>(values.length);
            for (int i = 0 ; i < values.length; i++) {
                // An ID that is no longer among the selectable sources resolves to null and is
                // skipped.
                ISumSourceType inputValueType = findInputValueTypeByID(type, values[i]);
                if (inputValueType != null) {
                    inputTypeSet.add(inputValueType);
                }
            }            
        }
        
        sumTypesEle.setValue(inputTypeSet);
    }

    /**
     * Linear search that returns the first selectable source whose ID string equals idString
     * exactly, case included, or null when none matches.
     */
    private ISumSourceType findInputValueTypeByID(Types input, String idString) {
        ISumSourceType result = null;
        for (ISumSourceType inputType : getSelectableSources(input)) {
            if (inputType.getIDString().equals(idString)) {
                result = inputType;
                break;
            }
        }
        return result;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getResultChannels()) {
            Element<Set<ISumSourceType>> sumTypesEle = getSelectedSources(type);
            if (sumTypesEle != null && sumTypesEle.getValue() != null) {
                saveSelectedTypes(sumTypesEle, writer);
            }
        }
    }

    /**
     * An empty set is still written, as an empty string, which loading turns back into an empty
     * set.
     */
    private void saveSelectedTypes(Element<Set<ISumSourceType>> sumTypesEle, IConfigWriter writer) {
        Set<ISumSourceType> sumTypesSet = sumTypesEle.getValue();
        List<String> nameList;
        if (sumTypesSet == null || sumTypesSet.isEmpty()) {
            nameList = Collections.emptyList();
        } else {
            nameList = new ArrayList<>(sumTypesSet.size());
            for (ISumSourceType inputType : sumTypesSet) {
                nameList.add(inputType.getIDString());
            }
        }
        // The IDs appear in the set's iteration order; loading does not depend on that order
        // because it rebuilds a set.
        writer.saveString(getSaveID(), sumTypesEle.getName(),
                Joiner.on(writer.getStringArraySeparator()).join(nameList));
    }

}
