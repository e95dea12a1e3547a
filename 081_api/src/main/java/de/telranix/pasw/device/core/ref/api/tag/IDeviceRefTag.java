/*
 * A tag, extending the general ITag contract, that carries one device reference.
 */
package de.telranix.pasw.device.core.ref.api.tag;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;
import de.telranix.pasw.value.core.api.tag.ITag;

public interface IDeviceRefTag extends ITag{
    
    IDeviceRef getDeviceRef();
    
}
