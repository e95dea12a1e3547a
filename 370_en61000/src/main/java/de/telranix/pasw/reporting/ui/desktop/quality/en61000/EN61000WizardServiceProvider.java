/*
 * Registers, through the NetBeans Lookup service annotation, the wizard for the EN 61000-2-4
 * report, and supplies the base wizard with its title and its page list. The device page's list is
 * built from the current configuration and passed through a fixed set of device predicates. This
 * class's pages come first, in a set order, and the base class's pages follow. Showing the wizard
 * is handed straight to the base class's internal method, and its result is returned unchanged.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en61000;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IEN61000WizardServiceProvider;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.LineSelectionPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.NominalValuesPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.OverviewConfigPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.reporting.ui.desktop.quality.en61000.wizard.ClassSelectionPanel;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IEN61000WizardServiceProvider.class)
public class EN61000WizardServiceProvider extends AbstractReportWizard implements IEN61000WizardServiceProvider
{

    /**
     * Shared by every instance and passed whole to createDeviceList each time the pages are built.
     * List.of makes the list unmodifiable and throws at class initialisation if any constant is
     * null.
     */
    private static final List<Predicate<DeviceInformation>> m_deviceFilter = List.of(IDataExportProperties.NO_DELETED,
                                                                                     IDataExportProperties.NO_PRODATA,
                                                                                     IDataExportProperties.NO_PROCONT,
                                                                                     IDataExportProperties.NO_UMG801_MASTER_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT8_A_BASE_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT8_LP_BASE_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT8_LP_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT24_LP_BASE_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT12_SVD_BASE_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT24_LP_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_CT12_SVD_MODULE,
                                                                                     IDataExportProperties.NO_UMG801_DI14_MODULE,
                                                                                     IDataExportProperties.NO_EMD_485,
                                                                                     IDataExportProperties.NO_UMG806,
                                                                                     IDataExportProperties.NO_UMG96EL);

    public EN61000WizardServiceProvider()
    {
        super();
    }


    /**
     * The title comes from the resource key shared with the report's other texts, not from this
     * class's name.
     */
    @Override
    protected String getWizardTitle()
    {
        return ResourceTool.getResource("EN61000_2_4Report.WizardTitle");
    }


    /**
     * Builds a new list, with new panel instances, on every call, so no page state carries over
     * between calls.
     */
    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels()
    {
        // Fetched before this class's own pages are built; its panels are appended last, after the
        // tester page.
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        // The capacity of 8 is only an initial size, and the list grows when the base class's
        // panels are added.
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(8);
        // The device list depends on getConfig(), so the configuration must be set before the
        // pages are requested.
        ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 0, m_deviceFilter);
        // Only the device page is given the wizard descriptor; the other pages are built without
        // arguments.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        pnlList.add(new NominalValuesPanel());
        pnlList.add(new ClassSelectionPanel());
        pnlList.add(new LineSelectionPanel());
        pnlList.add(new OverviewConfigPanel());
        pnlList.add(new StartEndTimePanel());
        pnlList.add(new TesterPanel());
        pnlList.addAll(superPanels);
        return pnlList;
    }


    /**
     * Whatever showWizardIntern returns for the given configuration is returned as is.
     */
    @Override
    public boolean showWizard(IReportConfiguration config)
    {
        return showWizardIntern(config);
    }

}
