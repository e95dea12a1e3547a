/*
 * Keeps the list of record values that do not depend on a record or channel. The list is an
 * Element whose value is an unmodifiable list of per-value Elements. Each change works on a list
 * obtained from RecordConfigItemListTools.copyValueList and then stores a new unmodifiable list
 * through setValue. commit() commits every list entry before the item itself, and assign() copies
 * another item's list the same way. Saving and loading go through the record-item file saver and
 * loader, both keyed by getSaveID().
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver.RecordItemListFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver.RecordItemListFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.items.RecordValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools.RecordConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools.RecordConfigItemTools;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Configurations bundle for values independent of a record/channel.
 *
 */
public class RecordConfiguration  extends AbstractConfigurationItem implements 
    IRecordIndependentValuesConfig
{
    
    private static final String PROPERTY_VALUETYPES_AVGVALUES = "REC.VALUETYPES.AVGVALUES";
    
    /**
     * Outer element holding the list; each entry is an element of its own, with its own commit
     * state.
     */
    private final Element<List<Element<IRecordValue>>> m_RecordValues;
    private final IDevice m_Device;
    
// ##################################################################################################
    
    public RecordConfiguration(IDevice device) {
        m_Device = device;
        m_RecordValues = new Element<>(PROPERTY_VALUETYPES_AVGVALUES);
        // The default empty list is applied at once, so getValue() starts out as an empty list
        // rather than null.
        m_RecordValues.setDefaultValue(Collections.emptyList());
        m_RecordValues.initWithDefault();
        putElement(m_RecordValues);
    }

// ##################################################################################################
    
    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }
// ##################################################################################################
    
    /**
     * Make sure, that all list elements are committed.
     */
    @Override
    public void commit() {

        // The entries are committed first and then the containing item through super.commit(). A
        // null list value is handled as an empty list.
        List<Element<IRecordValue>> recValues = Optional.ofNullable(getRecordValueList()).
                                                        map(Element::getValue).
                                                        orElseGet(Collections::emptyList);
        recValues.stream().
            forEach( listEle -> listEle.commit() );

        super.commit();
    }
    
// ##################################################################################################
    
    @Override
    public void assign(IConfigurationItem otherItem) {
        // The base class assigns its own state first. The value list is replaced only when the
        // other item is a record-values config. A null list element on that item gives an empty
        // list here.
        super.assign(otherItem);
        if( otherItem instanceof IRecordIndependentValuesConfig ) {
            Element<List<Element<IRecordValue>>> otherValueListEle;
            otherValueListEle = ((IRecordIndependentValuesConfig)otherItem).getRecordValueList();
         
            List<Element<IRecordValue>> recValueList;
            if( otherValueListEle != null ) {
                // Wrapped as unmodifiable, like every list this class stores, so changes must go
                // through the methods that replace the list.
                List<Element<IRecordValue>> recValues = RecordConfigItemListTools.copyValueList(otherValueListEle.getValue());
                recValueList = Collections.unmodifiableList(recValues);
            }
            else {
                recValueList = Collections.emptyList();
            }
            
            getRecordValueList().setValue(recValueList);
        }
    }
    
// ##################################################################################################
    @Override
    public Element<List<Element<IRecordValue>>> getRecordValueList() {
        return m_RecordValues;
    }
    
// ##################################################################################################
    
    @Override
    public boolean validate() {
        return validate(this);
    }

    /**
     * Performs only the type check and throws IllegalArgumentException for other types; any
     * matching item validates as true.
     */
    public boolean validate(IConfigurationItem confItem) {
        if( !( confItem instanceof IRecordIndependentValuesConfig) ) {
            throw new IllegalArgumentException("Must be of Type 'IRecordingConfigIndependentValues'");
        }
        return true;
    }
// ##################################################################################################
    
    /**
     * Adds a record value for the given value type, if not already in the list.
     * @param valueType 
     */
    public void addRecordValue(IValue valueType)
    {
        IRecordValue newItem = new RecordValue(valueType);
        // searchList decides what counts as an existing entry. Only a null result leads to an
        // append, so repeated calls for the same type add it at most once.
        Element<IRecordValue> oldValue = RecordConfigItemListTools.searchList(newItem,
                                                    getRecordValueList().getValue());
        
        if (oldValue == null) {
            addValueTypeIntern(newItem);
        }
    }
