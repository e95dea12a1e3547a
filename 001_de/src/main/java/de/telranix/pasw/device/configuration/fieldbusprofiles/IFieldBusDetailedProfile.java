package de.telranix.pasw.device.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.List;

/**
 * Interface to describe an element of list of field bus profiles
 *
 */
public interface IFieldBusDetailedProfile extends IConfigurationItem
{
	public static final String PROPERTY_FBPROFILE_VALUES = "DETAILEDFIELDBUSPROFILE.VALUES";
	public static final String PROPERTY_FBPROFILE_SCALING = "DETAILEDFIELDBUSPROFILE.SCALING";
	public static final String PROPERTY_FBPROFILE_BYTEORDER = "DETAILEDFIELDBUSPROFILE.BYTEORDER";
	
	/**
	 * Codes held by getByteOrder. The sign selects the order, and 0 means no order has been
	 * determined yet.
	 */
	public static final int BYTEORDER_BIGENDIAN = -1;
	public static final int BYTEORDER_UNDETERMINED = 0;
	public static final int BYTEORDER_LITTLEENDIAN = 1;
	
	/**
	 * get value types of the profile
	 * @return {@link Element} containing {@link List} of {@link IFieldBusProfileDetailedValue}
	 */
	public Element<List<IFieldBusProfileDetailedValue>> getValues();
	
	/**
	 * If updated from device the limits for this profile are stored in this
	 * string. If this was not read from device the String is a blank string.
	 */
	public String getLimitsString();

	/**
	 * The list-taking overloads below take the value list to check or edit as a parameter, for
	 * example one obtained from getCopyValueList, instead of reading getValues.
	 */
	public String getLimitsString(List<IFieldBusProfileDetailedValue> values);
	
	public boolean exceedsLimit();
	
	public boolean exceedsLimit(List<IFieldBusProfileDetailedValue> values);

	/**
	 * get the index of the profile
	 * @return {@link Integer}
	 */
	public int getIndex();
	
	/**
	 * get the {@link Element} of {@link Double} scaling
	 * @return valid {@link Element} of {@link Double}
	 */
	public Element<Double> getScaling();
	
	public IFieldBusProfileDetailedValue appendNewValueRecord(List<IFieldBusProfileDetailedValue> values, ValueType valueType);
	
	public void moveValue(List<IFieldBusProfileDetailedValue> values, IFieldBusProfileDetailedValue value, int position);
	
	public void checkBytePositions(List<IFieldBusProfileDetailedValue> values);
	
	public Element<Integer> getByteOrder();
	
	public void setByteOrderInitialized(boolean initialized);
	
	public boolean isByteOrderInitialized();
	
	public List<IFieldBusProfileDetailedValue> getCopyValueList();
}
