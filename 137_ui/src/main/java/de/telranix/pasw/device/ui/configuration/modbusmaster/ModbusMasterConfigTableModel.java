/*
 * Presents the Modbus master transfers of an IModbusMasterConfiguration as a ten-column Swing
 * table. The columns are a position label, then the source device address, Modbus address and data
 * type, the same three for the destination, the byte count, the bit count and a scale factor. Rows
 * map to transfers by their 0-based index, with no offset. Integer-like cells accept Integer or
 * numeric String input, while the two data-type cells accept only a ModbusValueFormat. The scale
 * factor travels as locale-formatted text through DOUBLE_FORMAT and is editable only when either
 * end uses a float format.
 */
package de.telranix.pasw.device.ui.configuration.modbusmaster;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModbusMasterConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.table.AbstractTableModel;

public class ModbusMasterConfigTableModel extends AbstractTableModel {

	/**
	 * A two-line HTML header template: the first argument goes on the top line, the second below
	 * it.
	 */
	private static final String HTMLDOUBLELINE = "<html>%s<br>%s";

	/**
	 * A locale-dependent format used both to display the scale factor and to parse edits back, so
	 * both directions follow the same separators.
	 */
	private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

	private final IModbusMasterConfiguration m_Configuration;

	public ModbusMasterConfigTableModel(IModbusMasterConfiguration config) {
		m_Configuration = config;
		// Lifts the default limit of three fraction digits so small factors are not rounded away.
		// Without this, 0.00025 would display as 0.
		DOUBLE_FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
	}

	@Override
	public int getRowCount() {
		// The row count equals the number of available transfers, read afresh on each call.
		return m_Configuration.getAvailableModbusTransferCount();
	}

	@Override
	public int getColumnCount() {
		// Fixed at ten columns, matching the cases in getColumnName, getValueAt, setValueAt and
		// getElementFromCell.
		return 10;
	}

