/*
 * Selects connector usage tables by firmware release. It keeps three eagerly built instances for
 * releases 3.0, 3.3 and 3.4. Each instance passes the base class an initializer built from the
 * device features that FeatureFWRelCheck reports as registered and satisfied for that release.
 * Decoding a device code tries the inherited mapping first and falls back to a fixed legacy table
 * for digital outputs 2 and 3.
 */
package de.telranix.pasw.device.umg96pql.configuration.peripherals;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.BaseConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.ConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ConnUsageHelper extends BaseConnUsageHelper {

    /**
     * Each instance fixes its feature set once, from the release given here. getInstance only
     * chooses among these three and never builds a new one.
     */
    private static final ConnUsageHelper INSTANCE  = new ConnUsageHelper(3.0f);
    private static final ConnUsageHelper INSTANCE_SUPPORTS_EVENT_RECORD_TRIGGER = new ConnUsageHelper(3.3f);
    private static final ConnUsageHelper INSTANCE_SUPPORTS_EVENT_EXTENDED_COMPARATORS = new ConnUsageHelper(3.4f);
    
    private ConnUsageHelper(Float fwRelease) {
        // the default value for the base class for umg96pql is DIGOUT_NONE
        super(ConnUsageUMG103Plus.DIGOUT_NONE, new ConnUsageHelperInitializerUMG96PQL(getDeviceFeatures(fwRelease)));
    }

    /**
     * Which features are added depends on FeatureFWRelCheck for the given release. When neither
     * condition holds, the result is an empty immutable set, and the initializer then adds
     * nothing.
     */
    private static Set<IDeviceFeatureDefinition> getDeviceFeatures(Float fwRelease) {
        ImmutableSet.Builder<IDeviceFeatureDefinition> result = ImmutableSet.builder();
        // A feature is added only if it is both registered and its firmware condition holds; the
        // registration check comes first.
        if ((FeatureFWRelCheck.getInstance().isFeatureRegistered(FeatureDescriptions.EVENT_DETECT_AND_RECORD))
                && (FeatureFWRelCheck.getInstance().isConditionMetForFeature(FeatureDescriptions.EVENT_DETECT_AND_RECORD, fwRelease))) {
            result.add(FeatureDescriptions.EVENT_DETECT_AND_RECORD);
        }
        if ((FeatureFWRelCheck.getInstance().isFeatureRegistered(FeatureDescriptions.COMPARATORS_EXTENDED))
                && (FeatureFWRelCheck.getInstance().isConditionMetForFeature(FeatureDescriptions.COMPARATORS_EXTENDED, fwRelease))) {
            result.add(FeatureDescriptions.COMPARATORS_EXTENDED);
        }

        return result.build();
    }

    public static IConnUsageHelper getInstance(Float fwRelease) {
        // A null release is treated as the newest and gets every supported feature. For example,
        // 3.35 fails the 3.4 test but passes 3.3, so it gets the record trigger instance. 2.9
        // passes neither test and falls to the 3.0 instance.
        if ((fwRelease == null) || (fwRelease >= 3.4f)) {
            return INSTANCE_SUPPORTS_EVENT_EXTENDED_COMPARATORS;
        }
        if (fwRelease >= 3.3f) {
            return INSTANCE_SUPPORTS_EVENT_RECORD_TRIGGER;
        }
        return INSTANCE;
    }

    @Override
    public Optional<IConnUsageAndEdge> convertCodeToConnUsage(IInOutChannelIndex channelIndex, int code) {
        // The current mapping always wins; the legacy table is consulted only when it yields
        // nothing.
        Optional<IConnUsageAndEdge> connUsage = super.convertCodeToConnUsage(channelIndex, code);
        if (connUsage.isPresent()) {
            return connUsage;
        }

        // ofNullable gives empty for channels that have no legacy table, and map gives empty when
        // the code is missing. For example, digital output 2 with code 0 yields COMPARATORGROUP1,
        // while code 1 yields empty.
        return Optional.ofNullable(LEGACY_CONVERT.get(channelIndex)).map(map -> map.get(code));
    }

    // Legacy mapping of old digital output codes, used when the current mapping knows no usage for a code
    private static final Map<IInOutChannelIndex, Map<Integer, IConnUsageAndEdge>> LEGACY_CONVERT = ImmutableMap.
            <IInOutChannelIndex, Map<Integer, IConnUsageAndEdge>>builder()
            .put(InOutHelper.getIndexDigitalOut2(), Collections.singletonMap(0, ConnUsageAndEdge.builder()
                    .connUsage(ConnUsage.COMPARATORGROUP1).build()))
            .put(InOutHelper.getIndexDigitalOut3(), Collections.singletonMap(0, ConnUsageAndEdge.builder()
                    .connUsage(ConnUsage.COMPARATORGROUP2).build()))
            .build();
}
