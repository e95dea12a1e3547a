/*
 * Saves and loads which source types feed each sum result channel. For every channel returned by
 * getResultChannels, the selected set of ISumSourceType is written as one string of ID strings
 * joined by the writer's array separator, keyed by the element's name. On load the string is split
 * by the reader's separator, and each ID is looked up among the channel's selectable sources to
 * rebuild the set. A channel whose element is null is skipped in both directions. This round trip
 * only works when writer and reader use the same separator.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSumChannelConfig extends AbstractConfigurationItem implements
        ISumChannelConfig
{

    public BaseSumChannelConfig()
    {
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ChannelSettings_Title();
    }

    @Override
    public String getSaveID()
    {
        return "Device_SumChannelConfig";
    }

    @Override
    public void loadConfig(
            IConfigReader reader,
            List<Message> errList)
    {
        // Each result channel is handled on its own, so an ID stored for one channel is matched
        // only against that channel's selectable sources.
        for (Types type : getResultChannels())
        {
            Element<Set<ISumSourceType>> sumTypesEle = getSelectedSources(type);
            if (sumTypesEle != null)
            {
                loadSelectedTypes(sumTypesEle, type, reader);
            }
        }
    }

    /**
     * Lädt die Eingangsgrößen des übergebenen Summenkanals
     * 
     * @param sumTypesEle
     *            Das Ausgangselement, welches geladen werden soll
     * @param type
     *            Der Kanal
     * @param reader
     */
    private void loadSelectedTypes(
            Element<Set<ISumSourceType>> sumTypesEle,
            Types type,
            IConfigReader reader)
    {
        final Set<ISumSourceType> inputTypeSet;
        // A missing key comes back as null and, like a blank string, leads to an empty set below.
        final String valuestring = reader.loadString(getSaveID(), sumTypesEle.getName(), null);
        if (valuestring != null && !valuestring.trim().isEmpty())
        {
            // String.split reads the separator as a regular expression. For example, with a
            // separator of "," the string "A,B,X" gives three IDs; if X is not selectable for this
            // channel, the set becomes {A, B}.
            final String[] values = valuestring.split(reader.getStringArraySeparator());
            inputTypeSet = new HashSet<>(values.length);
            for (int i = 0; i < values.length; i++)
            {
                // An ID with no match among the selectable sources yields null and is skipped.
                ISumSourceType inputValueType = findInputValueTypeByID(type, values[i]);
                if (inputValueType != null)
                {
                    inputTypeSet.add(inputValueType);
                }
            }
        }
        else
        {
            // The element is still set, to an empty set, so a stale selection from before the load
            // does not remain.
            inputTypeSet = Collections.emptySet();
        }
        sumTypesEle.setValue(inputTypeSet);
    }

    /**
     * Walks the channel's selectable sources in order and returns the first one whose ID string
     * equals idString exactly (case-sensitive), or null if none matches.
     */
    private ISumSourceType findInputValueTypeByID(
            Types input,
            String idString)
    {
        ISumSourceType result = null;
        for (ISumSourceType inputType : getSelectableSources(input))
        {
            if (inputType.getIDString().equals(idString))
            {
                result = inputType;
                break;
            }
        }
        return result;
    }

    @Override
    public void saveConfig(
            IConfigWriter writer)
    {
        for (Types type : getResultChannels())
        {
            Element<Set<ISumSourceType>> sumTypesEle = getSelectedSources(type);
            // Channels whose element or value is null are not written at all, so loading them
            // later gives an empty set.
            if (sumTypesEle != null && sumTypesEle.getValue() != null)
            {
                saveSelectedTypes(sumTypesEle, writer);
            }
        }
    }
    
    private void saveSelectedTypes(
            Element<Set<ISumSourceType>> sumTypesEle,
            IConfigWriter writer)
    {
        Set<ISumSourceType> sumTypesSet = sumTypesEle.getValue();
        final List<String> nameList;
        if (sumTypesSet == null || sumTypesSet.isEmpty())
        {
            // An empty selection is joined to an empty string, which loadSelectedTypes reads back
            // as an empty set.
            nameList = Collections.emptyList();
        }
        else
        {
            // HashSet iteration order is not fixed, so the stored ID order can differ between
            // saves; loading does not depend on that order.
            nameList = new ArrayList<>(sumTypesSet.size());
            for (ISumSourceType inputType : sumTypesSet)
            {
                nameList.add(inputType.getIDString());
            }
        }
        writer.saveString(getSaveID(), sumTypesEle.getName(),
                Joiner.on(writer.getStringArraySeparator()).join(nameList));
    }
}
