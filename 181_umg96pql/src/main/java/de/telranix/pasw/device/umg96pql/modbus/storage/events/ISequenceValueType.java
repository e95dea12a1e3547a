package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * object which represents a coded RecordingType from event capture system
 *
 */
@Value.Immutable
@TelranixStyle
public interface ISequenceValueType
{

    /**
     * at which index in a data point this value can be found
     * 
     * @return index of value
     */
    int getIndexInDataPoint();

    /**
     * get the current {@link IVTypeWrapper} for this value vType
     * 
     * @return IVTypeWrapper
     */
    IVTypeWrapper getVType();

    /**
     * get the current {@link IVTypeWrapper} for this value vTypeULL
     * 
     * @return IVTypeWrapper
     */
    Optional<IVTypeWrapper> getVTypeULL();
}
