/*
 * Lists the usage modes selectable for a connection, each carrying a translation supplier read on
 * every getDisplayString call and an optional GUI ID. Several modes share one GUI ID, so the GUI
 * ID alone cannot tell them apart, while getIDString, built from the constant name, stays distinct
 * per mode.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.util.function.Supplier;

/**
 * This definition serves as selectable usage modes for a certain
 * UMG103-Plus class hardware variant.
 */
public enum ConnUsageUMG103Plus implements IConnUsage, IElementContentDisplayer {

	/**
	 * Both S0 energy modes take the GUI ID of the shared S0 output usage, so the GUI treats them
	 * as the same kind of output.
	 */
	S0_OUT_ACTIVEENERGY(Bundle::InOutUsage_S0_OUT_ACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
	S0_OUT_REACTIVEENERGY(Bundle::InOutUsage_S0_OUT_REACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
	DIGOUT_CLOCKTIMER(Bundle::InOutUsage_DIGOUT_CLOCKTIMER, ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER.getIDForGUI()),
	ANALOGUE_OUT(Bundle::InOutUsage_ANALOGUE_OUT, "ANALOGUE_OUT"),
	// Keine Usage definiert
	DIGOUT_NONE(Bundle::InOutUsage_DIGOUT_NONE, null),
	/**
	 * This mode and DIGOUT_NONE carry no GUI ID, so callers of getIDForGUI must handle null.
	 */
	DIGIN_DRAGINDICATOR_SYNC(Bundle::InOutUsage_DRAGINDICATOR_SYNC, null),
	DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING(Bundle::InOutUsage_InOutUsage_DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING,
			"DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING"),;

	private final Supplier<String> m_Translator;
	private final String m_IDForGUI;

	private ConnUsageUMG103Plus(Supplier<String> translator, String idForGUI) {
		m_Translator = translator;
		m_IDForGUI = idForGUI;
	}

	@Override
	public String getIDString() {
		return String.format("ConnUsageUMG96PA_%s", name());
	}

	@Override
	public String getDisplayString() {
		return m_Translator.get();
	}

	/**
	 * Gets the ID used by the GUI.
	 *
	 * @return the ID, may be <code>null</code>
	 */
	public String getIDForGUI() {
		return m_IDForGUI;
	}

}
