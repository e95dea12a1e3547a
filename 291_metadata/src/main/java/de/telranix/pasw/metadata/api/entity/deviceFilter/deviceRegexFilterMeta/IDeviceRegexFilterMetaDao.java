/*
 * Binds IAbstractDao to the regex filter meta entity and declares no extra methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceRegexFilterMetaDao extends IAbstractDao<IPersistedDeviceRegexFilterMeta> {
}