	@Override
	public String getColumnName(int column) {
		String result = "";
		switch (column) {
		case 0:
			result = "";
			break;
		case 1:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.DeviceAddress"));
			break;
		case 2:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.ModbusAddress"));
			break;
		case 3:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.DataType"));
			break;
		case 4:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.DeviceAddress"));
			break;
		case 5:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.ModbusAddress"));
			break;
		case 6:
			result = String.format(HTMLDOUBLELINE,
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"),
					ResourceTool.getResource("ModbusMasterConfig.TableCaption.DataType"));
			break;
		case 7:
			result = ResourceTool.getResource("ModbusMasterConfig.TableCaption.ByteCount");
			break;
		case 8:
			result = ResourceTool.getResource("ModbusMasterConfig.TableCaption.BitCount");
			break;
		case 9:
			result = ResourceTool.getResource("ModbusMasterConfig.TableCaption.ScaleFactor");
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean result = false;
		switch (columnIndex) {
		case 0:
			result = false;
			break;
		case 9:
			// The scale factor is editable only when the source or destination type is one of the
			// two float formats. When both ends use another format, the cell stays read-only.
			IModbusMasterConfiguration.ModbusValueFormat srctype = m_Configuration.getSourceDataType(rowIndex).getValue();
			IModbusMasterConfiguration.ModbusValueFormat desttype = m_Configuration.getDestDataType(rowIndex).getValue();

			if (IModbusMasterConfiguration.ModbusValueFormat.FLOAT_BIGENDIAN.equals(srctype) ||
					IModbusMasterConfiguration.ModbusValueFormat.FLOAT_LITTLEENDIAN.equals(srctype) ||
					IModbusMasterConfiguration.ModbusValueFormat.FLOAT_BIGENDIAN.equals(desttype) ||
					IModbusMasterConfiguration.ModbusValueFormat.FLOAT_LITTLEENDIAN.equals(desttype)) {
				result = true;
			} else {
				result = false;
			}
			break;
		default:
			result = true;
			break;
		}
		return result;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class result = null;
		if (columnIndex == 9) {
			// Column 9 is always String because getValueAt formats the factor as text, so the
			// JTable edits it as a string that setValueAt parses.
			result = String.class;
		} else {
			// Other columns take the runtime class of row 0's value, which must be non-null.
			result = getValueAt(0, columnIndex).getClass();
		}
		return result;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;

		switch (columnIndex) {
		case 0:
			result = String.format("%d/%d",
					rowIndex + 1,
					m_Configuration.getAvailableModbusTransferCount());
			break;
		case 1:
			// The row index is passed unchanged, because the transfer accessors here count from 0.
			result = m_Configuration.getSourceDeviceAddr(rowIndex).getValue();
			break;
		case 2:
			result = m_Configuration.getSourceModbusAddr(rowIndex).getValue();
			break;
		case 3:
			result = m_Configuration.getSourceDataType(rowIndex).getValue();
			break;
		case 4:
			result = m_Configuration.getDestDeviceAddr(rowIndex).getValue();
			break;
		case 5:
			result = m_Configuration.getDestModbusAddr(rowIndex).getValue();
			break;
		case 6:
			result = m_Configuration.getDestDataType(rowIndex).getValue();
			break;
		case 7:
			result = m_Configuration.getByteCount(rowIndex).getValue();
			break;
		case 8:
			result = m_Configuration.getBitCount(rowIndex).getValue();
			break;
		case 9:
			// Formatted with the locale's separators; for example, 1.5 appears as 1,5 under a
			// German locale.
			result = DOUBLE_FORMAT.format(m_Configuration.getScaleFactor(rowIndex).getValue());
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 1:
			// Each integer column stores an Integer as is or parses a String; other types change
			// nothing.
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getSourceDeviceAddr(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				// A non-numeric string makes Integer.parseInt throw NumberFormatException, which
				// skips the update event.
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getSourceDeviceAddr(rowIndex).setValue(intvalue);
			}
			break;
		case 2:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getSourceModbusAddr(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getSourceModbusAddr(rowIndex).setValue(intvalue);
			}
			break;
		case 3:
			// Both data-type columns accept only a ModbusValueFormat value.
			if (value instanceof IModbusMasterConfiguration.ModbusValueFormat) {
				IModbusMasterConfiguration.ModbusValueFormat datatype = (IModbusMasterConfiguration.ModbusValueFormat) value;
				m_Configuration.getSourceDataType(rowIndex).setValue(datatype);
			}
			break;
		case 4:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getDestDeviceAddr(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getDestDeviceAddr(rowIndex).setValue(intvalue);
			}
			break;
		case 5:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getDestModbusAddr(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getDestModbusAddr(rowIndex).setValue(intvalue);
			}
			break;
		case 6:
			if (value instanceof IModbusMasterConfiguration.ModbusValueFormat) {
				IModbusMasterConfiguration.ModbusValueFormat datatype = (IModbusMasterConfiguration.ModbusValueFormat) value;
				m_Configuration.getDestDataType(rowIndex).setValue(datatype);
			}
			break;
		case 7:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getByteCount(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getByteCount(rowIndex).setValue(intvalue);
			}
			break;
		case 8:
			if (value instanceof Integer) {
				int intvalue = (Integer) value;
				m_Configuration.getBitCount(rowIndex).setValue(intvalue);
			}
			if (value instanceof String) {
				int intvalue = Integer.parseInt((String) value);
				m_Configuration.getBitCount(rowIndex).setValue(intvalue);
			}
			break;
		case 9:
			// The text path parses with the same format used for display. NumberFormat.parse reads
			// from the start and ignores trailing text, so 1,5abc still yields 1.5.
			if (value instanceof String) {
				try {
					double myvalue = DOUBLE_FORMAT.parse((String) value).doubleValue();
					// Zero is stored before any ratio is formed, so the divisor below is never
					// zero.
					if (myvalue == 0) {
						m_Configuration.getScaleFactor(rowIndex).setValue(myvalue);
					} else if (Math.abs(1 - m_Configuration.getScaleFactor(rowIndex).getInitialValue()
							/ myvalue) < 1e-6) {
						m_Configuration.getScaleFactor(rowIndex)
								.setValue(m_Configuration.getScaleFactor(rowIndex)
										.getInitialValue());
					} else {
						m_Configuration.getScaleFactor(rowIndex).setValue(myvalue);
					}
				} catch (ParseException e) {
				}
			}
			// The numeric path compares against the current value rather than the initial one and
			// writes only when the relative change exceeds 1e-6. Example: current 2.0 and new
			// 2.000001 give about 5e-7, so nothing changes.
			if (value instanceof Number) {
				double myvalue = ((Number) value).doubleValue();
				if (myvalue == 0) {
					m_Configuration.getScaleFactor(rowIndex).setValue(myvalue);
				} else if (Math.abs(1
						- m_Configuration.getScaleFactor(rowIndex).getValue()
						/ myvalue) > 1e-6) {
					m_Configuration.getScaleFactor(rowIndex).setValue(myvalue);
				}
			}
			break;
		default:
			break;
		}
		// Fired after every call, whether or not a value was stored.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * Gibt das Datentyp-Element zu einer bestimmten Tabellenzeile zurück.
	 * Es müssen nur die Felder für Source- und Destination-Element angebeben
	 * werden, die andnern Felder (wie Modbus-Adresse) sind nicht relevant (da ja
	 * das Datentyp-Element gesucht wird)
	 * 
	 * @param row      Die Zeile (von 0 beginnend)
	 * @param isSource true, wenn das Source-Element gesucht wird, false wenn das
	 *                 Destination-Element gesucht wird.
	 * @return Das gesuchte Element
	 */
	public Element<IModbusMasterConfiguration.ModbusValueFormat> getModbusValueFormatElementFromRow(int row, boolean isSource) {
		Element<IModbusMasterConfiguration.ModbusValueFormat> result = null;

		if (isSource) {
			// Returns null for a row outside 0 to count minus one, rather than calling the
			// configuration.
			if ((row >= 0) && (row < m_Configuration.getAvailableModbusTransferCount())) {
				result = m_Configuration.getSourceDataType(row);
			}
		} else {
			if ((row >= 0) && (row < m_Configuration.getAvailableModbusTransferCount())) {
				result = m_Configuration.getDestDataType(row);
			}
		}

		return result;
	}

	/**
	 * Gibt das Element zu einer bestimmten Tabellenzelle zurück
	 * 
	 * @param row    Die Zeile (von 0 beginnend gerechnet)
	 * @param column Die Spalte (von 0 beginnend gerechnet)
	 * @return Das Element
	 */
	public Element<?> getElementFromCell(int row, int column) {
		// Column 9 returns the scale factor element even when isCellEditable reports it read-only;
		// column 0 and unknown columns yield null.
		Element<?> result = null;

		switch (column) {
		case 1:
			result = m_Configuration.getSourceDeviceAddr(row);
			break;
		case 2:
			result = m_Configuration.getSourceModbusAddr(row);
			break;
		case 3:
			result = m_Configuration.getSourceDataType(row);
			break;
		case 4:
			result = m_Configuration.getDestDeviceAddr(row);
			break;
		case 5:
			result = m_Configuration.getDestModbusAddr(row);
			break;
		case 6:
			result = m_Configuration.getDestDataType(row);
			break;
		case 7:
			result = m_Configuration.getByteCount(row);
			break;
		case 8:
			result = m_Configuration.getBitCount(row);
			break;
		case 9:
			result = m_Configuration.getScaleFactor(row);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the same NumberFormat instance, so callers format and parse with the settings made
	 * in the constructor.
	 */
	public NumberFormat getDoubleFormat() {
		return DOUBLE_FORMAT;
	}
}
