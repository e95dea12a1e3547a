package de.telranix.pasw.device.core.service.api.services.polling;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Registers the values and waveforms that are polled, so that the polling time can follow them.
 * Each add needs a matching remove.
 */
public interface IPollingValueTypeService {

    void addValueType(ValueType vType);

    void addValueType(IValue iValue);

    void removeValueType(ValueType vType);

    void removeValueType(IValue iValue);

    void addWaveform(ValueType valueType);

    void addWaveform(IValue iValue);

    void removeWaveform(ValueType valueType);

    void removeWaveform(IValue iValue);
}
