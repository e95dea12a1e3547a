package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

/**
 * Caption item for a harmonic, formatted with the harmonic number.
 */
public class CaptionItemValueDFT implements ICaptionItem {
	
	/**
	 * Constructs a CaptionItemValueDFT.
	 * 
	 * @param caption
	 * @param fallbackRes
	 * @param harmonicsNr
	 */
	public CaptionItemValueDFT(String caption, String fallbackRes, int harmonicsNr) {
		m_Caption = caption;
		m_FallBackRes = fallbackRes;
		m_HarmonicsNr = harmonicsNr;
	}

	private final String m_Caption;
	private final String m_FallBackRes;
	private final int m_HarmonicsNr;


	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.ICaptionItem#getDisplayString()
	 */
	@Override
	public String getDisplayString() {
		String result;
		try {
			// The caption is the format string. For example, "Harmonic %d" with 3 gives "Harmonic
			// 3", and a caption without a placeholder comes back unchanged. A bad format or a null
			// caption falls back. If the fallback also fails, its exception propagates.
			result = String.format(m_Caption, m_HarmonicsNr);
		} catch (Exception exc) {
			// caption is not a usable format string, use the fallback format
			result = String.format(m_FallBackRes, m_HarmonicsNr);
		}
		return result;
	}
}
