package de.telranix.pasw.scripting.groovyscripts.mail;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;

/**
 * The alarm fields of the alarm mail: an empty field is shown as a non-breaking space.
 */
public class TemplateFunctionAlarmTest {

    @Test
    public void notYetAcknowledgedAlarmShowsEmptyAcknowledgeFields() {
        // a new alarm has no acknowledge comment and no acknowledging user
        IAlarm alarm = (IAlarm) Proxy.newProxyInstance(IAlarm.class.getClassLoader(), new Class<?>[]{IAlarm.class},
                (p, m, args) -> null);
        IAlarmAction.IAlarmActionExecute execute = (IAlarmAction.IAlarmActionExecute) Proxy.newProxyInstance(
                IAlarmAction.class.getClassLoader(), new Class<?>[]{IAlarmAction.IAlarmActionExecute.class},
                (p, m, args) -> "getAlarm".equals(m.getName()) ? alarm : null);
        TemplateFunctionAlarm function = new TemplateFunctionAlarm(new EmailActionCreator(execute, Collections.emptyMap()));

        assertEquals("&nbsp;", function.apply("alarm_ackcomment"));
        assertEquals("&nbsp;", function.apply("alarm_ackuser"));
    }
}