// ##################################################################################################
    
    /**
     * Appends a new element for the record item to a copy of the list.
     * @param newRecordItem 
     */
    private void addValueTypeIntern(IRecordValue newRecordItem)
    {
        List<Element<IRecordValue>> oldRecValues = getRecordValueList().getValue();
        List<Element<IRecordValue>> newEleList = RecordConfigItemListTools.copyValueList(oldRecValues);
        
        // The element comes from RecordConfigItemTools and then receives the item as its value.
        Element<IRecordValue> newValueEle = RecordConfigItemTools.createRecordValueEle( newRecordItem);
        newValueEle.setValue(newRecordItem);
        
        newEleList.add( newValueEle);
        getRecordValueList().setValue(Collections.unmodifiableList(newEleList));
    }
    
// ##################################################################################################
    /**
     * Replace a RecordValue
     * @param index 
     * @param newValue 
     */
    public void replaceValue(int index, IRecordValue newValue) {
        
        List<Element<IRecordValue>> oldValueList = getRecordValueList().getValue();
        List<Element<IRecordValue>> newValueList = RecordConfigItemListTools.copyValueList(oldValueList);
        // An index outside the copied list throws IndexOutOfBoundsException from get, and the
        // stored list stays unchanged.
        newValueList.get(index).setValue(newValue);
        getRecordValueList().setValue(Collections.unmodifiableList(newValueList));
    }
    
// ##################################################################################################
    /**
     * Remove RecordValues.
     * @param indexList 
     */
    public void removeValues(List<Integer> indexList) {
        
        List<Element<IRecordValue>> recValues = getRecordValueList().getValue();
        List<Element<IRecordValue>> newEleList = RecordConfigItemListTools.copyValueList(recValues);
        
        // The caller's index list is copied before sorting, so the argument is left untouched.
        List<Integer> remIndexList = new ArrayList<>(indexList);
        remIndexList.sort(Integer::compare);
        
        // Remove elements from the End to Start
        for (int i = remIndexList.size() - 1; i >= 0; --i) 
        {
            // Removing from the highest index down keeps lower indices valid. For example, with
            // [1, 3] on five entries, index 3 is removed first and then index 1. Removing 1 first
            // would shift the old entry 4 down to position 3. Indices at or past the list size are
            // skipped. A repeated index removes another entry each time, because the list has
            // shrunk.
            int remIndex = remIndexList.get(i);
            if (remIndex < newEleList.size()) {
                newEleList.remove(remIndex);
            }
        }
        getRecordValueList().setValue(Collections.unmodifiableList(newEleList));
    }
    
// ##################################################################################################
    /**
     * Get available Values and their types.
     * @return Map of Value(key) and list of Types(value)
     */
    public Map <Values, Set<Types>> getAvailValueTypes() {
        
        // EnumMap keyed by Values, mapping each value reported by the device's values service to
        // its set of types.
        Map <Values, Set<Types>> result = new EnumMap<>(Values.class);
        
        IValuesService valService = m_Device.getService(IValuesService.class);
        try {
            valService.getValues().stream().forEach(value -> {
                Set<Types> types = result.put( value, valService.getTypes(value));
            });
        }
        finally {
            // The service is closed in finally, so it is released even when getValues or getTypes
            // throws.
            valService.closeService();
        }

        return result;
    }

// ##################################################################################################
    public String getSaveID() {
        // The same key is used for saving and loading, so both find the same section.
        return "RECORDING";
    }
    
// ##################################################################################################
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        saveValueList(writer);
    }

    private void saveValueList(IConfigWriter writer) {
        // The saver is given this item and the writer and saves the value list under the save ID.
        RecordItemListFileSaver fileSaver = new RecordItemListFileSaver(this, writer);
        fileSaver.saveValueList(getSaveID());
    }
    
// ##################################################################################################
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadValueList(reader);
    }

    private void loadValueList(IConfigReader reader) {
        // The loader is given this item and the reader and fills the list from the section with
        // the save ID.
        RecordItemListFileLoader fileLoader = new RecordItemListFileLoader(this, reader);
        fileLoader.loadValueList(getSaveID());
    }

}
