/*
 * Builds a test project holding an alarm system and its alarm reload handler, switches the
 * project's alarm notification action to Balloon and puts the project's balloon provider in the
 * Ready state. Two alarms are then persisted through the alarm manager and the reload runs. A
 * latch on the status displayer waits for the balloon, whose status text must carry the project
 * directory's name and the count 2.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmNotification;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.impl.AlarmSystem;
import de.telranix.pasw.alarm.impl.AlarmSystemTest;
import de.telranix.pasw.alarm.project.AlarmReloadHandler;
import de.telranix.pasw.alarm.ui.notification.AlarmNotificationConfigurationPerProject;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.project.api.state.BaseProjectState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.openide.awt.StatusDisplayer;

/**
 * Desktop notification: the project's alarm reload finds the new alarms and, with the project set
 * to balloon notifications, the balloon tells how many arrived.
 */
public class BalloonProviderTest {

    @Test
    public void newAlarmsFoundByTheReloadAreShownInABalloon() throws Exception {
        AlarmSystemTest.AlarmTestProject project = new AlarmSystemTest.AlarmTestProject(true);
        AlarmSystem alarmSystem = new AlarmSystem(project);
        project.add(alarmSystem);
        AlarmReloadHandler reloader = AlarmReloadHandler.oneInstancePerProject(project);
        project.add(reloader);
        AlarmNotificationConfigurationPerProject.oneInstancePerProject(project)
                .getConfigurationItem(IConfigurationItemAlarmNotification.class).getAction().setValue(ENotificationAction.Balloon);
        BalloonProvider.oneInstancePerProject(project).onEnter(BaseProjectState.Ready);

        IAlarmManager alarms = alarmSystem.getLookup().lookup(IAlarmManager.class);
        for (String name : new String[]{"Overvoltage", "Undervoltage"}) {
            IAlarm alarm = alarms.createNew();
            alarm.setName(name);
            alarms.persist(alarm);
        }
        CountDownLatch shown = new CountDownLatch(1);
        // The listener is added before the reload so that a status change fired while the reload
        // runs is not missed; any change counts the latch down.
        StatusDisplayer.getDefault().addChangeListener(e -> shown.countDown());
        reloader.reload();

        // await returns false after 20 seconds without a change, which fails the test instead of
        // hanging it.
        assertTrue(shown.await(20, TimeUnit.SECONDS));
        String text = StatusDisplayer.getDefault().getStatusText();
        // The status text is the failure message; for a project directory named Demo the expected
        // part reads [Demo] 2 new alarm(s).
        assertTrue(text, text.contains("[" + project.getProjectDirectory().getName() + "] 2 new alarm(s)"));
    }
}
