/*
 * Registers the wizard for the simple costs report and builds its page sequence. The sequence is
 * device selection, value type selection, costs, start/end time and tester, followed by the pages
 * inherited from the base wizard. The device list config item is passed into the value type list,
 * so both pages work on one shared device selection. The master data provider from the project
 * feeds both the value type list and the costs page. Showing the wizard is delegated to the base
 * class.
 */
package de.telranix.pasw.reporting.ui.desktop.simple.costs;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.ISimpleCostsWizardServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.CostsPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.TesterPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ValuePanel;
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
 * wizard for the simple costs report
 *
 */
@ServiceProvider(service = ISimpleCostsWizardServiceProvider.class)
public class SimpleCostsWizardServiceProvider extends AbstractReportWizard implements ISimpleCostsWizardServiceProvider {

    /**
     * The title is looked up from the resource bundle on each call instead of being cached.
     */
    protected @Override String getWizardTitle() {
        return ResourceTool.getResource("CostReport.WizardTitle");
    }

    /**
     * Builds the device, value, costs, time and tester pages, followed by the common pages.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override 
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels() {
        // The inherited pages are fetched first but appended last, so the common pages come after
        // the report-specific ones.
        final List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();
        final List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<>(6);
        // The project is taken from the config's lookup and dereferenced without a check, so that
        // lookup must hold a Project.
        final Project project = getConfig().getLookup().lookup(Project.class);
        final IDataProvider dp = (IDataProvider) project.getLookup().lookup(MasterDataProvider.class);
        final ConfigurationItemDeviceList cfgDeviceList = ConfigItemCreator.createDeviceList(getConfig(), false, 2);
        // Matches tags carrying the interval-value tag.
        final Predicate<ITag> isInterval = RelationService.hasTags(new ITag[]{TagBuilder.intervalValue()});
        // Widens the filter to also accept tags in the consumption category, so the value page
        // offers interval or consumption values.
        final Predicate<ITag> isIntervalOrConsumption = isInterval.or(RelationService.hasTags(new ITag[]{TagBuilder.category("consumption")}));
        final ConfigurationItemValueList cfgItemVTypes = ConfigItemCreator.createValueTypeList(getConfig(), cfgDeviceList,
                isIntervalOrConsumption, 2, dp);
        // The values mode is set on the config item before ValuePanel is built from it.
        cfgItemVTypes.setValuesMode(EValuesMode.HIST_ENERGY, EJoinMode.UNION);
        final ValuePanel iValuePanel = new ValuePanel(project, cfgItemVTypes, getWizardDescriptor(), false);
        // Pages appear in the order they are added here, starting with device selection.
        pnlList.add(new DeviceSelectPanel(cfgDeviceList, getWizardDescriptor()));
        ((List) pnlList).add(iValuePanel);
        // The costs page receives the same data provider used for the value type list.
        pnlList.add(new CostsPanel(dp));
        pnlList.add(new StartEndTimePanel());
        pnlList.add(new TesterPanel());
        pnlList.addAll(superPanels);
        return pnlList;
    }

    /**
     * Returns whatever the base class's showWizardIntern yields for this configuration.
     */
    @Override public boolean showWizard(IReportConfiguration config) {
        return showWizardIntern(config);
    }

}
