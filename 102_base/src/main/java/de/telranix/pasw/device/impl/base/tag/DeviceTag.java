/*
 * Represents a tag that ties a value to its device, so two tags are equal exactly when their
 * devices are equal under Objects.equals. It carries no nested tags, and its lookups come back
 * empty. When built from an entity loader, it keeps that loader and hands it to the saver. It then
 * delegates the writing to the IDeviceTagPersistenceProvider found through the default Lookup.
 */
package de.telranix.pasw.device.impl.base.tag;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagPersistenceProvider;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

public class DeviceTag implements IDeviceTag, IPersistenceEntity {

    /**
     * Holds the loader this tag was read from; it stays empty for tags made with the
     * package-private constructor, and save then imports nothing.
     */
    private Optional<IEntityLoader> m_Source = Optional.empty();

    private final IDevice m_Device;

    DeviceTag(IDevice device) {
        super();
        m_Device = device;
    }

    public DeviceTag(IDevice device, IEntityLoader src) {
        super();
        m_Device = device;
        m_Source = Optional.of(src);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.value.api.tag.IDeviceTag#getDevice()
     */
    @Override
    public IDevice getDevice() {
        return m_Device;
    }

    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        // Returns this tag only when the requested type is IPersistenceEntity itself or one of its
        // supertypes, such as Object; for any other class the result is empty.
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the device alone, matching equals, which compares only the device; a null device
        // hashes to 0.
        return Objects.hashCode(m_Device);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithoutTags(obj);
    }

    public Collection<ITag> getTags() {
        return Collections.EMPTY_LIST;
    }

    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return Collections.EMPTY_LIST;
    }

    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Accepts any IDeviceTag implementation and compares only what its getDevice returns.
        if (!(obj instanceof IDeviceTag)) {
            return false;
        }
        final IDeviceTag other = (IDeviceTag) obj;

        return Objects.equals(m_Device, other.getDevice());
    }

    @Override
	public String toString() {
		return "Device:" + getName();
	}

	private String getName() {
		// Falls back to "?" when there is no device or the identity service returns a null name.
		return Optional.ofNullable(getDevice())
				.map(d -> {
					IIdentityService service = d.getService(IIdentityService.class);

					try {
						return service.getName();
					}
					finally {
						// Runs whether or not getName succeeds, so the service obtained above is
						// closed in both cases.
						service.closeService();
					}
				})
				.orElse("?");
	}

    public void save(IEntitySaver es) {
        m_Source.ifPresent(es::importLoader);
        IDeviceTagPersistenceProvider devTagPersProv = Lookup.getDefault().lookup(IDeviceTagPersistenceProvider.class);
        assert devTagPersProv != null : "need impl of IDeviceTagPersistenceProvider";
        devTagPersProv.save(this, es);
    }

    public String getComparableString() {
        return "IDeviceTag";
    }

}
