/*
 * Pairs a measured value type with an optional input source kind for a sum channel, and turns that
 * pair into an ID string and a localized display text. Both methods choose their output from which
 * of the two parts are set. A missing type always gives the no-item result, even when a source is
 * present.
 */
package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Type describing one input source of a sum channel:
 * <ul><li>the measured value type</li>
 * <li>optionally the kind of source it is taken from</li></ul>
 */
public class ValueTypeSource extends MeasValueType implements ISumSourceType, IElementContentDisplayer
{
	/**
	 * ID string representing a source without assigned value type.
	 */
	private static final String IDSTRING_NOITEM = "NONE";

	public ValueTypeSource()
	{
		this(null, null);
	}
	
	public ValueTypeSource( final Types type )
	{
		this(null, type);
	}
	
	public ValueTypeSource(final EInputSourceType srcValueType, final Types type)
	{
		super(srcValueType, type);
	}
	
	/**
	 * Source S with type T gives "S_T", and a type alone gives its name. Without a type the result
	 * is IDSTRING_NOITEM.
	 */
	@Override
	public String getIDString()
	{
		final EInputSourceType srcValueType = this.getValue();
		final Types type = this.getType();

		final String result;
		if (this.getValue() != null && this.getType() != null){
			result = String.format("%s_%s", srcValueType.name(), type.name());
		} else if (type != null){
			result = type.name();
		} else 	{
			result = IDSTRING_NOITEM;
		}
		return result;
	}

	@Override
	public String getDisplayString()
	{
		final EInputSourceType srcValueType = this.getValue();
		final Types type = this.getType();

		final String result;
		// When both are set, the translated source is joined with the short type translation,
		// while a type alone uses its full translation.
		if (srcValueType != null && type != null){
			result = String.format("%s %s", srcValueType.getTranslation(), type.getTranslationShort());
		} else if (type != null){
			result = type.getTranslation();
		} else 	{
			result = Bundle.UMG20CM_NoInputAssigned();
		}
		return result;
	}

}
