/*
 * Device service giving primary and secondary values for current and voltage inputs keyed by
 * IType, plus the set of input types of each kind; every query may throw
 * NoConfigurationFoundException when no configuration exists, or IOException.
 */
package de.telranix.pasw.device.core.service.api.services;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Set;

import org.immutables.value.Value;

public interface ITransformerService extends IService {

    IValueTypeDouble getCurrentPrimary(final IType currentType) throws NoConfigurationFoundException, IOException;

    IValueTypeDouble getCurrentSecondary(final IType currentType) throws NoConfigurationFoundException, IOException;

    Set<IType> getCurrentInputs() throws NoConfigurationFoundException, IOException;

    IValueTypeDouble getVoltagePrimary(final IType voltageType) throws NoConfigurationFoundException, IOException;

    IValueTypeDouble getVoltageSecondary(final IType voltageType) throws NoConfigurationFoundException, IOException;

    Set<IType> getVoltageInputs() throws NoConfigurationFoundException, IOException;

    /**
     * Immutables generates an immutable implementation from this interface, and JsonSerialize
     * marks it for Jackson serialization, so a result pairs a ValueType with its number.
     */
    @Value.Immutable
    @JsonSerialize
    @TelranixStyle
    public interface IValueTypeDouble {
        public ValueType getValueType();
        public Double getValue();
    }

}
