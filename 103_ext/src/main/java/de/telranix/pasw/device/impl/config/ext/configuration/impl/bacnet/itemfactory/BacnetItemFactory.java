package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.items.BacnetRegisterItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.items.BacnetVTypeItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * This class provides methods for generating {@link IBacnetItem}s.
 */
public final class BacnetItemFactory
{
	/**
	 * Private constructor: this class only offers static factory methods and is never
	 * instantiated.
	 */
	private BacnetItemFactory()
	{}
	
	
	/**
	 * This method generates a {@link BacnetVTypeItem} for the provided {@link ValueType}.<br>
	 * This method is intended to be used for values with a detailed description
	 * and not for values that provide a specific register number.<br>
	 * The resulting item has a default name of an empty string.
	 * 
	 * @param vType {@link ValueType} of the {@link BacnetVTypeItem}
	 * @return {@link IBacnetItem} for the provided {@link ValueType}
	 */
	public static IBacnetItem createBacnetItem(ValueType vType)
	{
		// A null vType is not rejected here; BacnetVTypeItem swaps it for the Unknown/Overall
		// default.
		return new BacnetVTypeItem(vType);
	}

	
	/**
	 * This method generates a {@link BacnetRegisterItem} for the provided register number.<br>
	 * This method is intended to be used for values that provide a specific register
	 * number in the device settings and not for values with a detailed description.<br>
	 * The resulting item has a default name of an empty string.
	 * 
	 * @param valueId Register number of the {@link BacnetRegisterItem}
	 * @return {@link IBacnetItem} for the provided register number
	 */
	public static IBacnetItem createBacnetItem(int valueId)
	{
		// The int is boxed to Integer, which BacnetRegisterItem's getValueClass reports and its
		// casts depend on.
		return new BacnetRegisterItem(valueId);
	}
}
