/*
 * Maps the four ports of the first measurement group to Input01 through Input04. It also owns the
 * set of voltage and frequency values that the mapper leaves alone. That set is a public static
 * field, filled once in a static initializer and returned by reference from this class and the
 * other measurement-group mapping services, so a change to it affects all of them.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TypeMappingServiceMG1 extends BaseService implements ITypeMappingService {


    /**
     * A mutable HashSet, so overlaps between the explicit list and the four voltage harmonic
     * groups from Values collapse into single entries.
     */
    public final static Set<Values> IGNORE_VALUES_FOR_MAPPER = new HashSet<>();
    static{
        // voltage and frequency values are not mapped to another device
        IGNORE_VALUES_FOR_MAPPER.addAll(Arrays.asList(
        Values.U_Effective,
            Values.PositivePhaseSeq,
            Values.NegativePhaseSeq,
            Values.ZeroPhaseSeq,
            Values.Unbalance,
            Values.U_NeutralPointDisplacement,
            Values.TotalHarmonicDisturbation_U,
            Values.Harmonics_U,
            Values.Harmonics_U_rel,
            Values.interHarmonics_U,
            Values.interHarmonics_U_rel,
            Values.FlickerST,
            Values.FlickerLT,
            Values.FlickerPf5,
            Values.Frequency,
            Values.BinInp_Frequency,
            Values.FrequencyNorm,
            Values.FrequencyMeasIntvl,
            Values.FrequencyIntvl200msec));
        // The four Values group helpers add their members on top of the explicit list.
        IGNORE_VALUES_FOR_MAPPER.addAll(Values.getVoltageHarmonics());
        IGNORE_VALUES_FOR_MAPPER.addAll(Values.getVoltageHarmonicsRel());
        IGNORE_VALUES_FOR_MAPPER.addAll(Values.getVoltageInterharmonics());
        IGNORE_VALUES_FOR_MAPPER.addAll(Values.getVoltageInterharmonicsRel());
    }

    public TypeMappingServiceMG1(IDevice device) {
        super(device);
    }

    /**
     * A port without an entry yields Optional.empty through Optional.ofNullable, because
     * ImmutableMap.get returns null for a missing key.
     */
    private static final Map<Port, Types> MAP = ImmutableMap.of(
            Port.P1, Types.Input01,
            Port.P2, Types.Input02,
            Port.P3, Types.Input03,
            Port.P4, Types.Input04);

    @Override
    public Optional<Types> getAvailableDeviceType(Port port) {
        return Optional.ofNullable(MAP.get(port));
    }

    @Override
    public Optional<Set<Values>>ignoreValuesForMapper(){
        // Wraps the shared set itself, not a copy.
        return Optional.of(IGNORE_VALUES_FOR_MAPPER);
    }


    @Override
    public boolean openService() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void closeService() {
        // Nothing to do
    }
}
