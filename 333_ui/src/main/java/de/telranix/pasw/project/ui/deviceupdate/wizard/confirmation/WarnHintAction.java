/*
 * A Swing action that shows the plain warning text for one upgrade item in a dialog offering only
 * OK. The text is looked up when the action fires, using the selection state the supplier reports
 * at that moment.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.HintsFromUpgradeService;

import java.awt.event.ActionEvent;
import java.util.function.Supplier;

import javax.swing.AbstractAction;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class WarnHintAction extends AbstractAction {

    private final HintsFromUpgradeService m_UpgradeHints;
    private final EUpgradeItem m_Item;
    private final Supplier<Boolean> m_StateRetriever;


    public WarnHintAction(HintsFromUpgradeService upgradeHints, EUpgradeItem item, Supplier<Boolean> stateRetriever) {
        m_UpgradeHints = upgradeHints;
        m_Item = item;
        m_StateRetriever = stateRetriever;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // A supplier that returns null counts as not selected, because only Boolean.TRUE gives
        // true.
        boolean actSelectState = Boolean.TRUE.equals(m_StateRetriever.get());
        String warnHintText = m_UpgradeHints.getWarnHint(m_Item, actSelectState);
        DialogDescriptor asDialog = WarnHintDisplayPanel.asDialog(warnHintText, m_Item);
        asDialog.setOptions(new Object[]{NotifyDescriptor.OK_OPTION});
        DialogDisplayer.getDefault().notify(asDialog);
    }

}
