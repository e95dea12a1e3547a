/*
 * Supplies the report wizard for this extension. The NetBeans Lookup registration lets callers
 * find it through IExtNequalWizardServiceProvider. showWizard hands the configuration to the
 * inherited wizard machinery, which takes its title and its page sequence from the two overridden
 * hooks below. The page order fixed in getWizardPanels is the order in which the user steps
 * through the wizard.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.nequal;

import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IExtNequalWizardServiceProvider;
import de.telranix.pasw.reporting.ui.desktop.common.AbstractReportWizard;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.FileTypeSettingsPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ConfigItemCreator;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.DeviceSelectPanel;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.StartEndTimePanel;
import de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard.NequalIdentificationPanel;
import de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard.NominalValuesPanel;

import java.util.ArrayList;
import java.util.List;

import org.openide.WizardDescriptor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IExtNequalWizardServiceProvider.class)
public class ExtNequalWizardServiceProvider extends AbstractReportWizard implements IExtNequalWizardServiceProvider {

    @Override
    protected String getWizardTitle( ) {
        // The title text is looked up by resource key rather than written out here.
        return ResourceTool.getResource("Nequal.Desc");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<WizardDescriptor.Panel<IReportConfiguration>> getWizardPanels( ) {
        // Capacity 5 matches the five panels added below; adding another page only grows the list
        // past it and does not fail.
        final List<WizardDescriptor.Panel<IReportConfiguration>> pnlList = new ArrayList<WizardDescriptor.Panel<IReportConfiguration>>(
                5);
        // Devices come first, so the later pages work on a configuration whose devices are already
        // chosen.
        pnlList.add(new DeviceSelectPanel(ConfigItemCreator.createDeviceList(getConfig(), false, 0), getWizardDescriptor()));
        pnlList.add(new NominalValuesPanel());
        pnlList.add(new StartEndTimePanel( ));
        pnlList.add(new NequalIdentificationPanel());
        // Only XML is offered as the output file type for this report.
        pnlList.add(new FileTypeSettingsPanel(new FileTypeEnum[]{FileTypeEnum.XML}));
        return pnlList;
    }

    @Override
    public boolean showWizard( final IReportConfiguration config ) {
        // The boolean result is whatever the inherited showWizardIntern returns for this
        // configuration.
        return showWizardIntern(config);
    }
}
