package de.telranix.pasw.device.umg103plus.dragindicator;

import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.function.Supplier;

/**
 * An enum initializing the IMinMaxTypes for DragIndicator. There is one per translator.
 *
 */
public enum MinMaxTypesDragIndicator implements IMinMaxType
{
	/* Drag_Indicator values by absolute value*/
	DRAG_INDICATOR_INTVL1( () -> String.format( getFormatForValue1(), Bundle.DragIndicator_Value() ) ),
	/**
	 * The supplier runs on every getTranslation call, so the bundle is read at call time, not
	 * while the enum is initialised.
	 */
	DRAG_INDICATOR_INTVL2( () -> String.format( getFormatForValue2(), Bundle.DragIndicator_Value() ) ),
	DRAG_INDICATOR_INTVL3( () -> String.format( getFormatForValue3(), Bundle.DragIndicator_Value() ) ),

	/* Drag_Indicator values positive||>0 */
	DRAG_INDICATOR_CONSUMPTION_INTVL1( () -> String.format( getFormatForValue1(), Bundle.DragIndicator_ValuePos() ) ),
	DRAG_INDICATOR_CONSUMPTION_INTVL2( () -> String.format( getFormatForValue2(), Bundle.DragIndicator_ValuePos() ) ),
	DRAG_INDICATOR_CONSUMPTION_INTVL3( () -> String.format( getFormatForValue3(), Bundle.DragIndicator_ValuePos() ) ),
	/* Drag_Indicator values negative||<0 */
	DRAG_INDICATOR_SUPPLY_INTVL1( () -> String.format( getFormatForValue1(), Bundle.DragIndicator_ValueNeg() ) ),
	DRAG_INDICATOR_SUPPLY_INTVL2( () -> String.format( getFormatForValue2(), Bundle.DragIndicator_ValueNeg() ) ),
	DRAG_INDICATOR_SUPPLY_INTVL3( () -> String.format( getFormatForValue3(), Bundle.DragIndicator_ValueNeg() ) );

	private static String getFormatForValue1()
	{
		return "%s - 1";
	}

	private static String getFormatForValue2()
	{
		return "%s - 2";
	}

	private static String getFormatForValue3()
	{
		return "%s - 3";
	}

	/**
	 * The translator that will provide a translation
	 */
	private final Supplier<String> m_Translator;

	/**
	 * Constructor called on INIT
	 *
	 * @param oTranslatorRef reference to the related translator
	 */
	private MinMaxTypesDragIndicator( Supplier<String> oTranslatorRef )
	{
		m_Translator = oTranslatorRef;
	}

	@Override
	public String getIDString()
	{
		// The ID comes from the constant's name, so renaming a constant changes its ID string.
		return String.format( "MinMaxTypesDragIndicator.%s", this.name() );
	}

	@Override
	public String getTranslation()
	{
		return m_Translator.get();
	}

	@Override
	public int getPosition()
	{
		// Positions follow declaration order: DRAG_INDICATOR_INTVL1 gives 200 and
		// DRAG_INDICATOR_SUPPLY_INTVL3 gives 208, so reordering the constants moves them.
		return ordinal() + 200;
	}
}
