/*
 * Empty class whose fully qualified name GroovyFactory registers as an IAlarmAction.
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.actions;

public class EmailAction {
}
