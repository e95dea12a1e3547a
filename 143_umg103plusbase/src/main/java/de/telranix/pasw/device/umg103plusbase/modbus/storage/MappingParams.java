package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Parameters for mapping of S0inputs.
 *
 */
public class MappingParams {

    private final MappedValueParams m_MappingParams;

    /**
     * @param mappingParams the mapping parameters that are applied by the temp storage
     */
    public MappingParams(MappedValueParams mappingParams) {
        m_MappingParams = mappingParams;
    }

    public ValueType getVTypeMapped() {
        return m_MappingParams.getVTypeMapped();
    }

    /**
     * Null passes through unchanged. Otherwise the value is multiplied by the scaling. Example:
     * 2.5 with scaling 4 gives 10.0.
     */
    public Float calcMappedValue(Float value) {
        return (value == null) ? null : value * m_MappingParams.getScaling();
    }

}
