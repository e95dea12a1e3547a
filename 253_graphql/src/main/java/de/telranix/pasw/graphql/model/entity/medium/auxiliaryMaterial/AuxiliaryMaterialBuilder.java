/*
 * Turns a raw IValue into an AuxiliaryMaterial entity. It finds a name formatter through the
 * default Lookup and converts the value to its Values form. It then copies the id, unit, cleanly
 * formatted display name, short name and group name into a new entity.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.openide.util.Lookup;

public abstract class AuxiliaryMaterialBuilder {
    public static AuxiliaryMaterial buildFromIValue(final IValue ival) {
        final Lookup lookup = Lookup.getDefault();
        final IValueNameFormatterFactory formatterFactory = lookup.lookup(IValueNameFormatterFactory.class);
        final Values value = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();
        final String displayName = formatterFactory.forValue(Style.Clean).format(ival);
        final AuxiliaryMaterial entity = new AuxiliaryMaterial();
        entity.id = value.name();
        entity.unit = value.getUnit();
        entity.displayName = displayName;
        // The name keeps only the text before the first underscore, so an id "Water_2" yields the
        // name "Water". An id with no underscore is kept whole.
        entity.name = value.name().split("_")[0];
        entity.groupName = MediumService.getMediumGroupName(value.name())
                .orElseThrow(() -> new IllegalStateException("No groupName found for medium " + value.name()));
        return entity;
    }
}
