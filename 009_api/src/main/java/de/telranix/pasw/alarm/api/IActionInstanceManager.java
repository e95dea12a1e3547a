/*
 * Factory contract for fresh, empty IActionInstance objects.
 */
package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.model.IActionInstance;

public interface IActionInstanceManager
{
    /**
     * Create Empty Action
     */
    IActionInstance createNew();
}
