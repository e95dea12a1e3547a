package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

/**
 * Caption item showing a caption followed by a comparator name.
 */
public class CaptionItemComparator implements ICaptionItem {
	
	/**
	 * Constructs a CaptionItemComparator.
	 * 
	 * @param caption
	 * @param compName
	 */
	public CaptionItemComparator(String caption, String compName) {
		m_Caption = caption;
		m_CompName = compName;
	}

	private final String m_Caption;
	private final String m_CompName;

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.ICaptionItem#getDisplayString()
	 */
	@Override
	public String getDisplayString() {
		// %s renders null as the text "null", so a missing part shows up in the caption rather
		// than throwing. For example, "Comparator" and "A1" give "Comparator A1".
		return String.format("%s %s", m_Caption, m_CompName);    //$NON-NLS-1$
	}

}
