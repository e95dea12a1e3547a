/*
 * Channel index for a digital input or output whose type and ID string are fixed at construction;
 * unlike the analogue variant it returns an empty display text and an empty description.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;

public class ChannelIndexDigInOut implements IInOutChannelIndex {

	private final IType m_Type;
	private final String m_IdString;

	public ChannelIndexDigInOut(IType type, String idString) {
		m_Type = type;
		m_IdString = idString;
	}

	@Override
	public String getIDString() {
		return m_IdString;
	}

	public IType getType() {
		return m_Type;
	}

	@Override
	public String getDisplayString() {
		return "";
	}

	public String getAdditionalDescription() {
		return "";
	}
}
