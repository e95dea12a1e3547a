/*
 * Defines the three edge modes an input can react to, each pairing a translated label resolved on
 * every display call with a fixed GUI ID equal to its constant name. The persisted ID string is
 * built separately from the constant name with a fixed prefix.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;

import java.util.function.Supplier;

public enum ConnEdge implements IConnUsage, IConnEdge, IElementContentDisplayer {
	RISING_EDGE(Bundle::InUsage_RISING_EDGE, "RISING_EDGE"),
	FALLING_EDGE(Bundle::InUsage_FALLING_EDGE, "FALLING_EDGE"),
	RISING_AND_FALLING_EDGE(Bundle::InUsage_RISING_AND_FALLING_EDGE, "RISING_AND_FALLING_EDGE");

	private final Supplier<String> m_Translator;
	private final String m_IDForGUI;

	private ConnEdge(Supplier<String> translator, String idForGUI) {
		this.m_Translator = translator;
		this.m_IDForGUI = idForGUI;
	}
	@Override
	public String getIDString() {
		return String.format("ConnEdgeUMG96PQL_%s", name());
	}

	@Override
	public String getDisplayString() {
		return this.m_Translator.get();
	}

	/**
	 * Gets the ID used by the GUI.
	 * @return the ID
	 */
	public String getIDForGUI() {
		return m_IDForGUI;
	}
}
