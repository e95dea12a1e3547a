package de.telranix.pasw.device.ui.connection.connectionpanel;

import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helper class to manage a header component, the header component is visible, if at least one column is visible.
 *
 */
public class HeaderControl {
   /**
    * May be null; setVisibleState then changes nothing.
    */
   private final JComponent m_HeaderComponent;

   /**
    * Constructor.
    *
    * @param headerComponent the component which is controlled.
    */
   public HeaderControl(JComponent headerComponent) {
      m_HeaderComponent = headerComponent;
   }


   /**
    *Sets the visibility of the header component depending on the visibility of the components in the Collection
    *components.
    */
   public void setVisibleState(Collection<ComponentRow> components) {
      assert SwingUtilities.isEventDispatchThread() : "Must be EDT";
      if (m_HeaderComponent != null) {
         // Counts the rows whose isEnableRow is true, so an empty collection or all disabled rows
         // hide the header.
         long nrVisible = components
                 .stream()
                 .filter(ComponentRow::isEnableRow)
                 .count();
         m_HeaderComponent.setVisible(nrVisible > 0);
      }
   }
}
