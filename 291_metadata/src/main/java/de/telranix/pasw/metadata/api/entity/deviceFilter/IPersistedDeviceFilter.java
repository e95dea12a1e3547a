package de.telranix.pasw.metadata.api.entity.deviceFilter;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * metaId only makes sense together with type, which names the kind of meta entity it refers to;
 * name may be absent.
 */
public interface IPersistedDeviceFilter extends IAbstractPersistedEntity {

    /**
     * @return the name of the device filter
     */
    public Optional<String> name();

    /**
     * @return the type of the device filter meta entity
     */
    public EDeviceFilterType type();

    /**
     * @return the id of the device filter meta entity that is linked with this device filter
     *         entity
     */
    public String metaId();

}
