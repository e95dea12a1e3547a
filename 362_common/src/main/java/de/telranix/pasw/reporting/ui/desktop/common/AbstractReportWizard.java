/*
 * Builds and shows the wizard dialog that edits an IReportConfiguration. Subclasses supply the
 * title and may override the panel list. collectPanels tags each panel with its step data, and
 * createWizardDescriptor wraps the panels around the stored configuration. showWizardIntern sets
 * the sidebar image, sizes and places the dialog, and reports whether the user pressed Finish.
 * Both fields are set only by showWizardIntern, so getConfig and getWizardDescriptor return null
 * before the first call.
 */
package de.telranix.pasw.reporting.ui.desktop.common;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.FileTypeSettingsPanel;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public abstract class AbstractReportWizard
{

  private IReportConfiguration m_Config = null;
  private WizardDescriptor     m_WizardDescriptor = null;


  protected boolean showWizardIntern(IReportConfiguration config)
  {
    // The configuration must be stored before the descriptor is built, because
    // createWizardDescriptor passes m_Config to it as the settings object.
    m_Config = config;

    WizardDescriptor wizDesc = createWizardDescriptor();

    // The format uses only argument {0}, so the dialog title shows just the text from
    // getWizardTitle.
    wizDesc.setTitleFormat(new MessageFormat("{0}"));
    wizDesc.setTitle(getWizardTitle());
    
    m_WizardDescriptor = wizDesc;
    
    IReportCreatorServiceProvider creatorServiceProvider = m_Config.getLookup().lookup(IReportCreatorServiceProvider.class);
    // The sidebar image comes from the export category of the creator service provider found in
    // the configuration's lookup.
    DataExportCategory category = creatorServiceProvider.getReWiProperties().getGroup();  
    m_WizardDescriptor.putProperty("WizardPanel_image", category.getSidebarImage());
    m_WizardDescriptor.putProperty("WizardPanel_contentForegroundColor", Color.WHITE);
    
    IReportSizeManager reportSizeManager = Lookup.getDefault().lookup(IReportSizeManager.class);
    Dialog dialog = DialogDisplayer.getDefault().createDialog(wizDesc);
    
    // Minimum and preferred size are both the default small size, so the dialog opens at that size
    // and cannot be shrunk below it.
    dialog.setMinimumSize(reportSizeManager.getDefaultSmallSize());
    dialog.setPreferredSize(reportSizeManager.getDefaultSmallSize());
    
    // The dialog is centred on the main window first and then moved to the previous dialog's
    // location if the size manager has one, so a remembered position wins.
    dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
    reportSizeManager.getLocationPointOfPreviousDialog().ifPresent(dialog::setLocation);    
    dialog.setVisible(true);
    dialog.toFront();

    // The value is read once setVisible returns and the dialog is closed. Any way of closing other
    // than Finish, such as Cancel or the window's close button, counts as cancelled.
    boolean cancelled = wizDesc.getValue() != WizardDescriptor.FINISH_OPTION;
    return !cancelled;
  }

  /**
   * Gives each Swing panel its step index and the shared array of step names taken from the
   * component names, so the wizard shows a numbered step list. With two panels named "Type" and
   * "Options", steps is ["Type","Options"] and the panels get indexes 0 and 1. The result is an
   * unmodifiable view.
   */
  protected List<WizardDescriptor.Panel<IReportConfiguration>> collectPanels()
  {
    List<WizardDescriptor.Panel<IReportConfiguration>> wizardPanels = getWizardPanels();

    int numPnlz = wizardPanels.size();
    String[] steps = new String[numPnlz];
    for (int i = 0; i < numPnlz; i++)
    {
      Component c = wizardPanels.get(i).getComponent();
      // Every component receives the same steps array reference, so the entries filled in later
      // iterations are also visible to panels tagged earlier.
      steps[i] = c.getName();
      if (c instanceof JComponent jComp)
      {
        // Default-Werte für WizardPanel-Eigenschaften
        jComp.putClientProperty("WizardPanel_contentSelectedIndex", i);
        jComp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
        jComp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
        jComp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
        jComp.putClientProperty("WizardPanel_contentData", steps);
      }
    }

    return Collections.unmodifiableList(wizardPanels);
  }

  private WizardDescriptor createWizardDescriptor()
  {
    List<WizardDescriptor.Panel<IReportConfiguration>> panels = collectPanels();

    // The panels become an array, and m_Config is the settings object handed to each panel.
    return new WizardDescriptor(panels.toArray(new WizardDescriptor.Panel[panels.size()]), m_Config);
  }

  protected IReportConfiguration getConfig()
  {
    return m_Config;
  }

  protected WizardDescriptor getWizardDescriptor()
  {
    return m_WizardDescriptor;
  }

  protected abstract String getWizardTitle();

  /**
   * By default the wizard has a single file-type settings panel. Subclasses override this method
   * to supply their own list.
   */
  protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels()
  {
    List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>();
    pnlList.add(new FileTypeSettingsPanel());

    return pnlList;
  }

}
