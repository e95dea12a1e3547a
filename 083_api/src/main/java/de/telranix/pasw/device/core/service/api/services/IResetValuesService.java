package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;

import java.io.IOException;
import java.util.Set;

/**
 * Two-step contract. Callers choose from getResetItems(), which never returns null, then pass that
 * subset to resetValuesOnDevice.
 */
public interface IResetValuesService extends IService {


    /**
     * Returns a {@link Set} of {@link IResetItem IResetItems} that can be reset to their initial factory-default- or
     * any other value. The method may return an empty set, but not null.
     *
     * @return a {@link Set} of {@link IResetItem} or empty Set
     */
    Set<IResetItem> getResetItems();


    /**
     * Tries to reset the given {@link IResetItem IResetItems} to their respective values.
     * @param resetItems reset
     */
    void resetValuesOnDevice(final Set<IResetItem> resetItems) throws IOException;

}
