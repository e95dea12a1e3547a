/*
 * Builds the min/max time list for the UMG 96-PA with an RCM module. The base builder's
 * fillValueList produces a TimeMapsHelper for the given release; the RCM supplier then adds its
 * address ranges and value types to that same helper, which is returned.
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;

import java.util.Set;

/**
 * Hinzufügen der Maps / Werttypen für die Messmodule RCM-I, RCM-V und RCM-T
 */
public class MinMaxTimeListBuilderUMG96PAWithModuleRCM extends MinMaxTimeListBuilder {

    public MinMaxTimeListBuilderUMG96PAWithModuleRCM(final Set<IAdditionalTimeStampSupplier> timeStampSuppliers) {
        super(timeStampSuppliers);
    }

    @Override
    public TimeMapsHelper fillValueList(final float fwRelease) {
        final TimeMapsHelper timeMaps = super.fillValueList(fwRelease);

        // A fresh RCM supplier is created on each call and applied after the base fill, so its
        // entries are added on top of what the base builder produced.
        final TimeStampSupplierModuleRCM timeStampSupplierModuleRCM = new TimeStampSupplierModuleRCM();
        timeStampSupplierModuleRCM.addAddressRanges(timeMaps, fwRelease);
        timeStampSupplierModuleRCM.addValueTypes(timeMaps, fwRelease);
        
        return timeMaps;
    }

}
