package de.telranix.pasw.device.core.value.api.tag;

public interface ISourceTagFactory {
	
	/**
	 * Takes any string; createOnline and createHistorical pin the source to ONLINE or HISTORICAL.
	 */
	ISourceTag getInstance(String source);
	
	/**
	 * @return a SourceTag with {@link ISourceTag#ONLINE} as source specification.
	 */
	ISourceTag createOnline();
	
	/**
	 * @return a SourceTag with {@link ISourceTag#HISTORICAL} as source specification.
	 */
	ISourceTag createHistorical();
	
}
