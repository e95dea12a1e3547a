package de.telranix.pasw.device.ui.configuration.digitalinput;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;

import javax.swing.JPanel;

/**
 * Factory-Klasse zum Bereitstellen von Eingangsart-spezifischen Configurations-Panel
 */
public final class DigitalInPanelFactory {
	
	/** Unterdrücken des Public Default Constructors */
	private DigitalInPanelFactory() {}
	
	
	/**
	 * Erzeugt ein Configurations-Panel für die übergebene Eingangsart
	 * 
	 * @param intype	Eingangsart, für die ein passendes Panel erzeugt werden soll
	 * @return			passendes Panel oder null, falls die Eingangsart kein eigenes Panel hat
	 */
	public static JPanel createPanel(IDigitalInputsConfiguration.InputType intype) {
		
		JPanel result = null;
		
		// A null intype throws NullPointerException at this switch. COUNTERINPUT and S0INPUT share
		// the S0 panel class, and every call builds a new panel. All other types, including
		// unlisted ones, yield null, so callers must check the result.
		switch (intype) {
		case NOTUSED :
			result = null;
			break;
		case COUNTERINPUT :
			result = new DigitalInS0InPanel();
			break;
		case ACTIVATETARIFF :
			result = null;
			break;
		case SYNCHRONIZERECORDING :
			result = null;
			break;
		case ACTIVATERECORDING :
			result = null;
			break;
		case SYNCHRONIZETIME :
			result = null;
			break;
		case S0INPUT :
			result = new DigitalInS0InPanel();
			break;
		case ACTIVATETARIFF2 :
			result = new DigitalInTariffPanel();
			break;
		default :
			break;
		}
		
		return result;
	}

}
