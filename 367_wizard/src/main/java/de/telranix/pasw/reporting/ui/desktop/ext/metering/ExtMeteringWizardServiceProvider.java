/*
 * Builds the wizard for the meter report. getWizardPanels puts its own pages first: device
 * selection, meter value types, the two periods and the tester. The pages from the superclass
 * follow at the end. The device and value pages share one device list, and the value list is
 * limited to interval or consumption values from the project's master data provider. showWizard
 * delegates to the superclass's showWizardIntern.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.metering;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IExtMeteringWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ValuePanel;
import de.telranix.pasw.reporting.ui.desktop.ext.metering.wizard.PeriodsPanel;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * Wizard for the meter report: devices, their meter values, the two periods to compare, tester,
 * then the common pages.
 */
@ServiceProvider(service = IExtMeteringWizardServiceProvider.class)
public class ExtMeteringWizardServiceProvider extends AbstractReportWizard implements IExtMeteringWizardServiceProvider {

    @Override
    protected String getWizardTitle() {
        return ResourceTool.getResource("MeterReport.Title");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // The superclass panels are fetched first and appended after this wizard's own pages.
        final List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        // The capacity of 5 is only a starting size; the list grows when the superclass panels are
        // added.
        final List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(5);
        // The project comes from the configuration's lookup, and the master data provider from the
        // project's lookup; ValuePanel needs both.
        final Project project = getConfig().getLookup().lookup(Project.class);
        final IDataProvider dp = (IDataProvider) project.getLookup().lookup(MasterDataProvider.class);
        // The value list is built on the same device list, so both pages share one device selection.
        final ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 2);
        // Meter readings are taken of interval and consumption values, as in the cost reports.
        final Predicate<ITag> isInterval = RelationService.hasTags(new ITag[]{TagBuilder.intervalValue()});
        // A tag passes if it is an interval value or in the consumption category;
        // RelationService.hasTags builds each single test.
        final Predicate<ITag> isIntervalOrConsumption = isInterval.or(RelationService.hasTags(new ITag[]{TagBuilder.category("consumption")}));
        final ConfigurationItemValueList cfgItemVTypes = ConfigItemCreator.createValueTypeList(getConfig(), cfgDeviceList,
                isIntervalOrConsumption, 2, dp);
        // The values mode is set on the value list after it is created, using historical energy
        // values joined as a union.
        cfgItemVTypes.setValuesMode(EValuesMode.HIST_ENERGY, EJoinMode.UNION);
        // The order of adds here is the order of the wizard pages.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        ((List) pnlList).add(new ValuePanel(project, cfgItemVTypes, getWizardDescriptor(), false));
        pnlList.add(new PeriodsPanel());
        pnlList.add(new TesterPanel());
        pnlList.addAll(superPanels);
        return pnlList;
    }

    @Override
    public boolean showWizard(IReportConfiguration config) {
        return showWizardIntern(config);
    }
}
