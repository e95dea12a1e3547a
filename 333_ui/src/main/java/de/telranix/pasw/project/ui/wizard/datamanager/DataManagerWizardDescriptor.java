/*
 * Sets up the data manager wizard by connecting a DataManagerWizardIterator to this descriptor and
 * using the descriptor itself as the settings object given to each panel, while a
 * DataManagerWizardInfos instance keeps the collected choices.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.text.MessageFormat;

import org.openide.WizardDescriptor;

public class DataManagerWizardDescriptor extends WizardDescriptor
{

   /** Creates a new WizardDescriptor */
   public DataManagerWizardDescriptor()
   {
      super();
      // Both fields declared below are already set here, because field initializers run right
      // after super().
      m_WizardIterator.initialize(this);
      // Passing this as settings means every panel receives this descriptor and reaches the shared
      // infos through getInfos.
      setPanelsAndSettings(m_WizardIterator, this);
      setTitleFormat(new MessageFormat("{0}"));
      setTitle(ResourceTool.getResource("DataManagerSelectionPanel.title"));
   }

   public DataManagerWizardInfos getInfos()
   {
      return m_Infos;
   }


   public void initPreselection()
   {
      // The iterator ignores the event, so null is enough; it stores the choice panel's settings
      // and rebuilds the later panels for the stored option.
      m_WizardIterator.stateChanged(null);
   }

   private final DataManagerWizardInfos m_Infos = new DataManagerWizardInfos();

   private final DataManagerWizardIterator m_WizardIterator = new DataManagerWizardIterator();
}
