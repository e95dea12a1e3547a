/*
 * Builds the wizard for the enhanced costs report and publishes it through the NetBeans lookup
 * under IExtCostsWizardServiceProvider. The panel list puts three costs-specific steps in front of
 * the panels the base wizard supplies. showWizard hands the configuration to the inherited
 * showWizardIntern and returns its result.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.costs;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IExtCostsWizardServiceProvider;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.CostsConfigurationPanel;
import de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard.StartEndDatePanel;
import de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard.TesterPanel;

import java.util.ArrayList;
import java.util.List;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IExtCostsWizardServiceProvider.class)
public class ExtCostsWizardServiceProvider extends AbstractReportWizard implements IExtCostsWizardServiceProvider
{

    /**
     * The title comes from the resource bundle, so it follows the loaded language.
     */
    protected String getWizardTitle()
    {
        return ResourceTool.getResource("Reports.EnhCosts.Name");
    }

    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels()
    {
        List<WizardDescriptor.Panel<IReportConfiguration>> superPanels = super.getWizardPanels();

        // The steps are handed back in this order: tester, year, costs configuration, then every
        // base panel. The 4 is only the initial capacity, and the list grows as the base panels
        // are added.
        List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<WizardDescriptor.Panel<IReportConfiguration>>(4);
        pnlList.add(new TesterPanel());
        pnlList.add(new StartEndDatePanel());
        pnlList.add(new CostsConfigurationPanel());
        pnlList.addAll(superPanels);

        return pnlList;

    }

    public boolean showWizard(IReportConfiguration config)
    {
        return showWizardIntern(config);
    }

}
