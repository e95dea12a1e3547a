/*
 * Builds and shows the report wizard for the IEEE 519-2022 enhanced power quality report and
 * registers itself through the NetBeans lookup under the matching wizard service interface.
 * getWizardPanels puts together the page sequence: a filtered device selection, line, nominal
 * value, maximal current, test selection, overview, time range and tester pages come first, and
 * the pages supplied by the base class are appended after them. showWizard hands the given
 * configuration to the base class, which drives the wizard through these pages.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerqualityieee5192022;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IExtEnhPowerQualityIEEE519_2022WizardServiceProvider;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.LineSelectionPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.MaximalCurrentPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.NominalValuesPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.OverviewConfigPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.reporting.ui.desktop.ext.enhpowerqualityieee5192022.wizard.TestSelectionPanel;

import java.util.ArrayList;
import java.util.List;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * Klasse zum Starten des Wizards
 *
 * @see AbstractReportWizard
 */
@ServiceProvider(service = IExtEnhPowerQualityIEEE519_2022WizardServiceProvider.class)
public class ExtEnhPowerQualityIEEE519_2022WizardServiceProvider extends AbstractReportWizard
        implements IExtEnhPowerQualityIEEE519_2022WizardServiceProvider {

    /**
     * Ermittelt den Titel des jeweiligen Reportings
     *
     * @return Titel des Reportings
     */
    @Override
    protected String getWizardTitle() {
        // The title is read from the resource bundle, so it follows the active localization.
        return ResourceTool.getResource("EnhPowerQualityIEEE519_2022.WizardTitle");
    }

    /**
     * Die hier aufgeführten WizardPanels ergeben den gewünschten Wizard
     *
     * @return Liste mit den WizardPanels
     */
    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // The base-class pages are fetched first but appended last, so the shared pages always
        // follow the report-specific ones.
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        // The capacity of 9 is only a starting size; the list grows as needed when the base-class
        // pages are added.
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(9);

        // The device list item is created from the same configuration the wizard edits, so the
        // device page reads and writes that configuration.
        ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 0, true);
        // All five filters are attached before the panel is built, so the device page receives the
        // list with every filter already in place.
        cfgDeviceList.addFilters(DeviceFilter.RCM201_ROGO);
        cfgDeviceList.addFilters(DeviceFilter.EMD485_CT3);
        cfgDeviceList.addFilters(DeviceFilter.EMD485_P3);
        cfgDeviceList.addFilters(DeviceFilter.UMG806_DEVICES);
        cfgDeviceList.addFilters(DeviceFilter.UMG96EL);
        // The device page also gets the wizard descriptor.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        pnlList.add(new LineSelectionPanel());
        pnlList.add(new NominalValuesPanel());
        pnlList.add(new MaximalCurrentPanel());
        // This module's own page for choosing current or voltage and the limit level.
        pnlList.add(new TestSelectionPanel());
        pnlList.add(new OverviewConfigPanel());
        pnlList.add(new StartEndTimePanel());
        pnlList.add(new TesterPanel());
        pnlList.addAll(superPanels);
        return pnlList;
    }

    @Override
    public boolean showWizard(IReportConfiguration cfg) {
        // The result of the base-class wizard run is passed through unchanged.
        return super.showWizardIntern(cfg);
    }

}
