/*
 * Renders database-support list entries, adding a localized unlicensed marker to each entry whose
 * support is not licensed and disabling that entry.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class DBPluginListRenderer extends DefaultListCellRenderer
{
   /**
    * Looked up once per renderer instance, so a later language switch does not change this text.
    */
   private final String m_UnlicensedText = String.format("(%s)", ResourceTool.getResource("PASW.Unlicensed"));

   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   {
      // Every list value must be a DatabaseConfigPanel.DatabaseSupportContainer, and any other
      // type fails this cast.
      boolean licensed = ((DatabaseConfigPanel.DatabaseSupportContainer)value).getDatabaseSupport().isLicensed();

      Component component = super.getListCellRendererComponent(list, licensed ? value.toString() : value + m_UnlicensedText, index, isSelected, cellHasFocus);
      component.setEnabled(licensed);

      return component;
   }
}
