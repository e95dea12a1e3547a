/*
 * Enumerates the kinds of digital output, each giving its constant name as ID and a localized
 * label for display. Members 3 to 6 of the comparator, Profibus, Modbus and Ethernet groups share
 * one group label followed by a number worked out from their ordinal. Every other constant looks
 * up a resource key built from its own name and shows the key itself if the lookup fails.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * The commented numbers are the ordinals, and getDisplayString derives indices from ordinal(), so
 * each block of members 3 to 6 must stay contiguous and in order.
 */
public enum DigitalOutputType implements IDigitalOutputType {
	/*0*/NONE,
	/*1*/EVENT_OUT,
	/*2*/S0_OUT,
	/*3*/COMPARATORGROUP1,
	/*4*/COMPARATORGROUP2,
	
	/*5*/PROFIBUSREMOTEOUT1,
	/*6*/PROFIBUSREMOTEOUT2,
	/*7*/MODBUSREMOTEOUT1,
	/*8*/MODBUSREMOTEOUT2,
	/*9*/ETHERNETREMOTEOUT1, 
	/*10*/ETHERNETREMOTEOUT2, 

	/*11*/COMPARATORGROUP3,
	/*12*/COMPARATORGROUP4,
	/*13*/COMPARATORGROUP5,
	/*14*/COMPARATORGROUP6,

	/*15*/PROFIBUSREMOTEOUT3,
	/*16*/PROFIBUSREMOTEOUT4,
	/*17*/PROFIBUSREMOTEOUT5,
	/*18*/PROFIBUSREMOTEOUT6,
	/*19*/MODBUSREMOTEOUT3,
	/*20*/MODBUSREMOTEOUT4,
	/*21*/MODBUSREMOTEOUT5,
	/*22*/MODBUSREMOTEOUT6,
	/*23*/ETHERNETREMOTEOUT3, 
	/*24*/ETHERNETREMOTEOUT4, 
	/*25*/ETHERNETREMOTEOUT5, 
	/*26*/ETHERNETREMOTEOUT6,
	
	/**
	 * These carry no marker and sit at ordinals 27 to 29, with UNKNOWN at 30.
	 */
	MANUAL,
	LOGIC,
	RCM,

	UNKNOWN;

	@Override
	public String getDisplayString() {
		String retStr;
		final String formatString = "%s %d";
		switch (this) {
			case COMPARATORGROUP3:
			case COMPARATORGROUP4:
			case COMPARATORGROUP5:
			case COMPARATORGROUP6: {
				String res = Bundle.DigitalOutputsConfig_OutputType_COMPARATORGROUP();
				// For example, COMPARATORGROUP5 has ordinal 13 and COMPARATORGROUP3 has 11, so the
				// index is 13 - 11 + 3 = 5 and the group text is followed by 5.
				int index = this.ordinal() - COMPARATORGROUP3.ordinal() + 3;
				retStr = String.format(formatString, res, index);
				break;
			}
			case PROFIBUSREMOTEOUT3:
			case PROFIBUSREMOTEOUT4:
			case PROFIBUSREMOTEOUT5:
			case PROFIBUSREMOTEOUT6: {
				String res = Bundle.DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT();
				int index = this.ordinal() - PROFIBUSREMOTEOUT3.ordinal() + 3;
				retStr = String.format(formatString, res, index);
				break;
			}
			case MODBUSREMOTEOUT3:
			case MODBUSREMOTEOUT4:
			case MODBUSREMOTEOUT5:
			case MODBUSREMOTEOUT6: {
				String res = Bundle.DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT();
				int index = this.ordinal() - MODBUSREMOTEOUT3.ordinal() + 3;
				retStr = String.format(formatString, res, index);
				break;
			}
			case ETHERNETREMOTEOUT3:
			case ETHERNETREMOTEOUT4:
			case ETHERNETREMOTEOUT5:
			case ETHERNETREMOTEOUT6: {
				String res = Bundle.DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT();
				int index = this.ordinal() - ETHERNETREMOTEOUT3.ordinal() + 3;
				retStr = String.format(formatString, res, index);
				break;
			}
			default: {
				// For NONE the key is DigitalOutputsConfig.OutputType.NONE.
				String keyI18N = "DigitalOutputsConfig.OutputType." + this.name();
				String retI18N;
				try {
					retI18N = NbBundle.getMessage(DigitalOutputType.class, keyI18N);
				} catch (MissingResourceException e) {
					// A missing key is logged as a warning and the raw key is shown instead, so
					// the caller still gets text rather than an exception.
					retI18N = keyI18N;
					Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
				}
				// Guards against a null message by falling back to the key as well.
				if (retI18N != null) {
					retStr = retI18N;
				} else {
					retStr = keyI18N;
				}
				break;
			}
		}
		return retStr;
	}

	@Override
	public String getIDString() {
		return name();
	}
}
