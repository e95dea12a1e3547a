/*
 * Wraps a caption string as an ICaptionItem whose display text is that caption unchanged.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

/**
 * Caption item showing a plain caption.
 */
public class CaptionItemValue implements ICaptionItem {
	
	/**
	 * Constructs a CaptionItemValue.
	 * 
	 */
	public CaptionItemValue(String caption) {
		// The caption is stored as given; null is not checked and is returned as is.
		m_Caption = caption;
	}

	private final String m_Caption;
	
	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.ICaptionItem#getDisplayString()
	 */
	@Override
	public String getDisplayString() {
		return m_Caption;
	}
}
