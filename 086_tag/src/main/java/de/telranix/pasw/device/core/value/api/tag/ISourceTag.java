package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.value.core.api.tag.ITag;

public interface ISourceTag extends ITag {
	
	/**
	 * The only source strings getSource is documented to return.
	 */
	String ONLINE = "online";
	String HISTORICAL = "historical";
	
	/**
	 * The tag name is specified as 'online' or 'historical'.
	 * 
	 * @return The tag name {@link #ONLINE} or {@link #HISTORICAL}.
	 */
	String getSource();
	
}
