package de.telranix.pasw.extdevice.virtual.ui.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * This class creates the part-config string for the assistant WF.
 * 
 * <br>---------------------------------------------------<br>
 * | Source (Devices and Values) | Adder | Target      |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |> Outlet (Device 1)          |  <-A  |             |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |                             |       |  <-- Result |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |> Outlet (Device n)          |  <-B  |             |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |> Voltage (RMS eff)          |  <-C  |             |<br>
 * |                             |       |             |<br>
 * |                             |       |             |<br>
 * |> Current (RMS eff)          |       |             |<br>
 * ---------------------------------------------------<br>
 * 
 * Spaces: 60 ver between devices, 40 ver between groups.<br>
 * The adder count depends on the device count, at least one adder is created.<br>
 * <br>
 * The IDs start with 'id' followed by four digits (id0000, id0001, ...),
 * so they start with a character, not a digit. All IDs used here are unique
 * for this config.
 * 
 */
public class AssistantConfigCreator
{
	/** Distance between the group and the left border.*/
	private final int SPACE_LEFT = 10;
	/** Distance between the value group and the top border.*/
	private final int SPACE_TOP = 10;
	/** Distance between two devices or adder in horizontal direction.*/
	private final int SPACE_HOR = 200;
	/** Smaller space for adders.*/
	private final int SPACE_HOR_SMALL = 150;
	/** Larger space for adder.*/
	private final int SPACE_HOR_LARGE = 300;
	/** Distance between two devices or adder in vertical direction.*/
	private final int SPACE_VER = 60;
	/** Extra space between two different constants in vertical direction.*/
	private final int SPACE_BETWEEN = 40;
	/** The count of inputs for the adder elements. */
	private final int ADDER_INPUT_COUNT = 4;

	/** The created code string after all modules and connections.*/
	private String m_Code;
	/** The current part ID to get unique IDs.*/
	private int partIdx;	

	/**
	 * The constructor creates the complete part-config string 
	 * for a list of devices and values.
	 * @param devices A list with device informations.
	 * @param values A list with value informations
	 */
	public AssistantConfigCreator(List<DeviceInformation> devices, List<ValueType> values)
	{
		// Null lists leave the code empty, so getCode() then returns "".
		m_Code = "";
		partIdx = 0;

		if (devices == null || values == null)
		{
			return;
		}
		
		// For all values loop.
		for (int valueIdx = 0; valueIdx < values.size(); valueIdx++)
		{
			// Create the widget-matrix
			List<List<String>> widgets = new ArrayList<>();

			// Calculate the y-position of the top device for this value.
			int groupStart = SPACE_TOP + valueIdx * devices.size() * SPACE_VER + valueIdx * SPACE_BETWEEN;

			// Creating the source devices for each value in devices.
			widgets.add(new ArrayList<>());
			for	(int deviceIdx = 0; deviceIdx < devices.size(); deviceIdx++)
			{
				// partIdx is never reset between values, so IDs stay unique across the whole
				// config and not only within one group.
				String widgetString = createSourceString(partIdx, SPACE_LEFT, groupStart + deviceIdx * SPACE_VER, devices.get(deviceIdx), values.get(valueIdx));
				partIdx++;	// Increment the part ID.
				// Add the widget string to a device list.
				widgets.get(0).add(widgetString);
			}
			
			// Get the adder count for each aggregation level.
			List<Integer> adderCount = getAdderCount(devices.size());
			
			// Create the adder elements to add the source devices.
			for	(int columnIdx = 0; columnIdx < adderCount.size(); columnIdx++)
			{
				// Create a new adder column for each module level.
				widgets.add(new ArrayList<>());

				// Create a number of adder depended on the size of an upper level.
				for (int rowIdx = 0; rowIdx < adderCount.get(columnIdx); rowIdx++)
				{
					// Calculate the space between of number of ADDER_INPUT_COUNT inputs not devices 
					int spaceBetween = SPACE_VER * (int)Math.pow(ADDER_INPUT_COUNT, columnIdx);
					String widgetString = createAdderString(partIdx, SPACE_LEFT + SPACE_HOR_LARGE + columnIdx * SPACE_HOR_SMALL, groupStart + rowIdx * ADDER_INPUT_COUNT * spaceBetween);
					partIdx++; // Increment the part ID.
					// Add the widget string to the specific list with adder elements.
					widgets.get(widgets.size() - 1).add(widgetString);
				}
			}

			// Create the target devices. Only one target device per value is allowed.
			widgets.add(new ArrayList<>());
			// The target sits one column to the right of the last adder column, at the top of its
			// group.
			String widgetString = createTargetString(partIdx, SPACE_LEFT + SPACE_HOR_LARGE + adderCount.size() * SPACE_HOR_SMALL, groupStart, values.get(valueIdx));
			partIdx++; // Increment the part ID.
			// Add the widget string to a target device list.
			widgets.get(widgets.size() - 1).add(widgetString);

			// Add all widget strings to the complete part string, that's not a connection.
			widgets.forEach((widgetColumn) -> 
			{
				widgetColumn.forEach((widget) -> 
				{
					m_Code += widget;
				});
			}); 			
			
			// Create connections between all widgets.
			for (int col = 0; col < widgets.size(); col++)
			{
				// Column 0 holds sources, the middle columns hold adders, and the last column
				// holds the single target.
				for (int row = 0; row < widgets.get(col).size(); row++)
				{
					// Is there a following column to connect to?
					if (col < widgets.size() -1)
					{
						// Create a connection string.
						String sourceString = widgets.get(col).get(row);
						// row / 4 picks the adder in the next column and row % 4 picks its pin.
						// For example, source row 5 goes to adder 1, pin "b". The last adder
						// column always has one element, so it feeds the target's "IN".
						String targetString = widgets.get(col +1).get(row / ADDER_INPUT_COUNT);
						m_Code += createConnectionString(getWidgetId(sourceString), getOutputPinName(sourceString), getWidgetId(targetString), getInputPinName(targetString, row % ADDER_INPUT_COUNT));
					}
				}
			}
		}
	}

