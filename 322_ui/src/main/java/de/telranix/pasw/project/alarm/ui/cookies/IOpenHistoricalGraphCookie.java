/*
 * Node cookie for opening a historical graph; openGraph may throw AlarmException.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.exception.AlarmException;

import org.openide.nodes.Node;

public interface IOpenHistoricalGraphCookie extends Node.Cookie {
    public void openGraph() throws AlarmException;
}
