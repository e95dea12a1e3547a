/*
 * Opens a configuration wizard that creates a new realm, but only when no realm is configured. The
 * model is a fresh RealmConfiguration with database creation enabled. When the wizard finishes,
 * the action first tries to create the realm without creating a database. If the database does not
 * exist, it asks the user on the Swing event thread and, on Yes, creates the realm together with
 * its database. The configuration is stored through the provider only when creation succeeded or
 * the user agreed.
 */
package de.telranix.pasw.secrealmui;

import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.security.exceptions.DatabaseNotExistentException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;

public final class SecurityRealmWizardCreateAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        IRealmConfiguration currentRealmCfg = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent();
        if (currentRealmCfg != null) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(Bundle.SecWizard_RealmActive(), NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        } else {
            WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                    new Callable<RealmConfiguration>() {
                        @Override
                        public RealmConfiguration call() throws Exception {
                            RealmConfiguration realmConfiguration = new RealmConfiguration();
                            // The flag is set before init, so init already sees a configuration
                            // that is meant to create its database.
                            realmConfiguration.setCreateDatabase(true);
                            realmConfiguration.init();
                            return realmConfiguration;
                        }
                    },
                    new IExecuteOnFinish<RealmConfiguration>() {
                        @Override
                        public void execute(final RealmConfiguration config) throws JanSecurityException, InterruptedException, InvocationTargetException {
                            // The Runnable can only capture effectively final variables but must
                            // record the user's answer, so a mutable AtomicBoolean holds it. It
                            // starts true so that the normal path, where creation succeeds, stores
                            // the configuration.
                            final AtomicBoolean doSave = new AtomicBoolean(true);
                            try {
                                // trying to create without creating db in addition ...
                                config.getFactory().createRealm(config, false);
                            } catch (DatabaseNotExistentException ex) {
                                // db not exist ...
                                Logger.getLogger(SecurityRealmWizardCreateAction.class.getName()).log(Level.FINE, "db not exist", ex);
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog offers only Yes and No.
                                        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(Bundle.SecWizard_Create_NotExist(), NotifyDescriptor.YES_NO_OPTION);
                                        // create database? Yes | No
                                        Object result = DialogDisplayer.getDefault().notify(nd);
                                        // Any result other than Yes, including closing the dialog,
                                        // counts as No. In that case the realm is neither created
                                        // nor stored.
                                        if (NotifyDescriptor.YES_OPTION != result) {
                                            // no creation
                                            doSave.set(false);
                                        }
                                    }
                                };
                                // invokeAndWait shows the question on the Swing event thread and
                                // blocks this thread until the user answers. That way doSave holds
                                // the answer before it is read below.
                                SwingUtilities.invokeAndWait(runnable);
                                if (doSave.get()) {
                                    // creation with db creation also ...
                                    config.getFactory().createRealm(config, true);
                                }
                            }
                            // This covers three cases. If the first createRealm succeeds, doSave
                            // is still true and the configuration is stored. If the database is
                            // missing and the user answers Yes, createRealm(config, true) runs and
                            // then the configuration is stored. If the user answers No, nothing is
                            // stored. If either createRealm throws anything else, the exception
                            // leaves execute before this point.
                            if (doSave.get()) {
                                SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(config);
                            }
                        }
                    });

            wizardDesc.setTitleFormat(new MessageFormat("{0}"));
            wizardDesc.setTitle(Bundle.SecWizard_Create_Desc());

            Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
            dialog.setVisible(true);
            dialog.toFront();
        }
    }
}
