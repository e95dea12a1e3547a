/*
 * Provides the voltage report wizard, registered under its service interface. When the wizard
 * needs its pages, it puts three voltage-specific pages in front of the pages supplied by the
 * inherited wizard: a device picker shaped by a fixed list of device predicates, a start and end
 * time page, and a tester page. Showing the wizard is passed on to the inherited internal routine
 * with the given report configuration.
 */
package de.telranix.pasw.reporting.ui.desktop.simple.voltage;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.ISimpleVoltageWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * The annotation registers this class in the NetBeans lookup under the voltage wizard interface,
 * so it can be looked up through that interface.
 */
@ServiceProvider(service = ISimpleVoltageWizardServiceProvider.class)
public class SimpleVoltageWizardServiceProvider
   extends AbstractReportWizard implements ISimpleVoltageWizardServiceProvider {

   /**
    * Geräteauswahlfilter.
    */
   private static final List<Predicate<DeviceInformation>> m_deviceFilter = List.of(
      IDataExportProperties.NO_DELETED, IDataExportProperties.NO_PRODATA,
      IDataExportProperties.NO_PROCONT,
      IDataExportProperties.NO_UMG801_MASTER_MODULE,
      IDataExportProperties.NO_UMG801_CT8_A_BASE_MODULE,
      IDataExportProperties.NO_UMG801_CT8_LP_BASE_MODULE,
      IDataExportProperties.NO_UMG801_CT8_LP_MODULE,
      IDataExportProperties.NO_UMG801_CT24_LP_BASE_MODULE,
      IDataExportProperties.NO_UMG801_CT12_SVD_BASE_MODULE,
      IDataExportProperties.NO_UMG801_CT24_LP_MODULE,
      IDataExportProperties.NO_UMG801_CT12_SVD_MODULE,
      IDataExportProperties.NO_UMG801_DI14_MODULE, IDataExportProperties.NO_UMG96EL);

   /**
    * The title is read from the resource entry with this key rather than fixed in code.
    */
   protected String getWizardTitle() {
      return ResourceTool.getResource("VoltageReport.WizardTitle");
   }

   /**
    * Wizard Seiten
    */
   @Override
   protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
      // The inherited pages are fetched first but appended only after the own pages, so in the
      // wizard they come after device, time and tester pages.
      List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
      // Four is only the starting capacity; with two inherited pages the list ends with five
      // entries and simply grows.
      List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<WizardDescriptor.Panel<IReportConfiguration>>(4);
      // The static predicate list is handed over here together with the current configuration to
      // shape which devices the panel can offer.
      ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(),
                                                                                     false, 0,
                                                                                     m_deviceFilter);
      // Only the device page receives the wizard descriptor; the other two pages are built without
      // arguments.
      pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
      pnlList.add(new StartEndTimePanel());
      pnlList.add(new TesterPanel());

      pnlList.addAll(superPanels);

      return pnlList;
   }

   /**
    * The result is whatever the inherited routine returns for this configuration.
    */
   public boolean showWizard(IReportConfiguration config) {
      return showWizardIntern(config);
   }

}
