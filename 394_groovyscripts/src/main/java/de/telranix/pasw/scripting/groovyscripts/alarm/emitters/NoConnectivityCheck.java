/*
 * Empty class whose fully qualified name GroovyFactory registers as an IAlarmEmitter.
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.emitters;

public class NoConnectivityCheck {
}
