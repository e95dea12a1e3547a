package de.telranix.pasw.programmingprofibus.profibus;

import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

/**
 * Model used for writing the ProfiBus
 */
public class ProfiBusWriteValuesTableModel extends AbstractProfiBusValuesTableModel
{
	/**
	 * returns the column names
	 * @param column column name index
	 * @return column name
	 */
	@Override
	public String getColumnName(int column)
	{
		String columnName = "";
		switch (column)
				{
		    case 0:
		    {
			// The row number column has no header.
			columnName = "";
			break;
		    }
		    case 1:
		    {
			columnName = ResourceTool.getResource("ProfiBusWritePart.WriteValueName");
			break;
		    }
		    case 2:
		    {
			columnName = ResourceTool.getResource("ProfiBusWritePart.WriteValueFormat");
			break;
		    }
				}
		// Any other index gets an empty name.
		return columnName;
	}
}
