/*
 * Presents a list of PrintValue entries as a two-column Swing table: a 1-based row number and an
 * editable value name. setValueList keeps the caller's list and copies its entries into a separate
 * displayed list. addValue and removeValue change only that displayed copy, and changeValues
 * rebuilds it from the saved list. As a ListDataListener, the model forwards list events as table
 * row events without touching the displayed list, so those events must use the displayed list's
 * indices.
 */
package de.telranix.pasw.programmingbase.printpart;

import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class PrintValuesTableModel extends AbstractTableModel implements ListDataListener {

  /**
   * These are the rows actually shown; after addValue or removeValue they differ from
   * m_PrintValuesList until changeValues runs again.
   */
  private final List<PrintValue> m_DisplayedPrintValueList = new ArrayList<PrintValue>();

  /**
   * The caller's list is kept by reference and is null until setValueList; calling changeValues
   * before that throws, because addAll rejects null.
   */
  private List<PrintValue> m_PrintValuesList;

  public PrintValuesTableModel() {
  }

  /**
   * Saves the value list to be displayed
   * @param printvalueslist the list of values to be shown
   */
  public void setValueList( final List<PrintValue> printvalueslist )
  {
    m_PrintValuesList = printvalueslist;
    changeValues();
  }

  @Override
  public int getRowCount()
  {
    return m_DisplayedPrintValueList.size();
  }

  @Override
  public int getColumnCount()
  {
    return 2;
  }

  @Override
  public Object getValueAt( final int rowIndex, final int columnIndex )
  {
    final PrintValue printvalue = m_DisplayedPrintValueList.get( rowIndex );
    Object result = null;

    switch( columnIndex )
    {
      case 0:
      {
        // Row numbers start at 1, so row index 0 shows 1.
        result = rowIndex + 1;
        break;
      }
      case 1:
      {
        result = printvalue.getValueName();
        break;
      }
      case 2:
      {
        result = printvalue;
        break;
      }
    }

    return result;
  }

  public void addValue( final PrintValue value )
  {
    final int oldsize = m_DisplayedPrintValueList.size();
    if( m_DisplayedPrintValueList.add( value ) )
    {
      // An append always lands at the end, so the inserted range starts at the old size; e.g. with
      // 3 rows before, row 3 alone is reported.
      fireTableRowsInserted( oldsize, m_DisplayedPrintValueList.size() - 1 );
    }
  }

  public void removeValue( final PrintValue value )
  {
    if( m_DisplayedPrintValueList.contains( value ) )
    {
      // The index is taken before removal because that row is gone afterwards; indexOf and remove
      // both act on the first equal entry, so with duplicates the first one goes.
      final int selrow = m_DisplayedPrintValueList.indexOf( value );
      m_DisplayedPrintValueList.remove( value );
      fireTableRowsDeleted( selrow, selrow );
    }
  }

  /**
   * reloads the displayed rows from the saved value list
   */
  public void changeValues()
  {
    m_DisplayedPrintValueList.clear();
    m_DisplayedPrintValueList.addAll( m_PrintValuesList );
    fireTableDataChanged();
  }

  @Override
  public void setValueAt( final Object value, final int row, final int col )
  {
    final PrintValue printvalue = m_DisplayedPrintValueList.get( row );
    // Only the name column stores edits; for other columns only the cell-updated event below
    // fires.
    if( col == 1 )
    {
      printvalue.setValueName( (String) value );
      fireTableDataChanged();
    }
    fireTableCellUpdated( row, col );
  }

  @Override
  public boolean isCellEditable( final int row, final int col )
  {
    // Column 0 (row numbers) is read-only; with two columns, only the name column is editable.
    return col >= 1;
  }

  @Override
  public Class getColumnClass( final int colIndex )
  {
    Class result = null;

    if( colIndex == 1 )
    {
      result = String.class;
    }
    else
    {
      // Other columns take their class from the value in row 0, e.g. Integer for column 0; with no
      // rows, get(0) throws IndexOutOfBoundsException.
      result = getValueAt( 0, colIndex ).getClass();
    }
    return result;
  }

  @Override
  public String getColumnName( final int column )
  {
    String result = "";

    switch( column )
    {
      case 0:
        result = "";
        break;


      case 1:
        result = ResourceTool.getResource( "PrintProgramPart.ValueName" );
        break;

      default:
        result = "";
        break;
    }
    return result;
  }

  @Override
  public void intervalAdded( final ListDataEvent evt )
  {
    // The event's indices map straight onto table rows, one to one.
    fireTableRowsInserted( evt.getIndex0(), evt.getIndex1() );
  }

  @Override
  public void intervalRemoved( final ListDataEvent evt )
  {
    fireTableRowsDeleted( evt.getIndex0(), evt.getIndex1() );
  }

  @Override
  public void contentsChanged( final ListDataEvent evt )
  {
    fireTableRowsUpdated( evt.getIndex0(), evt.getIndex1() );
  }

}
