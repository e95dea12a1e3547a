/*
 * Contract for one options tab: load from a configuration, write back and report success, and
 * supply the tab's component and name.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import javax.swing.JComponent;

import org.apache.commons.configuration.Configuration;

public interface IApplicationConfigurationPanel
{
   void setConfiguration(Configuration configuration);

   boolean writeConfiguration(Configuration configuration);

   JComponent getConfigurationPanel();

   String getPanelName();
}
