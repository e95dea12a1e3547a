/*
 * Renders a table cell holding a MessageType as a label showing the type's translated text and a
 * matching icon. The icons are loaded once, in the static block, from the application's image
 * resources and kept in a shared map keyed by type; each render call looks up the cell value in
 * that map.
 */
package de.telranix.pasw.application.ui.messages;

import de.telranix.pasw.application.ui.InformationalPanel;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.tools.ResourceTool;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("ClassWithoutLogger")
public class MessageTypeCellRenderer extends DefaultTableCellRenderer
{

  /**
   * Shared by every instance and filled only once, at class load, with one icon for each of the
   * five types put below.
   */
  private static final Map<MessageType,ImageIcon> TYPE_ICON_MAP;

  static
  {
    TYPE_ICON_MAP = new HashMap<>();
    String strPath = "/de/telranix/pasw/application/images/";

    final ImageIcon iconInformation = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_message.png"));
    TYPE_ICON_MAP.put(MessageType.Informational, iconInformation);

    final ImageIcon iconDebug = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_green.png"));
    TYPE_ICON_MAP.put(MessageType.Debug, iconDebug);
    
    final ImageIcon iconWarning = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_warning.png"));
    TYPE_ICON_MAP.put(MessageType.Warning, iconWarning);

    final ImageIcon iconImportantWarning = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_important_warning.png"));
    TYPE_ICON_MAP.put(MessageType.SoftError, iconImportantWarning);

    final ImageIcon iconError = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_error.png"));
    TYPE_ICON_MAP.put(MessageType.Error, iconError);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected
                                                 , final boolean hasFocus, final int row, final int column)
  {
    // The superclass call sets the selection and focus colours. The value must be a MessageType:
    // it is cast for its translation and then used as the map key for the icon.
    final Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    ((JLabel)cell).setText(((MessageType)value).getTranslation());
    ((JLabel)cell).setIcon(TYPE_ICON_MAP.get(value));

    return cell;
  }

}
