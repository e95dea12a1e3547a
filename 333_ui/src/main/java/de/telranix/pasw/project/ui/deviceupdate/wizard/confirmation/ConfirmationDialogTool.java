/*
 * Asks the user to confirm a change to upgrade options by showing a terms dialog or a warning
 * dialog for each requested entry, in list order, using texts cached in HintsFromUpgradeService.
 * The first dialog the user declines ends the loop and makes the whole check return false. Entries
 * whose text is missing pass without showing a dialog.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.HintsFromUpgradeService;

import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class ConfirmationDialogTool {

    private final HintsFromUpgradeService m_UpgradeHints;

    public ConfirmationDialogTool(HintsFromUpgradeService upgradeHints) {
        m_UpgradeHints = upgradeHints;
    }

    /**
     * selectState is the selection state the item is changing to, and it selects which warning
     * text is used; an empty list returns true.
     */
    public boolean checkConfirmation(List<IUpgradeOptionControl.IDialogToShow> dialogsToConfirm, boolean selectState) {
        boolean keepSelection = true;
        for (IUpgradeOptionControl.IDialogToShow dialog : dialogsToConfirm) {

            if (IUpgradeOptionControl.DialogType.GTC_CHECK.equals(dialog.getDialogType())) {
                keepSelection = checkForGTCConfirmation(dialog.getUpgradeItem());
            } else if (IUpgradeOptionControl.DialogType.WARN_HINT.equals(dialog.getDialogType())) {
                keepSelection = checkForWarnHintConfirmation(dialog.getUpgradeItem(), selectState);
            }

            // Stopping at the first refusal keeps later dialogs from opening, so with a GTC entry
            // and then a WARN_HINT entry, declining the terms means the warning never appears.
            if (!keepSelection) {
                break;
            }
        }

        return keepSelection;
    }

    private boolean checkForGTCConfirmation(EUpgradeItem upgradeItem) {
        String gtcText = m_UpgradeHints.getTextForGTC(upgradeItem);
        boolean result;
        // A null text means the service had no terms for this item, so no dialog is shown and the
        // item counts as accepted.
        if (gtcText != null) {
            DialogDescriptor asDialog = GlobalTermsDisplayPanel.asDialog(gtcText, upgradeItem);
            Object retValue = DialogDisplayer.getDefault().notify(asDialog);
            // Cancel or closing the window returns something other than OK_OPTION, which gives
            // false.
            result = NotifyDescriptor.OK_OPTION.equals(retValue);
        } else {
            result = true;
        }
        return result;
    }

    private boolean checkForWarnHintConfirmation(EUpgradeItem upgradeItem, boolean selectState) {
        String warnHintText = m_UpgradeHints.getConfirmableWarnHint(upgradeItem, selectState);
        boolean result;
        if (warnHintText != null) {
            DialogDescriptor asDialog = WarnHintDisplayPanel.asDialog(warnHintText, upgradeItem);
            asDialog.setOptions(new Object[] {NotifyDescriptor.YES_OPTION, NotifyDescriptor.CANCEL_OPTION});
            Object retValue = DialogDisplayer.getDefault().notify(asDialog);
            result = NotifyDescriptor.OK_OPTION.equals(retValue);
        } else {
            result = true;
        }
        return result;
    }

}
