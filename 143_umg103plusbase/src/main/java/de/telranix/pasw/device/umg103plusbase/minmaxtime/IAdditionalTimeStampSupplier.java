package de.telranix.pasw.device.umg103plusbase.minmaxtime;

import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;

/**
 * Interface for the version-dependent timestamp lists
 *
 */
public interface IAdditionalTimeStampSupplier {

	/**
	 * Adds the additional ValueType-Entries for the timestamp to the passed {@link TimeMapsHelper}
	 * 
	 * @param timeMapsHelper
	 *            {@link TimeMapsHelper} to add the entries to
	 * @param fwRelease
	 *            Current fw-release
	 */
	public void addValueTypes(TimeMapsHelper timeMapsHelper, float fwRelease);

	/**
	 * Adds the additional AddressRange-Entries for the timestamp to the passed {@link TimeMapsHelper}
	 * 
	 * @param timeMapsHelper
	 *            {@link TimeMapsHelper} to add the entries to
	 * @param fwRelease
	 *            Current fw-release
	 */
	public void addAddressRanges(TimeMapsHelper timeMapsHelper, float fwRelease);

}
