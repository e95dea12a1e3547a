/*
 * Lists the connection usages offered for this device's IO channels, each carrying a supplier for
 * its translated display text and an optional GUI ID. The ID string is built from the constant
 * name, for example "ConnUsageUMG96PA_ANALOGUE_OUT", and this is what the base channel writes and
 * matches on load. The display text is fetched through the supplier on every call.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.util.function.Supplier;

/**
 * Enumeration of the possible connection usages of the io-channels for the UMG-96PA
 */
public enum ConnUsageUMG96PA implements IConnUsage, IElementContentDisplayer {

	/**
	 * Both S0 usages share the GUI ID taken from ConnUsage.S0_OUT, so that ID alone does not tell
	 * them apart.
	 */
	S0_OUT_ACTIVEENERGY(Bundle::InOutUsage_S0_OUT_ACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
	S0_OUT_REACTIVEENERGY(Bundle::InOutUsage_S0_OUT_REACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
	DIGOUT_CLOCKTIMER(Bundle::InOutUsage_DIGOUT_CLOCKTIMER, ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER.getIDForGUI()),
	ANALOGUE_OUT(Bundle::InOutUsage_ANALOGUE_OUT, "ANALOGUE_OUT"),
	/**
	 * This constant and the last one carry a null GUI ID.
	 */
	DIGOUT_NONE(Bundle::InOutUsage_DIGOUT_NONE, null),
	
	DIGIN_DRAGINDICATOR_SYNC(Bundle::InOutUsage_DRAGINDICATOR_SYNC, null);
	
	//fields
	private final Supplier<String> m_Translator;
	private final String m_IDForGUI;
	
	//construction
	private ConnUsageUMG96PA(Supplier<String> translator, String idForGUI) {
		m_Translator = translator;
		m_IDForGUI = idForGUI;
	}
	
	@Override
	public String getIDString() {
		// Depends only on the constant name, so renaming a constant changes its stored ID.
		return String.format("ConnUsageUMG96PA_%s", name());
	}

	public String getDisplayString() {
		return m_Translator.get();
	}

	public String getIDForGUI() {
		return m_IDForGUI;
	}
	
}
