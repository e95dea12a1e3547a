/*
 * Turns a measurement value into an EnergySource. The value is bridged to its legacy Values form,
 * whose name becomes the id and decides both the short name and the display name.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.openide.util.Lookup;

public abstract class EnergySourceBuilder {

    public static EnergySource buildFromIValue(IValue ival) {
        // get() throws when the bridge yields no Values for the given value.
        final Values value = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValues(ival)
                .get();
        String name;
        String displayName;
        if (value.name()
                .equals("ActiveEnergyConsumed")) {
            name = "Electricity";
            displayName = Bundle.Electricity();
        } else if (value.name()
                .equals("ActiveEnergySupplied")) {
            name = "ElectricitySupplied";
            displayName = Bundle.ElectricitySupplied();
        } else {
            // Keeps only the text before the first underscore, so a value named Water_Flow gets
            // the name Water. A name with no underscore is kept whole.
            name = value.name()
                    .split("_")[ 0 ];
            // All other media take their display name from the clean-style value name formatter
            // registered in the default lookup.
            displayName = Lookup.getDefault()
                    .lookup(IValueNameFormatterFactory.class)
                    .forValue(Style.Clean)
                    .format(ival);
        }
        final EnergySource entity = new EnergySource();
        entity.id = value.name();
        entity.unit = value.getUnit();
        entity.displayName = displayName;
        entity.name = name;
        // The group name is required: a value name with no known medium group makes the whole
        // build fail.
        entity.groupName = MediumService.getMediumGroupName(value.name())
                .orElseThrow(() -> new IllegalStateException("No groupName found for medium " + value.name()));
        
        return entity;
    }
}
