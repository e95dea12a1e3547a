/*
 * Holds, as a singleton, the Int32 register value parameters. It takes what
 * ValueMapBuilderInt32Values produces and adds sixteen reactive-energy entries, one for each of
 * four energy values across four phase types.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt32Values;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Int32ValueMap extends AbstractValueMaps {

	/**
	 * The order of these types sets the address offset of each type within a block.
	 */
	private static final Types[] ENERGYTYPES = new Types[] { Types.L1, Types.L2, Types.L3, Types.SUM13 };

	/**
	 * This field must be declared after ENERGYTYPES. The constructor runs putEnergyValues during
	 * static initialization, and if it were declared first, ENERGYTYPES would still be null at
	 * that point.
	 */
	private static final Int32ValueMap INSTANCE = new Int32ValueMap();

	private Int32ValueMap() {
		super (fillValuesList());
	}

	private static Set<ValueParams> fillValuesList() {
		ValueMapBuilderInt32Values newValueMapBuilderInt32Values = new ValueMapBuilderInt32Values();
		ValueParamFactory newValueParamFactory = new ValueParamFactory();
		ValueMapsHelper<ValueParams> valueMapsHelper = newValueMapBuilderInt32Values.fillValueList(newValueParamFactory);
		// The energy entries go into the same helper after the builder's own entries, before the
		// set is read out.
		putEnergyValues(valueMapsHelper);
		return valueMapsHelper.getValueParams();
	}

	private static void putEnergyValues(ValueMapsHelper<ValueParams> valueMapsHelper) {
		// addresses from 5942 on: 8 per energy value, 2 per type
		List<Values> energyValueList = new ArrayList<>(4);
		energyValueList.add(Values.ReactiveEnergyIndConsumed);
		energyValueList.add(Values.ReactiveEnergyCapConsumed);
		energyValueList.add(Values.ReactiveEnergyIndSupplied);
		energyValueList.add(Values.ReactiveEnergyCapSupplied);
		for (int i = 0; i < energyValueList.size(); i++) {
			for(int typeIndex = 0; typeIndex < ENERGYTYPES.length; typeIndex++) {
				// For example, ReactiveEnergyCapConsumed (i=1) with SUM13 (typeIndex=3) gets
				// 5942+8+6=5956. Addresses run from 5942 up to 5972, the last one for
				// ReactiveEnergyCapSupplied with SUM13.
				valueMapsHelper.putValue(energyValueList.get(i), ENERGYTYPES[typeIndex], ValueSubType.MEASVALUE, 5942 + (i*8) + (typeIndex*2), ValueFormat.Int32);
			}
		}
	}

	/**
	 * Returns the instance of this class (Singleton)
	 * @return instance
	 */
	public static Int32ValueMap getInstance() {
		return INSTANCE;
	}

}
