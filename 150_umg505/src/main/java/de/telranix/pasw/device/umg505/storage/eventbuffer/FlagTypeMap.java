package de.telranix.pasw.device.umg505.storage.eventbuffer;

import de.telranix.pasw.device.values.FlagType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class maps the flag ids to {@link FlagType}s
 * 
 */
public final class FlagTypeMap
{
	/**
	 * Structure mapping from system flag id to flag type.
	 */
	private static final Map<Integer, FlagType> MAPFLAGID2FLAGTYPE;

	// Initializing the Maps
	static
	{
		final Map<Integer, FlagType> flagMap = new HashMap<Integer, FlagType>();
		// None of these ids appears in EventTypeMap, so each one yields a flag only.
		flagMap.put(0x00, FlagType.Initialization);
		flagMap.put(0xFF, FlagType.Timemark);
		flagMap.put(0x32, FlagType.WatchDog);
		flagMap.put(0x33, FlagType.DebugClock);
		MAPFLAGID2FLAGTYPE = Collections.unmodifiableMap(flagMap);
	}

	/**
	 * Method to get the FlagType for the given flagID
	 * 
	 * @param flagID
	 *            the ID of the Flag
	 * @return the FlagType associated with the given flagID
	 */
	public static FlagType getFlagType(int flagID)
	{
		// Returns null for ids that are not flags.
		return MAPFLAGID2FLAGTYPE.get(flagID);
	}

	/**
	 * Instantiates a new FlagTypeMap.
	 */
	private FlagTypeMap()
	{
	}

}
