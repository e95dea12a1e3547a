package de.telranix.pasw.application.ui.device.configuration.modbusmaster;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IModbusMasterConfiguration;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model takes a {@link IModbusMasterConfiguration} Class as key data class.
 * <p>
 * The data is organised in columns which is also indexed by ascending Integers starting from 0.
 * <p>
 * The current implementation features 10 columns called by the integers 0-9.<br>
 * Cell counts in columns start indexing at 1.
 *
 */
public class ModbusMasterConfigTableModel extends AbstractTableModel {

    /** Format holding number pattern for scale factor entries */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

    /** Static defined String with HTML Tags. */
    private static final String HTMLDOUBLELINE = "<html>%s<br>%s";

    /**
     * All reads and writes go straight to this configuration; the model keeps no row data of its
     * own.
     */
    private final IModbusMasterConfiguration m_Configuration;

    public ModbusMasterConfigTableModel(IModbusMasterConfiguration configuration) {
        this.m_Configuration = configuration;
        DOUBLE_FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
    }

    @Override
    public int getRowCount() {
        // Transfers are indexed from 0 here, unlike the math tables. Every accessor below receives
        // rowIndex unchanged.
        return m_Configuration.getAvailableModbusTransferCount();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases in getColumnName and getValueAt. An index past 9 yields an empty
        // header and a null value.
        return 10;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String columnName = "";
        switch (columnIndex) {
            case 0: {
                columnName = "";
                break;
            }
            case 1: {
                // HTMLDOUBLELINE makes the Swing header render the text as HTML, with the two
                // captions on separate lines.
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.DeviceAddress"));
                break;
            }
            case 2: {
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.ModbusAddress"));
                break;
            }
            case 3: {
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Source"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.DataType"));
                break;
            }
            case 4: {
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.DeviceAddress"));
                break;
            }
            case 5: {
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.ModbusAddress"));
                break;
            }
            case 6: {
                columnName = String.format(HTMLDOUBLELINE, ResourceTool.getResource("ModbusMasterConfig.TableCaption.Destination"), ResourceTool.getResource("ModbusMasterConfig.TableCaption.DataType"));
                break;
            }
            case 7: {
                columnName = ResourceTool.getResource("ModbusMasterConfig.TableCaption.ByteCount");
                break;
            }
            case 8: {
                columnName = ResourceTool.getResource("ModbusMasterConfig.TableCaption.BitCount");
                break;
            }
            case 9: {
                columnName = ResourceTool.getResource("ModbusMasterConfig.TableCaption.ScaleFactor");
                break;
            }
        }
        return columnName;
    }

    /**
     * Method to disable editable cells of table.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        final boolean isEditable;
        switch (columnIndex) {
                /**
                 * Disable editable cells in Column 0, always.
                 */
            case 0: {
                isEditable = false;
                break;
            }
            /**
             * Scale factor only avaiable for FLOAT-modbus data; So disable editable Cells if neither of the Modbus data types is a Float type.
             */
            case 9: {
                // Both data types are read fresh on each call. Changing column 3 or 6 therefore
                // changes whether column 9 of the same row can be edited.
                final Object sourceFormat = m_Configuration.getSourceDataType(rowIndex).getValue();
                final Object destFormat = m_Configuration.getDestDataType(rowIndex).getValue();
                // equals is called on the constants, so a null data type gives false instead of an
                // exception. Either side being a float format is enough.
                isEditable = IModbusMasterConfiguration.ModbusValueFormat.FLOAT_BIGENDIAN.equals(sourceFormat) || IModbusMasterConfiguration.ModbusValueFormat.FLOAT_LITTLEENDIAN.equals(sourceFormat)
                        || IModbusMasterConfiguration.ModbusValueFormat.FLOAT_BIGENDIAN.equals(destFormat) || IModbusMasterConfiguration.ModbusValueFormat.FLOAT_LITTLEENDIAN.equals(destFormat);
                break;
            }
            default: {
                isEditable = true;
                break;
            }
        }
        return isEditable;
    }

    /**
     * Method to identify class from each column and therefore how to render it.
     */
    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        // Column 9 is fixed to String because getValueAt returns formatted text there. The editor
        // hands back a String, which setValueAt parses.
        Class<?> classType = null;
        // Scale factor column needs to be a String Type.
        if (columnIndex == 9) {
            classType = String.class;
        } else {
            // Check class of first element from respective column index to identify column Class
            Object element = getValueAt(0, columnIndex);
            // For all other columns, the class of the row 0 value sets the renderer and editor for
            // the whole column.
            classType = element.getClass();
        }
        return classType;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object cellValue = null;
        switch (columnIndex) {
                /**
                 * Name: $Item/$AllItems<br>
                 * Editable: NO
                 */
            case 0: {
                // Display is 1-based: row 0 of 16 transfers shows "1/16".
                final int currentItem = rowIndex + 1;
                final int allItems = m_Configuration.getAvailableModbusTransferCount();
                cellValue = String.format("%d/%d", currentItem, allItems);
                break;
            }
                /**
                 * Name: Source Device Address<br>
                 * Editable: YES
                 */
            case 1: {
                cellValue = m_Configuration.getSourceDeviceAddr(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Source Modbus Address<br>
                 * Editable: YES
                 */
            case 2: {
                cellValue = m_Configuration.getSourceModbusAddr(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Source Modbus-Datatype<br>
                 * Editable: YES
                 */
            case 3: {
                cellValue = m_Configuration.getSourceDataType(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Destination Device Address<br>
                 * Editable: YES
                 */
            case 4: {
                cellValue = m_Configuration.getDestDeviceAddr(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Destination Modbus Address<br>
                 * Editable: YES
                 */
            case 5: {
                cellValue = m_Configuration.getDestModbusAddr(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Destination Modbus-Datatype<br>
                 * Editable: YES
                 */
            case 6: {
                cellValue = m_Configuration.getDestDataType(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Byte Count<br>
                 * Editable: YES
                 */
            case 7: {
                cellValue = m_Configuration.getByteCount(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Bit Count<br>
                 * Editable: YES
                 */
            case 8: {
                cellValue = m_Configuration.getBitCount(rowIndex).getValue();
                break;
            }
                /**
                 * Name: Scale Factor<br>
                 * Editable: YES (if the source or destination data type is of type 'ModbusValueFormat.FLOAT_');
                 */
            case 9: {
                // Formatted with the default-locale number format, so the decimal separator
                // follows the locale. The fraction digits are not limited, so the value
                // round-trips without rounding.
                cellValue = DOUBLE_FORMAT.format(m_Configuration.getScaleFactor(rowIndex).getValue());
                break;
            }
        }
        return cellValue;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 1: {
                // Accepts an Integer or a numeric String. A String that Integer.parseInt cannot
                // read throws NumberFormatException before anything is written.
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getSourceDeviceAddr(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getSourceDeviceAddr(rowIndex).setValue(intValue);
                }
                break;
            }
            case 2: {
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getSourceModbusAddr(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getSourceModbusAddr(rowIndex).setValue(intValue);
                }
                break;
            }
            case 3: {
                // Only a ModbusValueFormat is stored; any other value is ignored. A change here
                // can toggle the editability of column 9.
                if (value instanceof IModbusMasterConfiguration.ModbusValueFormat) {
                    final IModbusMasterConfiguration.ModbusValueFormat modbusValueFormat = (IModbusMasterConfiguration.ModbusValueFormat) value;
                    m_Configuration.getSourceDataType(rowIndex).setValue(modbusValueFormat);
                }
                break;
            }
            case 4: {
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getDestDeviceAddr(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getDestDeviceAddr(rowIndex).setValue(intValue);
                }
                break;
            }
            case 5: {
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getDestModbusAddr(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getDestModbusAddr(rowIndex).setValue(intValue);
                }
                break;
            }
            case 6: {
                if (value instanceof IModbusMasterConfiguration.ModbusValueFormat) {
                    final IModbusMasterConfiguration.ModbusValueFormat modbusValueFormat = (IModbusMasterConfiguration.ModbusValueFormat) value;
                    m_Configuration.getDestDataType(rowIndex).setValue(modbusValueFormat);
                }
                break;
            }
            case 7: {
                // Same Integer-or-String rule as the address columns. A non-numeric String throws
                // NumberFormatException.
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getByteCount(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getByteCount(rowIndex).setValue(intValue);
                }
                break;
            }
            case 8: {
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getBitCount(rowIndex).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getBitCount(rowIndex).setValue(intValue);
                }
                break;
            }
            /**
             * Scalefactor column has a different type from editor.
             */
            case 9: {
                // Parsed with the same format used for display, so locale separators and grouping
                // round-trip. NumberFormat.parse reads a leading number and ignores trailing text,
                // e.g. "2.5x" gives 2.5.
                if (value instanceof String) {
                    try {
                        // Parse the entered string to double.
                        final double doubleValue = DOUBLE_FORMAT.parse((String) value).doubleValue();
                        /**
                         * If the entered number deviates only marginally from the initial scale factor, the initial value is kept, so rounding deviations like 1.0000000000000002 != 1.0 are not written back.
                         */
                        if (doubleValue == 0) {
                            // Zero is stored directly, because the ratio check below divides by
                            // the entered value.
                            m_Configuration.getScaleFactor(rowIndex).setValue(doubleValue);
                        } else if (Math.abs(1.00d - m_Configuration.getScaleFactor(rowIndex).getInitialValue() / doubleValue) < 1.0E-6) {
                            // The ratio initial/entered is compared with 1. Initial 1.0 and
                            // entered 1.0000000000000002 differ by about 2e-16, below 1e-6, so the
                            // initial value is restored. Entered 1.001 differs by 1e-3, so it is
                            // stored. The initial value must be a Double, or the cast throws
                            // ClassCastException.
                            m_Configuration.getScaleFactor(rowIndex).setValue(m_Configuration.getScaleFactor(rowIndex).getInitialValue()); // set backup value.
                        } else {
                            m_Configuration.getScaleFactor(rowIndex).setValue(doubleValue);
                        }
                    } catch (ParseException ex) {
                        // Non-numeric input is ignored.
                    }
                }
                // A String is never a Number, so at most one of the two branches runs for a given
                // value.
                if (value instanceof Number) {
                    final double doubleValue = ((Number) value).doubleValue();
                    if (doubleValue == 0) {
                        m_Configuration.getScaleFactor(rowIndex).setValue(doubleValue);
                    } else if (Math.abs(1.00d - m_Configuration.getScaleFactor(rowIndex).getValue() / doubleValue) > 1.0E-6) {
                        m_Configuration.getScaleFactor(rowIndex).setValue(doubleValue);
                    }
                }
                break;
            }
        }
        // Fired for every column, even after ignored input or a ParseException, so the view always
        // repaints the edited cell.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Method to get the ModbusValueFormat element from the cell in row and its corresponding column. Columns considered are Source and Destination Modbus-Datatype as specified in class description.
     * 
     * @param rowIndex row index based on user data
     * @param sourceValue true if the source Modbus-Datatype is requested, false if destination is requested element
     * @return ModbusValueFormat element from given row and column index.
     */
    public Element<IModbusMasterConfiguration.ModbusValueFormat> getModbusValueFormatElementFromRow(int rowIndex, boolean sourceValue) {
        // Returns null for a row outside 0 to count-1 instead of passing it to the configuration.
        Element<IModbusMasterConfiguration.ModbusValueFormat> elementFormat = null;
        //@formatter:off
        if (sourceValue) {
            if (rowIndex >= 0 && rowIndex < m_Configuration.getAvailableModbusTransferCount()) {
                elementFormat = m_Configuration.getSourceDataType(rowIndex);
            }
        } else {
            if (rowIndex >= 0 && rowIndex < m_Configuration.getAvailableModbusTransferCount()) {
                elementFormat = m_Configuration.getDestDataType(rowIndex);
            }
        }
        //@formatter:on
        return elementFormat;
    }

    /**
     * Method to get a {@link Element} from a given {@link ModbusMasterConfigTableModel}.
     *
     * @param rowIndex row index based on user data
     * @param columnIndex column index
     * @return Element from given row and column index.
     */
    @SuppressWarnings("unchecked")
    public Element<?> getElementFromCell(int rowIndex, int columnIndex) {
        // Column 0 has no element, so this returns null for it and for any index past 9.
        Element<?> element = null;
        switch (columnIndex) {
            case 1: {
                element = m_Configuration.getSourceDeviceAddr(rowIndex);
                break;
            }
            case 2: {
                element = m_Configuration.getSourceModbusAddr(rowIndex);
                break;
            }
            case 3: {
                element = m_Configuration.getSourceDataType(rowIndex);
                break;
            }
            case 4: {
                element = m_Configuration.getDestDeviceAddr(rowIndex);
                break;
            }
            case 5: {
                element = m_Configuration.getDestModbusAddr(rowIndex);
                break;
            }
            case 6: {
                element = m_Configuration.getDestDataType(rowIndex);
                break;
            }
            case 7: {
                element = m_Configuration.getByteCount(rowIndex);
                break;
            }
            case 8: {
                element = m_Configuration.getBitCount(rowIndex);
                break;
            }
            case 9: {
                element = m_Configuration.getScaleFactor(rowIndex);
                break;
            }
        }
        return element;
    }

    /**
     * Method to get a NumberFormat to Parse the valid number out of the user entered Object.
     *
     * @return DoubleNumberFormat.
     */
    public NumberFormat getDoubleFormat() {
        // Returns the model's own instance, so callers parse with the same locale rules used for
        // display. Changing its settings also changes how column 9 is shown.
        return DOUBLE_FORMAT;
    }
}
