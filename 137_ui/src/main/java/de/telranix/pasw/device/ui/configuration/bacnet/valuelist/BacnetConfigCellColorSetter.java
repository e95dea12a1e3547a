package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * BacnetConfigCellColorSetter gibt Hintergrund- und Vordergrundfarbe
 * für Tabellenzellen vor, in denen Elemente des Typs IBacnetItem angezeigt
 * werden. Der Farbwert richtet sich jeweils nach dem Status der einzelnen
 * Elemente.
 *
 */
public class BacnetConfigCellColorSetter {
   /**
    * Modell der Tabelle, deren Zellen Farbwerte zugewiesen werden. Bei
    * null werden nur die Selektions- bzw. Tabellenfarben berücksichtigt.
    */
   private BacnetValueConfigModel m_Model = null;

   public BacnetConfigCellColorSetter() {
   }

   /**
    * Setzt Hintergrund- und Vordergrundfarbe für die Komponente der
    * übergebenen Tabelle an der angegebenen Position.
    * @param rendererComponent Rendererkomponente, deren Farbwerte gesetzt
    * werden
    * @param table Tabelle, aus der die Farbwerte genommen werden können
    * @param isSelected Flag, ob Zelle selektiert ist
    * @param row Zeile, in der die Zelle liegt
    */
   public void setTableColor(JComponent rendererComponent, JTable table, boolean isSelected, int row) {
      // Without a model, or for a row outside the value list, no element is found and only the
      // selection or table colours apply.
      Element<?> ele = (m_Model == null ? null : m_Model.getBacnetValueEle(row));

      Color background;
      Color foreground;
      // A failure takes precedence over a change, and both take precedence over selection, so a
      // selected faulty row still shows the failure colour.
      if (ele != null && ele.hasFailure()) {
         background = BacnetConfigGUITool.getEleFailureColor();
         foreground = Color.WHITE;

      } else if (ele != null && ele.hasChanged()) {
         background = BacnetConfigGUITool.getEleChangedColor();
         foreground = Color.WHITE;

      } else if (isSelected) {
         background = table.getSelectionBackground();
         foreground = table.getSelectionForeground();

      } else {
         background = table.getBackground();
         foreground = table.getForeground();
      }

      // Both colours are set on every call, so no colour from an earlier call stays on the
      // component.
      rendererComponent.setBackground(background);
      rendererComponent.setForeground(foreground);
   }

   /**
    * Setzt das Tabellenmodell für die Farbzuweisung.
    * @param model Modell der Tabelle, aus deren Daten die Farbzuweisung erfolgt
    */
   public void setTableModel(BacnetValueConfigModel model) {
      m_Model = model;
   }

}
