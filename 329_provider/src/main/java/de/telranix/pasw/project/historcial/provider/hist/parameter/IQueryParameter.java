/*
 * Declares the attributes of one historical query: device, value, start, end and an optional time
 * base tag. The Immutables style names the generated immutable class without the leading I.
 */
package de.telranix.pasw.project.historcial.provider.hist.parameter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * DTO for queryparameters.
 */
@Value.Style(typeImmutable="*", typeAbstract="I*")
@Value.Immutable
public interface IQueryParameter {

    DeviceInformation getDevice();
    
    IValue getValue();
    
    long getStart();
    
    long getEnd();
    
    Optional<ITimeBaseTag> getTimeBaseTag();
}
