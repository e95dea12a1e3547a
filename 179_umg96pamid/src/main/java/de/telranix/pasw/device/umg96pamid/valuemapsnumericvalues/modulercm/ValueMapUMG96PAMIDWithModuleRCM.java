/*
 * Supplies the table of measurement values and their types for the UMG96PAMID device with RCM
 * module, chosen by firmware release. At class load a builder fills one map per firmware range
 * from a shared, fixed set of value suppliers, and the four results are kept as static instances.
 * Callers pass a release to getInstance, which returns the cached instance for the newest feature
 * level that release reaches, and then read the table through getValueMap.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.modulercm;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMeasValuesModuleRCM;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierEnergyMID;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Only the four static instances below are ever created, since both constructors are private, so
 * callers asking for the same feature level share one map.
 */
@SuppressWarnings({"UtilityClassCanBeEnum", "CallToSimpleGetterFromWithinClass", "DuplicatedCode", "SuppressionAnnotation"})
public class ValueMapUMG96PAMIDWithModuleRCM
extends AbstractNumericValueMap<ValueParams> {
    /** Stores the version of the most up to date firmware version currently supported */
    private static final float MAX_KNOWN_VERSION = VersionConstants.getLastVersionNoneSWT();


    /** Predefined container for storage of suppliers, UMG96PAMID uses the UMG96PA base device */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.unmodifiableSet(Sets.newHashSet(
        new ValueSupplierBaseDeviceUMG96PA(),
        new ValueSupplierEnergyMID(MIDType.UMG96PAMID),
        new ValueSupplierMeasValuesVersion200(),
        new ValueSupplierMeasValuesModuleRCM(),
        new ValueSupplierAlarmFlags(MIDType.UMG96PAMID)
    ));

    /** Buffered instance for firmware version 1.12 */
    private static final ValueMapUMG96PAMIDWithModuleRCM INSTANCE_AT_LEAST_1_12 = new ValueMapUMG96PAMIDWithModuleRCM(VersionConstants.getVersionOldFFT());

    /** Buffered instance for firmware version 2.00 */
    private static final ValueMapUMG96PAMIDWithModuleRCM INSTANCE_AT_LEAST_2_00 = new ValueMapUMG96PAMIDWithModuleRCM(VersionConstants.getVersionNewFFT());

    /** Buffered instance for firmware version 2.03 */
    private static final ValueMapUMG96PAMIDWithModuleRCM INSTANCE_AT_LEAST_2_03 = new ValueMapUMG96PAMIDWithModuleRCM(VersionConstants.getVersionRCMDiagnosticAdded());

    /** Buffered instance for firmware version 2.10 */
    private static final ValueMapUMG96PAMIDWithModuleRCM INSTANCE_AT_LEAST_2_10 = new ValueMapUMG96PAMIDWithModuleRCM(2.1F);


    /** Internal representation of value map */
    private final Map<Values, Set<Types>> m_ValueMapInternal;


    // Runs while the static instance fields are initialized, so VALUES_SUPPLIERS must stay
    // declared above them; Java initializes static fields in text order, and a set declared below
    // would still be null here.
    private ValueMapUMG96PAMIDWithModuleRCM(final float fwRelease) {
        this(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(fwRelease));
    }

    // Hands the filled helper to the superclass and also keeps its value map for getValueMap.
    private ValueMapUMG96PAMIDWithModuleRCM(final ValueMapsHelperExt<ValueParams> devValMapHelper) {
        super(devValMapHelper);
        m_ValueMapInternal = devValMapHelper.getValueMap();
    }


    // Getter
    @Deprecated
    public static ValueMapUMG96PAMIDWithModuleRCM getInstance(final Optional<Float> fwReleaseOpt) {
        // An empty Optional means the newest known non-SWT release; a null Optional reference
        // throws NullPointerException.
        return getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION));
    }

    public static ValueMapUMG96PAMIDWithModuleRCM getInstance() {
        // Same as passing MAX_KNOWN_VERSION, so callers without a known release get the map for
        // the newest supported firmware.
        return getInstance(MAX_KNOWN_VERSION);
    }

    public static ValueMapUMG96PAMIDWithModuleRCM getInstance(final float fwRelease) {
        // Checks run from the newest feature to the oldest and the first match wins, so a release
        // that passes several checks gets the latest map; reordering them would let an older check
        // win first.
        if (de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants.hasBatteryAndRTCAlarmFlagsAdded(fwRelease)) {
            return INSTANCE_AT_LEAST_2_10;
        }

        if (de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants.hasRCMDiagnosticAdded(fwRelease)) {
            return INSTANCE_AT_LEAST_2_03;
        }

        if (VersionConstants.hasExtendedFFT(fwRelease)) {
            return INSTANCE_AT_LEAST_2_00;
        }

        // Any release that meets none of the checks, including releases below 1.12, falls back to
        // the oldest map.
        return INSTANCE_AT_LEAST_1_12;
    }


    public Map<Values, Set<Types>> getValueMap() {
        // Wraps the internal map in a read-only view on each call so callers cannot add or remove
        // entries; the Set values inside are not wrapped.
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }
}
