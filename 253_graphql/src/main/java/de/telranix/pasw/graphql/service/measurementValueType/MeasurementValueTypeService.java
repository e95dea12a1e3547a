package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.metadata.impl.entity.deviceList.PersistedDeviceList;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.Pair;

public class MeasurementValueTypeService {
  
    /**
     * Creates the exception but does not throw it; throwing is left to the caller. The bundle name
     * is the PersistedDeviceList class name and the key is the id.
     */
    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException(
                "The MeasurementValueType '" + id + "' does not exist.",
                PersistedDeviceList.class.getName(),
                id
        );
    }
    
    /**
     * Throws IllegalArgumentException on an unparseable id. Returns empty for a module id, an
     * unknown value or type name, and also when the import yields null.
     */
    public Optional<IValue> getById(final String id) {
        // Parse the id into valueId and typeId.
        final Pair<String, String> ids = MeasurementValueTypeIdHelper.parseIdToValueIdAndTypeId(id)
                .orElseThrow(() -> new IllegalArgumentException(id + " is not a valid valueTypeId."));
        
        final String valueId = ids.first();
        final String typeId = ids.second();
        
        // Check if typeId is a typeId or a moduleId.
        final boolean isNormalType = Character.isUpperCase(typeId.charAt(0));
        // A typeId whose first character is not upper case counts as a module id. An empty typeId
        // makes charAt(0) throw.
        if (!isNormalType)
            return Optional.empty();
        
        final Values value;
        final Types type;
        try {
            value = Values.valueOf(valueId);
            type = Types.valueOfFixed(typeId);
        } catch (IllegalArgumentException e) {
            // An unknown value or type name is an unknown id.
            return Optional.empty();
        }
        
        final ValueType vt = ValueType.valueOf(value, type);
        
        return Optional.ofNullable(MeasurementValueTypeBridge.BRIDGE_VT_IVAL.importByValueType(vt));
    }
    
    public Optional<IValue> getByValueId(final String valueId) {
        // Looked up in the default Lookup on every call. If no service is registered, lookup
        // returns null and the next line throws NullPointerException.
        final IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        return Optional.ofNullable(importValuesToIValue.importByName(valueId));
    }
    
    public Collection<IValue> getAll() {
        // Returns the shared constant itself, not a copy, so callers must not modify it.
        return MeasurementValueTypeCollectionFactory.ALL_VALUES_WITH_DEFAULT_TYPES;
    }
    
    public Collection<IValue> getAllWithoutTypes() {
        return MeasurementValueTypeCollectionFactory.ALL_VALUES;
    }
    
    /**
     * A normal typeId builds the fixed ValueType and tags it with the device of di. Any other
     * typeId is created as a virtual value through the global value factory. A tariff id adds a
     * time period tag on top.
     */
    private Optional<IValue> computeIValue(
            final String valueId, 
            final String typeId, 
            final DeviceInformation di, 
            final Optional<String> tariffId
    ){
        IValueBuilder builder;
        
        // Check if typeId is a typeId or a moduleId.
        final boolean isNormalType = Character.isUpperCase(typeId.charAt(0));
        
        if (isNormalType) {
            final ValueType vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
            final IDeviceTagFactory dtf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            builder = ValueBuilder
                    .of(MeasurementValueTypeBridge.BRIDGE_VT_IVAL.importByValueType(vt))
                    .tagged(dtf.getInstance(di.getDevice()));
        }
        else {
            // Virtual value.
            final IGlobalValueFactory globalValFac = 
                    Lookup.getDefault().lookup(IGlobalValueFactory.class);   
            builder = ValueBuilder.of(globalValFac.create(di.getDevice(), typeId));
        }
        
        // The tariff tag is added after the device or virtual base, so it applies to either path.
        if (tariffId.isPresent()) {
            final ITimePeriodTagFactory timePeriodTagFactory = 
                    Lookup.getDefault().lookup(ITimePeriodTagFactory.class);
            builder = builder.tagged(timePeriodTagFactory.of(tariffId.get()));
        }

        // Build. This will verify our value prior to returning. If an exception
        // occurred in the predecessor calls, something was wrong.
        final IValue ival = builder.build();
        
        // Check if the ValueId of is a valid valueId of the ValueType enum.
        // (But everything inside the IValue will be dropped in the conversion
        //  to ValueType. We also don't want to delete the value here.)
        return MeasurementValueTypeBridge.toValueType(ival).isPresent() ?
                Optional.of(ival) 
                : Optional.empty();
    }
    
    /**
     * Public entry point without a tariff. The tariff variant is private.
     */
    public Optional<IValue> computeIValue(
            final String valueId, 
            final String typeId, 
            final DeviceInformation di
    ){
        return computeIValue(valueId, typeId, di, Optional.empty());
    }
}
