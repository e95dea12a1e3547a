package de.telranix.pasw.scripting.groovyscripts.alarm.actions

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemEmail
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.spi.IAlarmAction
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemEmail
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.database.IDBDeviceManager
import de.telranix.pasw.mailing.core.api.IMailProvider
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.groovyscripts.mail.EmailActionCreator

import org.apache.commons.mail.Email
import org.netbeans.api.project.Project
import org.openide.util.Lookup
import org.openide.util.NbBundle

/**
 * Sends the alarm as an HTML mail (the mail package's templates) to the configured recipients,
 * separated by ';', through the program's mail service.
 */
class EmailAction implements IAlarmAction {

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        return [new ConfigurationItemEmail()]
    }

    @Override
    void execute(IAlarmAction.IAlarmActionExecute ctx) throws AlarmException {
        IConfigurationItemEmail recipients = ctx.getConfiguration().getConfigurationItem(IConfigurationItemEmail.class)
        Project project = ctx.getLookup().lookup(Project.class)
        Map<Long, DeviceInformation> devices = [:]
        for (DeviceInformation device : project.getLookup().lookup(IDBDeviceManager.class).getDevices()) {
            devices.put((long) device.getDeviceId(), device)
        }
        try {
            Email mail = new EmailActionCreator(ctx, devices).getMail()
            mail.addTo(recipients.getRecipients().getValue().split(";"))
            Lookup.getDefault().lookup(IMailProvider.class).sendMail(mail)
        } catch (Exception ex) {
            throw new AlarmException("Could not send the alarm mail", ex)
        }
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(EmailAction.class, "EmailAction.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Action.EmailAction"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(EmailAction.class, "EmailAction.desc")
    }
}
