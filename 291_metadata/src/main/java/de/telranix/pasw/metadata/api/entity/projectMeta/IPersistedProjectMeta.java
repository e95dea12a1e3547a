package de.telranix.pasw.metadata.api.entity.projectMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * Generic project settings and meta data for advanced migration / project handling.
 *
 */
public interface IPersistedProjectMeta extends IAbstractPersistedEntity {

    /**
     * Marks whether a devlistv1 migration is currently running or not.
     */
    public Boolean isDevli1MigratingToDevli2();

    /**
     * Marks whether a DeviceListV2 migration has already been run for this project.
     */
    public Boolean isDevli1MigratedToDevli2();

    /**
     * Id of the instance running a current devlist v1 to v2 migration.
     */
    public Optional<Integer> devli1MigratingToDevli2ByInstanceId();

    /**
     * Marks whether a default device list migration is currently running or not.
     */
    public Boolean isMigratingDefaultDeviceLists();

    /**
     * Marks whether a default device list migration has been run once.
     */
    public Boolean isDefaultDeviceListsMigrated();

    /**
     * Id of the instance running a current default device list migration.
     */
    public Optional<Integer> migratingDefaultDeviceListsByInstanceId();

}
