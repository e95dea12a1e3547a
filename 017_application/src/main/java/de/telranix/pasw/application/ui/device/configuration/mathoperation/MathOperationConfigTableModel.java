package de.telranix.pasw.application.ui.device.configuration.mathoperation;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IMathOperationConfiguration;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model takes a {@link IMathOperationConfiguration} Class as key data class.
 * <p>
 * The data is organised in columns which is also indexed by ascending Integers starting from 0.
 * <p>
 * The current implementation features 5 columns called by the integers 0-4.<br>
 * Cell counts in columns start indexing at 1.
 *
 */
public class MathOperationConfigTableModel extends AbstractTableModel {

    /**
     * All reads and writes go straight to this configuration; the model keeps no row data of its
     * own.
     */
    private final IMathOperationConfiguration m_Configuration;

    public MathOperationConfigTableModel(IMathOperationConfiguration configuration) {
        this.m_Configuration = configuration;
    }

    @Override
    public int getRowCount() {
        // One row per sub-item. Sub-items are numbered from 1, so every accessor below is called
        // with rowIndex + 1.
        return m_Configuration.getNumberSubItems();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases in getColumnName and getValueAt. An index past 4 yields an empty
        // header and a null value.
        return 5;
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
                // The leading <html> makes the Swing header render the text as HTML, so <br> puts
                // the two captions on separate lines.
                columnName = String.format("<html>%s<br>%s", ResourceTool.getResource("MathOperationConfig.TableCaption.Operand1"), ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
                break;
            }
            case 2: {
                // A single caption, so no HTML line break is needed.
                columnName = ResourceTool.getResource("MathOperationConfig.TableCaption.Operator");
                break;
            }
            case 3: {
                columnName = String.format("<html>%s<br>%s", ResourceTool.getResource("MathOperationConfig.TableCaption.Operand2"), ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
                break;
            }
            case 4: {
                columnName = String.format("<html>%s<br>%s", ResourceTool.getResource("MathOperationConfig.TableCaption.Destination"), ResourceTool.getResource("MathOperationConfig.TableCaption.ModbusAddress"));
                break;
            }
        }
        return columnName;
    }

    /**
     * Method to disable editable cells of table.
     */
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        final boolean isEditable;
        // Columns 1, 2 and 3 are the ones setValueAt writes; column 0 and the destination column 4
        // are display only.
        switch (columnIndex) {
            case 0:
            case 4: {
                isEditable = false;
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
        Object element = null;
        // Check class of first element from respective column index to identify column Class
        element = getValueAt(0, columnIndex);
        // The class of the row 0 value sets the renderer and editor for the whole column, so every
        // row must return the same type in a given column.
        return element.getClass();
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
                // Display is 1-based: row 0 of 8 sub-items shows "1/8".
                final int currentItem = rowIndex + 1;
                final int allItems = m_Configuration.getNumberSubItems();
                cellValue = String.format("%d/%d", currentItem, allItems);
                break;
            }
                /**
                 * Name: Operand 1 Modbus Address<br>
                 * Editable: YES
                 */
            case 1: {
                cellValue = m_Configuration.getOperandAddress1(rowIndex + 1).getValue();
                break;
            }
                /**
                 * Name: Operator<br>
                 * Editable: YES
                 */
            case 2: {
                // The operator is shown as the element's value, so the column class comes from
                // that value type.
                cellValue = m_Configuration.getOperatorType(rowIndex + 1).getValue();
                break;
            }
                /**
                 * Name: Operand 2 Modbus Address<br>
                 * Editable: YES
                 */
            case 3: {
                cellValue = m_Configuration.getOperandAddress2(rowIndex + 1).getValue();
                break;
            }
                /**
                 * Name: Destination Modbus Address<br>
                 * Editable: NO
                 */
            case 4: {
                // Returned as obtained, without getValue(), unlike columns 1 to 3.
                cellValue = m_Configuration.getDestinationAddress(rowIndex + 1);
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
                    m_Configuration.getOperandAddress1(rowIndex + 1).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getOperandAddress1(rowIndex + 1).setValue(intValue);
                }
                break;
            }
            case 2: {
                // Only an OperatorType is stored; any other value is ignored and the operator
                // stays unchanged.
                if (value instanceof IMathOperationConfiguration.OperatorType) {
                    final IMathOperationConfiguration.OperatorType type = (IMathOperationConfiguration.OperatorType) value;
                    m_Configuration.getOperatorType(rowIndex + 1).setValue(type);
                }
                break;
            }
            case 3: {
                // Same rules as operand 1: an Integer or a numeric String, and a non-numeric
                // String throws NumberFormatException.
                if (value instanceof Integer) {
                    final Integer intValue = (Integer) value;
                    m_Configuration.getOperandAddress2(rowIndex + 1).setValue(intValue);
                }
                if (value instanceof String) {
                    final int intValue = Integer.parseInt((String) value);
                    m_Configuration.getOperandAddress2(rowIndex + 1).setValue(intValue);
                }
                break;
            }
        }
        // Fired for every column, even when nothing was written, so the view always repaints the
        // edited cell.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Method to get a {@link Element} from a given {@link MathOperationConfigTableModel}.
     * 
     * @param rowIndex row index based on user data
     * @param columnIndex column index
     * @return Element from given row and column index.
     */
    public Element<?> getElementFromCell(int rowIndex, int columnIndex) {
        // Only columns 1 to 3 map to an element; for columns 0, 4 and any other index this returns
        // null.
        Element<?> element = null;
        switch (columnIndex) {
            case 1: {
                element = m_Configuration.getOperandAddress1(rowIndex + 1);
                break;
            }
            case 2: {
                element = m_Configuration.getOperatorType(rowIndex + 1);
                break;
            }
            case 3: {
                element = m_Configuration.getOperandAddress2(rowIndex + 1);
                break;
            }
        }
        return element;
    }
}
