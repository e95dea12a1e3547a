/*
 * Wizard page for picking values that marks each picked value in the report configuration with a
 * calculation mode, which each subclass supplies through getCalcMode. storeSettings lets the
 * ValuePanel base store first, then walks every device's values and writes the calc-mode property
 * on those in the current selection. getIValues and saveIValue read and write values filtered by
 * that same key and mode. clearObsoleteValuesForDevice removes a device's unselected values, but
 * only those tagged with this panel's mode, so values tagged by panels of another mode in the same
 * configuration stay.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.pages.ValuePanel;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Objects;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;

/**
 * Value selection wizard panel that tags the selected values with its calculation mode.
 */
public abstract class AbstractOverviewPanel extends ValuePanel {

    public AbstractOverviewPanel(final Project project, final ConfigurationItemValueList cfgItemVt, final WizardDescriptor wizDesc, final boolean isSelectionOptional) {
        super(project, cfgItemVt, wizDesc, isSelectionOptional);
        // The base constructor receives the caller's flag, but the configuration item itself is
        // then set to non-optional.
        cfgItemVt.setIsSelectionOptional(false);
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        // The base class stores its settings first; the loop below only adds the calc-mode
        // property to what the configuration then holds.
        super.storeSettings(settings);

        settings.getDevices().stream().forEach((devInfo) -> {
            settings.getIValues(devInfo).stream().forEach((iVal) -> {
                if (isFromCurrentSelection(iVal)) {
                    settings.putProperty(devInfo, iVal, KeyFactory.getCALCMODE(), getCalcMode());
                }
            });
        });
    }

    /**
     * Mode string used as the value of the calc-mode key in every read, write and removal here; it
     * must stay the same for one panel, or its own values are no longer found.
     */
    protected abstract String getCalcMode();

    protected List<IValue> getIValues(final IReportConfiguration settings, final DeviceInformation devInfo) {
        return settings.getIValues(devInfo, KeyFactory.getCALCMODE(), getCalcMode());
    }

    protected void saveIValue(final IReportConfiguration settings, final DeviceInformation devInfo, final IValue iVal) {
        settings.putIValue(devInfo, iVal, KeyFactory.getCALCMODE(), getCalcMode());
    }
    
    public void clearObsoleteValuesForDevice(final IReportConfiguration settings, final DeviceInformation devInfo) {
        
        settings.getIValues(devInfo).stream().forEach((IValue vt) -> {
            if (!getSelection().contains(vt)) {
                final String calcMode = settings.getString(devInfo, vt, KeyFactory.getCALCMODE());
                // Objects.equals tolerates a missing property: a value with no stored mode gives
                // null and is kept, unless getCalcMode itself returns null.
                if (Objects.equals(getCalcMode(), calcMode)) {
                    settings.removeIValue(devInfo, vt, KeyFactory.getCALCMODE());
                }
            }
        });
    }

    private boolean isFromCurrentSelection(final IValue val) {
        return getSelection().contains(val);
    }
}