	/**
	 * Gets a list for the adder group hierarchy.
	 * @param valueCount The count of input devices available
	 * @return A list with adders per level
	 */
	public List<Integer> getAdderCount(int valueCount)
	{
		// Each level needs ceil(previous / 4) adders. Example: 17 devices give [5, 2, 1] and 1
		// device gives [1]. With 0 devices the result is [0], which creates an empty adder column
		// and an unconnected target.
		List<Integer> result = new ArrayList<>();

		// Must always got minimum one adder element,
		// to add all sources to one final value!
		int adderInCol = valueCount;
		// do-while guarantees at least one level even for 4 or fewer inputs, so the sources always
		// pass through an adder.
		do
		{
			// Calculate the next level count.
			adderInCol = (int)Math.ceil((float)adderInCol / (float)ADDER_INPUT_COUNT);
			result.add(adderInCol);
		}
		while (adderInCol > 1);

		return result;
	}

	/**
	 * Get the widget id from a source code string.
	 * @param widget A complete source code string with ID.
	 * @return The ID of a widget.
	 */
	private String getWidgetId(String widget)
	{
		// Position of the ID is fixed!
		final String id = widget.substring(5,11);
		// This relies on the prefix "// P " being 5 characters and the ID "id%04d" being 6. It
		// holds only while partIdx stays at or below 9999.
		return id;
	}
	
	/**
	 * Gets the pin name by position and the type of the widget.
	 * @param widget The source code of the widget
	 * @param pinNumber The position of the pin.
	 * @return The name of the pin as string.
	 */
	private String getInputPinName(String widget, int pinNumber)
	{
		// pinNumber must be 0 to 3 for adders, which row % ADDER_INPUT_COUNT ensures.
		final String[] ADDER_INPUT = {"a","b","c","d"};
		String result = null;
		
		if (widget.contains("programmingbase.Add4InPart"))
		{
			result = ADDER_INPUT[pinNumber];
		}
		else if (widget.contains("VirtualDevice.Target"))
		{
			// "VirtualDevice.Target" is also contained in "VirtualDevice.TargetUserDefined", so
			// both target kinds end here with "IN".
			result = "IN";
		}
		else if (widget.contains("VirtualDevice.TargetUserDefined"))
		{
			result = "IN";
		}
		// Returns null for any other widget type.
		return result;
	}

	/**
	 * Gets the pin name by type of the widget.
	 * @param widget The source code of the widget.
	 * @return The name of the pin as string.
	 */
	private String getOutputPinName(String widget)
	{
		// Targets have no output pin and return null. They are in the last column, so they are
		// never used as a connection source.
		String result = null;
		
		if (widget.contains("VirtualDevice.SourceVT"))
		{
			result = "OUT";
		}
		else if (widget.contains("programmingbase.Add4InPart"))
		{
			result = "result";
		}
		return result;
	}

