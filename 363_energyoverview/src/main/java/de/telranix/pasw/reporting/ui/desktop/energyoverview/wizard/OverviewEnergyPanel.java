/*
 * Overview page whose selected values are tagged with the energy calculation mode.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;

public class OverviewEnergyPanel extends AbstractOverviewPanel {

    public OverviewEnergyPanel(final Project project, final ConfigurationItemValueList cfgItemVt, final WizardDescriptor wizDesc, final boolean isSelectionOptional) {
        // The caller's isSelectionOptional is ignored and true is always passed; the base
        // constructor then sets the configuration item to non-optional.
        super(project, cfgItemVt, wizDesc, true);
    }

    @Override
    protected String getCalcMode() {
        return KeyFactory.getENERGY();
    }
}
