/*
 * Handles drag-and-drop of data in the "values/online" flavor onto a value list config panel. drop
 * reads the transferred data as text and passes it to importOnlineValues, which turns each line
 * after the first into a ValueType and hands the list to the panel's addValues. The panel also
 * serves as parent of the error dialogs.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ValueType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ValuesDropTarget extends DropTarget {

  private final ValueListConfigPanel m_Panel;

  public ValuesDropTarget( ValueListConfigPanel p_Panel ) {
    m_Panel = p_Panel;
  }

  @Override
  public void drop( DropTargetDropEvent dtde ) {
    try {
      // The DataFlavor(String) constructor can throw ClassNotFoundException, which is why drop
      // catches it. Drops of any other flavor are rejected without a message.
      if( dtde.getTransferable().isDataFlavorSupported( new DataFlavor( "values/online" ) ) ) {
        // The drop is accepted before the data is read, as AWT drop transfers expect.
        dtde.acceptDrop( dtde.getDropAction() );
        String line = "";
        line = dtde.getTransferable().getTransferData( new DataFlavor( "values/online" ) ).toString();
        importOnlineValues( line );
        dtde.dropComplete( true );
      } else {
        dtde.rejectDrop();
      }
    } catch( IOException ioe ) {
      // This failure happens after acceptDrop, so the drop is completed as failed rather than
      // rejected.
      dtde.dropComplete( false );
      JOptionPane.showMessageDialog( m_Panel, de.telranix.pasw.device.genericmodbus.tools.ResourceTool.getResource( "ValueListConfigPanel.ErrorAddValues" ) + " " + ioe.getLocalizedMessage(), ResourceTool.getResource( "PASW.Error" ), JOptionPane.ERROR_MESSAGE );
    } catch( UnsupportedFlavorException ufe ) {
      dtde.dropComplete( false );
      JOptionPane.showMessageDialog( m_Panel, de.telranix.pasw.device.genericmodbus.tools.ResourceTool.getResource( "ValueListConfigPanel.ErrorAddValues" ) + " " + ufe.getLocalizedMessage(), ResourceTool.getResource( "PASW.Error" ), JOptionPane.ERROR_MESSAGE );
    } catch( ClassNotFoundException cnfe ) {
      // This exception comes from the flavor check, before any acceptance, so the drop is
      // rejected.
      dtde.rejectDrop();
      JOptionPane.showMessageDialog( m_Panel, de.telranix.pasw.device.genericmodbus.tools.ResourceTool.getResource( "ValueListConfigPanel.ErrorAddValues" ) + " " + cnfe.getLocalizedMessage(), ResourceTool.getResource( "PASW.Error" ), JOptionPane.ERROR_MESSAGE );
    }
  }

  private void importOnlineValues( String p_OnlineValues ) {
    // Example: "x\n3\n7" splits into three strings, and only "3" and "7" are converted. A payload
    // of one line adds nothing, and addValues is not called.
    String[] valueStrings = p_OnlineValues.split( "\\n" );

    // the first line is skipped, every following line holds a value type id
    if( valueStrings.length > 1 ) {
      List<ValueType> valueList = new ArrayList<ValueType>();
      ValueType valueType = null;
      for( int i = 1; i < valueStrings.length; i++ ) {
        valueType = ValueType.valueOf( Integer.parseInt( valueStrings[i] ) );
        // Ids that ValueType.valueOf maps to null are dropped without notice, so the list passed
        // to addValues can be empty.
        if( valueType != null ) {
          valueList.add( valueType );
        }
      }
      m_Panel.addValues( valueList );
    }
  }

}
