/*
 * Callback that writes alarm-related entries into a given W3C DOM document and element.
 */
package de.telranix.pasw.alarm.api;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IAlarmErrorInfoProvider
{
    void docEntryForAlarm(Document p_Doc, Element pElement);
}
