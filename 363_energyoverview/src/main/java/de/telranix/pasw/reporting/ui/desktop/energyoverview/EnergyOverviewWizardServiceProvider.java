/*
 * Assembles the energy overview report wizard as a fixed page sequence: device selection, energy
 * value choice, power value choice and periods, followed by whatever pages the base wizard
 * supplies. One device-list configuration item is shared by both value-type lists, so the value
 * choices are offered for the devices picked on the first page. The project's master data provider
 * is fetched once and passed to the device list and both value lists. The power page also receives
 * the energy page instance, and showWizard hands the configuration to the base class to run the
 * assembled pages.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview;

import de.telranix.pasw.configuration.impl.Injector;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IEnergyOverviewWizardServiceProvider;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.OverviewEnergyPanel;
import de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.OverviewPowerPanel;
import de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.PeriodsPanel;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.ListSelectionModel;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * Specific Wizard for the Energy Overview Report
 */
@ServiceProvider(service = IEnergyOverviewWizardServiceProvider.class)
public class EnergyOverviewWizardServiceProvider extends AbstractReportWizard
        implements IEnergyOverviewWizardServiceProvider {

    @Override
    protected String getWizardTitle() {
        return Bundle.OverviewWizard_Title();
    }

    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // Fetched first so the base pages can be appended after the energy-overview-specific ones.
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();

        // The 4 is only the initial capacity; the list grows once the base pages are added.
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(4);

        // The project comes from the report configuration's lookup, and its own lookup supplies
        // the data provider below.
        Project project = getConfig().getLookup().lookup(Project.class);

        IDataProvider dp = project.getLookup().lookup(MasterDataProvider.class);

        ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 2, dp);
        // Both device filters are added before initWithDefaults is called.
        cfgDeviceList.addFilters(DeviceFilter.UMG801_DI14Module);
        cfgDeviceList.addFilters(DeviceFilter.UMG801_BaseModule);
        cfgDeviceList.initWithDefaults();

        //Configure value types

        final ConfigurationItemValueList cfgItemVTypesEnergy = createValueTypeCfgItem("ValueTypesEnergy", ValueMode.Energy.getTagPredicate(), cfgDeviceList, dp);
        // Both value lists are built on the same cfgDeviceList and differ only in their id and the
        // tag predicate taken from ValueMode.Energy or ValueMode.Power.
        final ConfigurationItemValueList cfgItemVTypesPower = createValueTypeCfgItem("ValueTypesPower", ValueMode.Power.getTagPredicate(), cfgDeviceList, dp);

        // create the two Panels (energy and power)
        OverviewEnergyPanel overviewEnergyPanel = new OverviewEnergyPanel(project,
                cfgItemVTypesEnergy,
                getWizardDescriptor(), true);
        // The power page is given the energy page instance as well as its own value list.
        OverviewPowerPanel overviewPowerPanel = new OverviewPowerPanel(project, overviewEnergyPanel,
                cfgItemVTypesPower,
                getWizardDescriptor(), true);

        // Page order is fixed here: devices, energy, power, periods, then the base pages.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        pnlList.add(overviewEnergyPanel);
        pnlList.add(overviewPowerPanel);

        pnlList.add(new PeriodsPanel());
        pnlList.addAll(superPanels);

        return pnlList;
    }

    private ConfigurationItemValueList createValueTypeCfgItem(String id, Predicate<ITag> valuesFilter, ConfigurationItemDeviceList cfgDeviceList, IDataProvider dataProvider) {
        // Anonymous subclass that reports the given id as its name, for example "ValueTypesPower",
        // and limits the list to one selected entry.
        ConfigurationItemValueList cfgItemVTypes = new ConfigurationItemValueList(cfgDeviceList, valuesFilter) {

            @Override
            public String getName() {
                return id;
            }

            @Override
            public int getSelectionMode() {
                return ListSelectionModel.SINGLE_SELECTION;
            }
        };

        // The energy and power lists alike are set to HIST_ENERGY values with INTERSECTION join
        // mode.
        cfgItemVTypes.setValuesMode(EValuesMode.HIST_ENERGY, EJoinMode.INTERSECTION);

        // The data provider is injected only after the list is fully configured.
        Injector.inject(dataProvider, cfgItemVTypes);

        return cfgItemVTypes;
    }

    @Override
    public boolean showWizard(IReportConfiguration config) {
        // Delegates to the base wizard, which shows the pages built by getWizardPanels.
        return showWizardIntern(config);
    }
}
