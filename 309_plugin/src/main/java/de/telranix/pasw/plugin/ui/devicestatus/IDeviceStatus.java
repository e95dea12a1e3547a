package de.telranix.pasw.plugin.ui.devicestatus;

import javax.swing.table.TableCellRenderer;

/**
 * Interface to create custom columns in the {@link DeviceListTable}.
 * <p>
 * The purpose of an extra column can be to display information about:
 * <li>the status of a device</li>
 * <li>the status of a connection between PAS and the device</li>
 * <li>the value of a measurement in the connected device</li>
 * <li>the availability of an update</li>
 * <li>the status of a schedule</li>
 * or any other relevant information
 * @param <T> the value's type
 */
public interface IDeviceStatus<T> {

	/**
	 * Returns the value to display in the <b>row</b> of the column
	 * which has is and index in the <code>JTable</code>.
	 * @param deviceInformationIndex the index to get the table value for.
	 * @return the value to be displayed in the selected row.
	 */
	public T getStatus(int deviceInformationIndex);

	/**
	 * Returns the String to display in the <b>row</b> of the column
	 * which has is and index in the <code>JTable</code>.
	 * @param deviceInformationIndex the index to get the table value for.
	 * @return the String to display in the selected row.
	 */
	public String getStatusText(int deviceInformationIndex);

	/**
	 * Returns the <code>TableCellRenderer</code> to render the <b>row</b> of the column.
	 * Can for example display different icons in the column according to the type of a device.
	 * @return the <code>TableCellRenderer</code> for the <b>rows</b> of the column.
	 */
	public TableCellRenderer getCellRenderer();

	/**
	 * Returns the <code>TableCellRenderer</code> to render the <b>header</b> of the column.
	 * @return the <code>TableCellRenderer</code> for the <b>header</b> of the column.
	 */
	public TableCellRenderer getHeaderCellRenderer();

	/**
	 * Returns a value to display in the header of the column.
	 * This value is converted into a String (if not already one)
	 * and disaplayed in the header of the column.
	 * @return The value displayed in the header of the column.
	 */
	public T getHeaderValue();

	/**
	 * Returns the String to display as a tooltip when this column is hovered over.
	 * Returns <code>null</code> when no tooltip is to be displayed.
	 * @param deviceInformationIndex the index to return the tooltip for.
	 * @return The tooltip to display for the given index.
	 */
	public String getTooltip(int deviceInformationIndex);

	/**
	 * Returns a preferred maximum width for the column of the default
	 * cell renderer of the column.
	 * Return <code>null</code> when no fixed value is intended.
	 * @return the preferred maximum width for the column.
	 */
	public Integer getMaxWidth();

	/**
	 * Returns a preferred minimum width for the column of the default
	 * cell renderer of the column.
	 * Return <code>null</code> when no fixed value is intended.
	 * @return the preferred minimum width for the column.
	 */
	public Integer getMinWidth();

	/**
	 * Updates the elements of this device status to the current selected language.
	 */
	public void updateLanguage();

}
