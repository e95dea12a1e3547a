package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * representation of the header for a read sequence
 *
 */
@Value.Immutable
@TelranixStyle
public interface ISequenceHeader
{
    /**
     * a header is readable by different methods and version. see
     * {@link de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceHeaderProcessor.HeaderVersion#getVersionNumber()}
     * 
     * @return version of the current header (implementation)
     */
    int version();

    /**
     * time of the trigger point in nanoseconds
     * 
     * @return time of trigger point
     */
    long triggerTimeInNanoSec();

    /**
     * Samples per second
     * 
     * @return sample rate
     */
    double sampleRate();

    /**
     * samples before the trigger point
     * 
     * @return amount of samples
     */
    int precount();

    /**
     * samples after the trigger point
     * 
     * @return amount of samples
     */
    int postcount();

    /**
     * special data per scale
     * 
     * @return data
     */
    List<Float> scaleFactors();

    /**
     * shows next data position for next event
     * 
     * @return flash address
     */
    int flashAddr();

    /**
     * additional data block for version {@link HeaderVersion#VERSION_2}
     * 
     * @return possible addition data
     */
    Optional<ISequenceHeaderAdditionVersion2> additionalInfoForVersion2();
}
