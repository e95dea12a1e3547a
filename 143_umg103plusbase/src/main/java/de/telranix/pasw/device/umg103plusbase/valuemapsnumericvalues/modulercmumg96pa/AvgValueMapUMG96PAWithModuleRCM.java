/*
 * Builds one shared map of average values from three value suppliers and hands it to every caller.
 * The supplier set and the firmware release are static constants. The builder fills the value list
 * once, when the class loads, and getInstance returns that same object for whatever release it is
 * given.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierAvgValuesModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class AvgValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT =
        VersionConstants.getVersionNewFFT();

    /**
     * This field must be declared above INSTANCE. Static fields initialize in textual order, so
     * moving it below would give the builder a null set.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections
        .unmodifiableSet(Sets.newHashSet(
            new ValueSupplierAvgValuesVersion200(),
            new ValueSupplierAvgGriddedMeanValues(),
            new ValueSupplierAvgValuesModuleRCM()));

    private static final AvgValueMapUMG96PAWithModuleRCM INSTANCE =
        new AvgValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

    private AvgValueMapUMG96PAWithModuleRCM(final float fwRelease) {
        super(new AvgValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
    }
    
    /**
     * Returns the single map built for VERSION_NEW_FFT at class load, for any fwReleaseOpt,
     * including an empty one.
     */
    public static AvgValueMapUMG96PAWithModuleRCM getInstance(final Optional<Float> fwReleaseOpt) {
        return AvgValueMapUMG96PAWithModuleRCM.INSTANCE;
    }
}
