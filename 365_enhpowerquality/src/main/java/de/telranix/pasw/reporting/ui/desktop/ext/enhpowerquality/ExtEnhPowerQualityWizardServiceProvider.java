/*
 * Builds the enhanced power-quality report wizard, registered through @ServiceProvider so NetBeans
 * lookup can find it under its interface. It supplies a title from resources and a list of wizard
 * panels: a device selection page whose device list carries several device filters, then seven
 * more pages of its own, then whatever panels the base wizard returns. showWizard passes the
 * report configuration on to the inherited wizard logic.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerquality;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IExtEnhPowerQualityWizardServiceProvider;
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
import de.telranix.pasw.reporting.ui.desktop.ext.enhpowerquality.wizard.TestSelectionPanel;

import java.util.ArrayList;
import java.util.List;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implementation of IExtEnhPowerQualityWizardServiceProvider.
 *
 * @see IExtEnhPowerQualityWizardServiceProvider
 */
@ServiceProvider(service = IExtEnhPowerQualityWizardServiceProvider.class)
public class ExtEnhPowerQualityWizardServiceProvider extends AbstractReportWizard implements
        IExtEnhPowerQualityWizardServiceProvider {

    @Override
    protected String getWizardTitle() {
        // The title is only a resource lookup, so changing the text means editing the resource,
        // not this method.
        return ResourceTool.getResource("EnhPowerQuality.WizardTitle");
    }

    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // The base panels are fetched first but appended last, so this module's pages come before
        // them in the returned list.
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        // 9 is only the starting capacity; the list grows as needed when the base panels are
        // added.
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(9);

        // The device list item is built from the wizard's current configuration with the arguments
        // passed here as they stand.
        ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 0, true);
        // Each addFilters call takes an array: single filters are wrapped in one-element arrays,
        // while UMG806_DEVICES below is passed directly because it is already an array.
        cfgDeviceList.addFilters(new DeviceFilter[]{DeviceFilter.RCM201_ROGO});
        cfgDeviceList.addFilters(new DeviceFilter[]{DeviceFilter.EMD485_CT3});
        cfgDeviceList.addFilters(new DeviceFilter[]{DeviceFilter.EMD485_P3});
        cfgDeviceList.addFilters(DeviceFilter.UMG806_DEVICES);
        cfgDeviceList.addFilters(new DeviceFilter[]{DeviceFilter.UMG96EL});

        // Only the device page gets the configuration item and the wizard descriptor; every other
        // page here is built with no arguments.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        pnlList.add(new LineSelectionPanel());
        pnlList.add(new NominalValuesPanel());
        pnlList.add(new MaximalCurrentPanel());
        pnlList.add(new TestSelectionPanel());
        pnlList.add(new OverviewConfigPanel());
        pnlList.add(new StartEndTimePanel());
        pnlList.add(new TesterPanel());
        // Appending keeps this module's eight pages ahead of the base panels.
        pnlList.addAll(superPanels);
        return pnlList;
    }

    @Override
    public boolean showWizard(IReportConfiguration config) {
        // Returns whatever boolean the inherited showWizardIntern returns for this configuration.
        return showWizardIntern(config);
    }

}