	/**
	 * Gets the code as string to store it in db.
	 * @return The created code string.
	 */
	public String getCode()
	{
		// Trim removes the trailing newline of the last line.
		return m_Code.trim();
	}

	/**
	 * Creates the part source string for a device with a value.
	 * @param id The unique ID for this widget.
	 * @param x The x position.
	 * @param y The y position.
	 * @param device The used device.
	 * @param value The used value.
	 * @return The part source string.
	 */
	private String createSourceString(int id, int x, int y, DeviceInformation device, ValueType value)
	{
		/* Example: 
		 *
			// P id0001|null|VirtualDevice.SourceVT|10:300:0:0*1*Active energy*Consumed*0.000000
		*/
		
		final String result = String.format(Locale.US, "// P id%04d|null|VirtualDevice.SourceVT|%d:%d:%d:%d*%d*%s*%s*%f\n", 
				id,				// The unique widget ID
				x, y, 			// position
				0, 0, 			// Fixed...
				device.getDeviceId(),			// The primary key of the device in database.
				value.getValue(),		// Getting the value name.
				value.getType(),		// The type is optional only for simple adding config
				0.0);			// Fixed...
		return result;
	}	

	/**
	 * Creates the part source string for an adder device.
	 * @param id The unique ID for this widget.
	 * @param x The x position.
	 * @param y The y position.
	 * @return The part source string.
	 */
	private String createAdderString(int id, int x, int y)
	{
		/* Example: 
		 *
			// P id0002|null|programmingbase.Add4InPart|10:300:0:0
		*/
		
		final String result = String.format(Locale.US, "// P id%04d|null|programmingbase.Add4InPart|%d:%d:%d:%d\n", 
				id,				// The unique widget ID
				x, y, 			// position
				0, 0); 			// Fixed...
		return result;
	}	

	/**
	 * Creates the part source string for a target device.<br>
	 * Global and user defined values get a VirtualDevice.TargetUserDefined part,
	 * all other values a VirtualDevice.Target part.
	 * @param id The unique ID for this widget.
	 * @param x The x position.
	 * @param y The y position.
	 * @param value The used value.
	 * @return The part source string.
	 */
	private String createTargetString(int id, int x, int y, ValueType value)
	{
		/* Example: 
		 *
			// P id0003|null|VirtualDevice.Target|310:10:0:0*Active energy*Consumed
		*/
		
		String result = "";
		
		// User-defined targets need a new identity for each generated config, so the output
		// differs on every construction.
		if (value.getValue() == Values.GlobalValue
			|| value.getValue() == Values.UserDefined)
		{
			result = String.format(Locale.US, "// P id%04d|null|VirtualDevice.TargetUserDefined|%d:%d:%d:%d*%s*%s*%s*%s\n", 
					id,							// The unique widget ID
					x, y, 						// position
					0, 0, 						// Fixed...
					UUID.randomUUID().toString(),// A randomly created UUID for the user defined value.
					value.getName(),		// Name to show.
					value.getUnit(),		// Unit to show.
					CalcModeEnum.ConsumedEnergy.name());	// Currently fixed only this value!
		}
		else
		{
			result = String.format(Locale.US, "// P id%04d|null|VirtualDevice.Target|%d:%d:%d:%d*%s*%s\n", 
					id,									// The unique widget ID
					x, y, 								// position
					0, 0, 								// Fixed...
					value.getValue(),			// Getting the value name.
					value.getType());			// The type is optional only for simple adding config
		}
		return result;
	}
	
	/**
	 * Creates a connection string to be used in part-config string.
	 * @param fromId The source id (start).
	 * @param fromPin The pin name (start) of the id. 
	 * @param toId The target id (end).
	 * @param toPin The pin name (end) of the id. 
	 * @return The connection string.
	 */
	private String createConnectionString(String fromId, String fromPin, String toId, String toPin)
	{
		/* Example:
			// C id0001:OUT|id0002:a
		*/
		
		final String result = String.format(Locale.US, "// C %s:%s|%s:%s\n", 
				fromId, fromPin, toId, toPin);
		// Example: "// C id0001:OUT|id0002:a" connects a source output to adder input a.
		return result;
	}
}
