/*
 * Abstract base for bit-value maps over BitValueParams; it passes the helper on to BaseValueMap
 * and leaves each subclass to map a Modbus address to its ValueFormat.
 */
package de.telranix.pasw.device.valuelist.valuemapsbitvalues;

import de.telranix.pasw.device.valuelist.valuemaps.BaseValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;

public abstract class AbstractBitValueMap extends BaseValueMap<BitValueParams> implements IBitValueMap<BitValueParams> {

	public AbstractBitValueMap(BaseValueMapsHelper<BitValueParams> maps)
	{
		super(maps);
	}

	/**
	 * Kept abstract here so every concrete bit map must give its own address-to-format lookup.
	 */
	@Override
	abstract public ValueFormat addr2ValueFormat(Integer modbusAddress);

}
