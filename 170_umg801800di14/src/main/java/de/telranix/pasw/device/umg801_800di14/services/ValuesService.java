package de.telranix.pasw.device.umg801_800di14.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.BaseValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Declares the values this module offers: only the binary-input state, for each digital input that
 * DigitalInputPaths lists.
 */
public class ValuesService extends BaseValuesService
{
	private static final Logger LOGGER = Logger.getLogger(ValuesService.class.getName());

    public ValuesService(IDevice device)
	{
		super(device);
	}

	protected Map<Values, Set<Types>> valuesAndTypes()
	{
		// A new mutable map and HashSet are built on each call; the set is a copy, so changing it
		// leaves DigitalInputPaths' unmodifiable list untouched.
		Map<Values, Set<Types>> valuesAndTypes = new HashMap<Values, Set<Types>>()
		{{
			// BinInp
			put(de.telranix.pasw.value.core.legacy.api.Values.BinInp_State, new HashSet<>(DigitalInputPaths.getDigitalInputs()));
		}};

		return valuesAndTypes;
	}
}
