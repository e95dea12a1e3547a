/*
 * Overview page whose selected values are tagged with the power calculation mode. It also holds
 * the value panel shown before it, so that together the two pages can decide whether any value at
 * all has been chosen.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ValuePanel;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;

public class OverviewPowerPanel extends AbstractOverviewPanel {
    private final ValuePanel m_PnlBefore;

    public OverviewPowerPanel(final Project project, final ValuePanel panelBefore, final ConfigurationItemValueList cfgItemVt, final WizardDescriptor wizDesc, final boolean isSelectionOptional) {
        super(project, cfgItemVt, wizDesc, true);
        m_PnlBefore = panelBefore;
    }

    /**
     * The selection is invalid only when both this page and the page before it have nothing
     * selected; a non-empty selection on either one is enough.
     */
    protected boolean isSelectionInvalid() {
        return hasEmptySelection(getValueTypesCfgItem()) && hasEmptySelection(m_PnlBefore.getValueTypesCfgItem());
    }

    private boolean hasEmptySelection(final ConfigurationItemValueList cfgItem) {
        final List<IValue> selValues = cfgItem.getSelectedValues();
        // A null list of selected values counts as empty.
        return selValues == null || selValues.isEmpty();
    }
    
    @Override
    protected String getCalcMode() {
        return KeyFactory.getPOWER();
    }
}
