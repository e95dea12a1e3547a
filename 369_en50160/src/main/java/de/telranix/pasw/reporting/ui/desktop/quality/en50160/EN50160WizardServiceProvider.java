/*
 * Registers, through the NetBeans lookup, the report wizard offered as
 * IEN50160WizardServiceProvider. getWizardPanels builds the page sequence: a device selection
 * built with a fixed set of device filters, then nominal values, line selection, the special-case
 * limits page, overview options, the time range and the tester, followed by the pages the base
 * wizard supplies. showWizard passes the given configuration to the base class's showWizardIntern
 * and returns its result unchanged.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en50160;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IEN50160WizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.LineSelectionPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.NominalValuesPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.OverviewConfigPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IEN50160WizardServiceProvider.class)
public class EN50160WizardServiceProvider extends AbstractReportWizard implements IEN50160WizardServiceProvider {

    /**
     * Device filters handed to ConfigItemCreator.createDeviceList when the device page is built;
     * List.of makes the list immutable, and being static it is shared by every wizard instance.
     */
    private static final List<Predicate<DeviceInformation>> m_deviceFilter = List.of(
                                                                                    IDataExportProperties.NO_DELETED,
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

    @Override
    protected String getWizardTitle() {
        return ResourceTool.getResource("EN50160Report.WizardTitle");
    }

    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // The base-class pages are fetched first but appended last, so they always follow this
        // report's seven own pages.
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(8);

        // A new device list item is created on every call from the current configuration and the
        // filters above, and it is passed to the selection page together with the wizard
        // descriptor.
        ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 0, m_deviceFilter);
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        pnlList.add(new NominalValuesPanel());
        pnlList.add(new LineSelectionPanel());
        // SpecialCasePanel builds its Swing page lazily, so creating it here costs only the
        // wrapper object.
        pnlList.add(new SpecialCasePanel());
        pnlList.add(new OverviewConfigPanel());
        pnlList.add(new StartEndTimePanel());
        pnlList.add(new TesterPanel());
        pnlList.addAll(superPanels);
        return pnlList;
    }

    @Override
    public boolean showWizard(IReportConfiguration config) {
        // The boolean from the base class is returned as is.
        return showWizardIntern(config);
    }
}
