package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;

import org.immutables.value.Value;

/**
 * additional header data object for {@link HeaderVersion#VERSION_2}
 *
 */
@Value.Immutable
@TelranixStyle
public interface ISequenceHeaderAdditionVersion2
{
    /**
     * get the scale factors which are stored in the event block
     * 
     * @return stored scale factors
     */
    List<Float> scaleFactors();

    /**
     * get the flash address
     * 
     * @return flash address
     */
    int flashAddr();

    /**
     * defines three wire
     * 
     * @return {@code true} if it is three wire
     */
    boolean isThreewire();

    /**
     * defines module state
     * 
     * @return {@code true} if Module is included
     */
    boolean hasModule();
}
