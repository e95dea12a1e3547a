/*
 * Looks up the drawing color for a value through the format context provider, which is found via
 * Lookup, using that value's IColorSpec. The transient, event and value requests all share the
 * same lookup, so they return the same color for a given value. The ValueType overloads first
 * convert the type with the bridge, which is looked up once when the shared instance is built.
 */
package de.telranix.pasw.graph;

import de.telranix.pasw.format.core.format.api.specs.IColorSpec;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.Color;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Default Helferklasse für die Farben von Graphen.<br>
 *
 */
public final class DefaultGraphColorManager implements IGraphColorManager
{
	private static final IGraphColorManager INSTANCE = new DefaultGraphColorManager();
	/**
	 * Fallback color returned whenever no color is configured.
	 */
	private static final Color UNDEFINED_COLOR = Color.RED.brighter();

	private final IBridgeValueTypeToIValue m_Bridge;

	/**
	 * Constructor
	 */
	private DefaultGraphColorManager()
	{
		m_Bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
	}

	/**
	 * Singleton
	 *
	 * @return Manager
	 */
	public static IGraphColorManager singleton()
	{
		return INSTANCE;
	}

	/**
	 * The logic for all three color requests
	 *
	 * @param value
	 * @return the configured color, or a fallback color if none is defined
	 */
	private Color getColorFor(IValue value)
	{
		// The provider is looked up again on every request instead of being kept like the bridge.
		final IValueFormatContextProvider ctxProvider = Lookup.getDefault().lookup(IValueFormatContextProvider.class);

		final Optional<IColorSpec> colorSpec = ctxProvider
				.forValue(value)
				.lookup(IColorSpec.class);

		// Optional.map also yields empty when getColor returns null, so a spec without a color
		// falls back too.
		final Optional<Color> color = colorSpec.map(c -> c.getColor());

		if (!color.isPresent())
		{
			final Logger log = Logger.getLogger(DefaultGraphColorManager.class.getName());
			log.log(Level.WARNING, String.format("No color defined for %s", value));
		}

		return color.orElse(UNDEFINED_COLOR);
	}

	@Override
	public Color getTransientColor(IValue val)
	{
		return getColorFor(val);
	}

	@Override
	public Color getEventColor(IValue val)
	{
		return getColorFor(val);
	}

	@Override
	public Color getValueColor(IValue val)
	{
		return getColorFor(val);
	}

	@Override
	public Color getEventColor(ValueType vt)
	{
		// Each ValueType overload converts the type through the bridge and then takes the IValue
		// path.
		return getEventColor(m_Bridge.importByValueType(vt));
	}

	@Override
	public Color getTransientColor(ValueType vt)
	{
		return getTransientColor(m_Bridge.importByValueType(vt));
	}

	@Override
	public Color getValueColor(ValueType vt)
	{
		return getValueColor(m_Bridge.importByValueType(vt));
	}

}
