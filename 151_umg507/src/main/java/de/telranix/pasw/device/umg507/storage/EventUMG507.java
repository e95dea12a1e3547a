package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.values.Event;

/**
 * Storage class for an entry of the UMG507 event table.
 *
 */
public class EventUMG507 extends Event
{
}
