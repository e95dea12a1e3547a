package de.telranix.pasw.device.umg103plusbase.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

/**
 * This is a simple channel index variant, for use by analog out element.
 * <p>
 * It is a trivial static instance of a class implementing the
 * {@link IInOutChannelIndex}. Due to the simplicity of the scenario, all
 * display texts can be fixed.
 */
public final class ChannelIndexAnalogueOut implements IInOutChannelIndex {

	private static final IInOutChannelIndex INSTANCE;
	private static final IType TYPE;

	static {
		// Both are created once at class load. TYPE never changes afterwards, so getIDString
		// always returns the same name.
		INSTANCE = new ChannelIndexAnalogueOut();
		TYPE = TypeBuilder.of(Type.AnalogueOut_Intern).build();
	}

	private ChannelIndexAnalogueOut() {
		// hide the constructor of a singleton
	}

	/**
	 * Always returns the one shared instance; the constructor is private, so no other instance
	 * exists.
	 */
	public static IInOutChannelIndex getInstance() {
		return INSTANCE;
	}

	@Override
	public String getIDString() {
		return TYPE.getName();
	}

	public static IType getType() {
		return TYPE;
	}

	@Override
	public String getDisplayString() {
		// The display text is looked up on every call, while the additional description is always
		// empty.
		return Bundle.Device_PeripheralsSettings_AnalogueOut();
	}

	public String getAdditionalDescription() {
		return "";
	}

}
