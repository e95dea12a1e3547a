/*
 * Central access point to time management storage. It hands out typed config writers and generic
 * readers and writers. Each comes in an Optional that may be empty, so callers must check it
 * before use. It also registers change listeners and offers a refresh.
 */
package de.telranix.pasw.tm.core.internalapi.fs;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.beans.PropertyChangeListener;
import java.util.Optional;

public interface ITimeManagementFileSystem {

	<T extends IBaseTimeManagementConfig> Optional<IConfigDBWriter<T>> getConfigDBWriter(
			final Class<T> configType);

	<T extends IStorableObject> Optional<ITmDBWriter<T>> getDBWriter(final Class<T> domainObjectClass, final Class idType);

	<T extends IStorableObject> Optional<ITmDBReader<T>> getDBReader(final Class<T> domainObjectClass, final Class idType);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void refresh();

}
