/*
 * Registers the drag indicator registers in a MinMaxValueMapsHelper. First it adds three address
 * ranges, then one value address and one timestamp address for each measured value, phase and
 * interval. Each interval has its own base address, and the phases follow that base two addresses
 * apart.
 */
package de.telranix.pasw.device.umg103plus.dragindicator;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.ContentType;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.BaseMinMaxValueMapsHelper;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.MinMaxParamFactory;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.MinMaxValueMapsHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

/**
 * Builder used to register all Drag Indicator values
 *
 */
public class DragIndicatorValueMapBuilder
{
	private static final Types[] TYPES_CURRENT =
	{
		Types.L1, Types.L2, Types.L3
	};

	private static final Types[] TYPES_POWER =
	{
		Types.L1, Types.L2, Types.L3, Types.SUM13
	};

	private static final IMinMaxType[] MINMAX_UNSIGNED =
	{
		MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL1, MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL2, MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL3
	};

	private static final IMinMaxType[] MIN_MAX_NEG =
	{
		MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL1, MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL2, MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL3
	};

	private static final IMinMaxType[] MINMAX_POS =
	{
		MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL1, MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL2, MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL3
	};

	/**
	 * Builds the value list for drag indicator Values and returns it.
	 *
	 * @return The value list
	 */
	public BaseMinMaxValueMapsHelper<IMinMaxValueParams> fillValueList()
	{
		var maps = new MinMaxValueMapsHelper<IMinMaxValueParams>( new MinMaxParamFactory() );
		// Each range is sixty addresses long, and all addresses for interval n fall inside range
		// n; for example, interval 1 spans 7000 to 7059.
		maps.addAddressRange( new AddressRange( 7000, 7059 ) );
		maps.addAddressRange( new AddressRange( 7060, 7119 ) );
		maps.addAddressRange( new AddressRange( 7120, 7179 ) );

		// Current has three phases at offsets 0, 2 and 4, so value base 7000 and time base 7006
		// give each block exactly six addresses.
		addValueType( maps, Values.I_Effective, TYPES_CURRENT, MINMAX_UNSIGNED, new int[]
		{
			7000, 7060, 7120
		}, new int[]
		{
			7006, 7066, 7126
		} );

		// Power has four types, so each block needs eight addresses, and the time base 7020 comes
		// eight after the value base 7012.
		addValueType( maps, Values.PowerApparent, TYPES_POWER, MINMAX_UNSIGNED, new int[]
		{
			7012, 7072, 7132
		}, new int[]
		{
			7020, 7080, 7140
		} );

		addValueType( maps, Values.PowerActive, TYPES_POWER, MINMAX_POS, new int[]
		{
			7028, 7088, 7148
		}, new int[]
		{
			7036, 7096, 7156
		} );

		// Active power is registered a second time with the supply interval types and its own
		// addresses, next to the consumption entries above.
		addValueType( maps, Values.PowerActive, TYPES_POWER, MIN_MAX_NEG, new int[]
		{
			7044, 7104, 7164
		}, new int[]
		{
			7052, 7112, 7172
		} );

		return maps;
	}

	/**
	 * Helper method used to avoid duplicating code
	 *
	 * @param maps
	 * @param value
	 * @param types
	 * @param minMaxTypes
	 * @param baseAddrValue
	 * @param baseAddrTime
	 */
	private void addValueType( MinMaxValueMapsHelper<IMinMaxValueParams> maps, Values value, Types[] types, IMinMaxType[] minMaxTypes, int[] baseAddrValue, int[] baseAddrTime )
	{
		// Both base arrays need at least one entry per min-max type, matched by index, or this
		// throws ArrayIndexOutOfBoundsException.
		for ( int typeIndex = 0; typeIndex < types.length; typeIndex++ )
		{
			var type = types[typeIndex];
			for ( int minMaxIndex = 0; minMaxIndex < minMaxTypes.length; minMaxIndex++ )
			{
				var minMaxType = minMaxTypes[minMaxIndex];

				// For example, apparent power SUM13 (typeIndex 3) in interval 2 gets value 7072 +
				// 6 = 7078 and timestamp 7080 + 6 = 7086.
				maps.putValue( value, type, minMaxType, ContentType.VALUE, baseAddrValue[minMaxIndex] + 2 * typeIndex );
				maps.putValue( value, type, minMaxType, ContentType.TIMESTAMP, baseAddrTime[minMaxIndex] + 2 * typeIndex );
			}
		}
	}
}
