/*
 * Gives three naming forms for one device type: internal, CSV and unique type name.
 */
package de.telranix.pasw.device;

public interface IDevicetypeNamesConverter
{
	public String getInternalName();
	public String getCSVName();
	public String getUniqueTypeName();
}
