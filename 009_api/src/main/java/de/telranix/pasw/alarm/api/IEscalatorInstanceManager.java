package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.model.IEscalatorInstance;

/**
 * Only creates empty escalator instances; nothing here saves or looks them up.
 */
public interface IEscalatorInstanceManager
{
    /**
     * Creates an empty escalator instance
     */
    IEscalatorInstance createNew();
}
