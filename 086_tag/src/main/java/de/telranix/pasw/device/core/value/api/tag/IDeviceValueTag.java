/*
 * Tag that carries a plain string name, which callers read through getName.
 */
package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.value.core.api.tag.ITag;

public interface IDeviceValueTag extends ITag {
	
	String getName();
	
}
