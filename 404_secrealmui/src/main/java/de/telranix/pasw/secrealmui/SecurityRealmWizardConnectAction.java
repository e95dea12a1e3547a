/*
 * Opens a configuration wizard that connects to an existing realm, but only when no realm is
 * currently configured. The wizard gets its model from a callable that builds a fresh, initialized
 * RealmConfiguration. When the wizard finishes, it hands the edited configuration to the realm
 * config provider for storing. If a realm is already active, only an information message is shown.
 */
package de.telranix.pasw.secrealmui;

import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.concurrent.Callable;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;

public final class SecurityRealmWizardConnectAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        IRealmConfiguration currentRealmCfg = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent();
        if (currentRealmCfg != null) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(Bundle.SecWizard_RealmActive(), NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        } else {

            // No database-creation flag is set on this configuration, unlike the create action, so
            // this path expects the realm's storage to exist already.
            WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                    new Callable<RealmConfiguration>() {
                        @Override
                        public RealmConfiguration call() throws Exception {
                            RealmConfiguration realmConfiguration = new RealmConfiguration();
                            realmConfiguration.init();
                            return realmConfiguration;
                        }
                    },
                    new IExecuteOnFinish<RealmConfiguration>() {
                        @Override
                        public void execute(RealmConfiguration t) throws JanSecurityException {
                            // The finished configuration is stored as it is. No realm or database
                            // creation is attempted here.
                            SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(t);
                        }
                    });

            // With the pattern "{0}", the wizard title shows exactly the text given in setTitle.
            wizardDesc.setTitleFormat(new MessageFormat("{0}"));
            wizardDesc.setTitle(Bundle.SecWizard_Connect_Desc());

            Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
            dialog.setVisible(true);
            // toFront is called after setVisible so the wizard is not left behind other windows.
            dialog.toFront();
        }
    }

}
