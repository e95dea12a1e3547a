/*
 * Turns a group of values into one MeasurementValueDescription. The first value loses its source
 * and time base tags and is then mapped to a legacy value type for the value id, to a type id, and
 * to a user-defined flag; the two ids together give the entity id. Display names are formatted
 * only for the fields the query selects, using formatter services found through the default
 * Lookup.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;

import org.openide.util.Lookup;

public class MeasurementValueDescriptionBuilder {

    /**
     * Only iValues.get(0) is read, so an empty list throws IndexOutOfBoundsException and any
     * further entries are ignored.
     */
    public MeasurementValueDescription buildFromIValues(List<IValue> iValues, DataFetchingFieldSelectionSet selectionSet) {
        // Lookup returns null when no implementation is registered, and that null would fail at
        // the first formatter call below.
        var formatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        var bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        var typeLong = formatterFactory.forType(Style.Long);
        var typeShort = formatterFactory.forType(Style.Short);
        var typeAbbr = formatterFactory.forType(Style.Abbreviation);
        
        var valueLong = formatterFactory.forValue(Style.Long);
        var valueShort = formatterFactory.forValue(Style.Short);
        var valueAbbr = formatterFactory.forValue(Style.Abbreviation);
        
        // Removing these tags makes the ids and names depend only on the measured quantity, so
        // values that differ only in source or time base give the same description.
        var iValWithoutSourceAndTimebaseTag = ValueBuilder.of(iValues.get(0))
                .remove(ISourceTag.class)
                .remove(ITimeBaseTag.class)
                .build();
                

        // Optional.get throws NoSuchElementException when the bridge finds no legacy value type
        // for the stripped value.
        ValueType valueType=bridge.getValueType(iValWithoutSourceAndTimebaseTag).get();
        var valueId=valueType.getValue().name();
        
        var typeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iValWithoutSourceAndTimebaseTag);
        var isUserDefined=MeasurementValueTypePredicate.IS_USER_DEFINED.test(iValWithoutSourceAndTimebaseTag);
        
        var entity = new MeasurementValueDescription();
        entity.id = MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId,typeId);
        entity.valueId = valueId;
        entity.typeId = typeId;
        // For user-defined values the type name fields use the value formatters instead of the
        // type formatters. A field the query does not select gets an empty string, which still
        // meets its non-null declaration.
        entity.displayNameTypeAbbr = selectionSet.contains("displayNameTypeAbbr") ? (isUserDefined ? valueAbbr.format(iValWithoutSourceAndTimebaseTag)
                : typeAbbr.format(iValWithoutSourceAndTimebaseTag)):"";
        entity.displayNameTypeLong =  selectionSet.contains("displayNameTypeLong") ? (isUserDefined ?  valueLong.format(iValWithoutSourceAndTimebaseTag)
                : typeLong.format(iValWithoutSourceAndTimebaseTag)):"";
        entity.displayNameTypeShort =  selectionSet.contains("displayNameTypeShort") ? (isUserDefined ? valueShort.format(iValWithoutSourceAndTimebaseTag)
                : typeShort.format(iValWithoutSourceAndTimebaseTag)):"";
        entity.displayNameValueAbbr =  selectionSet.contains("displayNameValueAbbr") ? valueAbbr.format(iValWithoutSourceAndTimebaseTag):"";
        entity.displayNameValueLong =  selectionSet.contains("displayNameValueLong") ? valueLong.format(iValWithoutSourceAndTimebaseTag):"";
        entity.displayNameValueShort =  selectionSet.contains("displayNameValueShort") ? valueShort.format(iValWithoutSourceAndTimebaseTag):"";
        return entity;
    }

}
