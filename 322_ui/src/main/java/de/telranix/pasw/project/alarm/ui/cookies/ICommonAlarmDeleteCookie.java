/*
 * Node cookie for a delete action; delete may fail with AlarmException.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.exception.AlarmException;

import org.openide.nodes.Node;

public interface ICommonAlarmDeleteCookie extends Node.Cookie {
    public void delete() throws AlarmException;
}
