/*
 * Supplies details objects built from config groups stored in the time management file system.
 * Each query asks the file system for a DB reader keyed by the config group class and the type
 * hint, reads the stored groups, and turns each group into a details object through the factory.
 * Both the file system and the factory stay null until afterTimeManagementCreated fills them from
 * the time management lookup, so that call must come before any query. Read failures surface as
 * TimeManagementException, while getGroupNameById logs them and falls back to a fixed text.
 */
package de.telranix.pasw.tm.project.base;

import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITMDetailsProvider;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.internalapi.ITMDetailsFactory;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class AbstractTMDetailsProvider<A extends IBaseTimeManagementConfig, B extends IGroupInfo, C extends IConfigGroup<A, B>, D extends ITMDetails, E extends ITMDetailsFactory<A, B, D>> extends AbstractTMLookupProvider implements ITMDetailsProvider<D> {

    private ITimeManagementFileSystem m_TimeManagementFileSystem;
    private E m_TMDetailsFactory;
    private final Class<C> m_ConfigGroupClass;
    private final Class<E> m_TMDetailsFactoryClass;
    /**
     * Passed together with the config group class to getDBReader to pick the reader; it is kept
     * raw and never checked here.
     */
    private final Class m_TypeHint;

    public AbstractTMDetailsProvider(Class<C> configGroupClass, Class<E> tmDetailsFactoryClass, Class typeHint) {
        m_ConfigGroupClass = configGroupClass;
        m_TMDetailsFactoryClass = tmDetailsFactoryClass;
        m_TypeHint = typeHint;
    }

    public Collection<D> getAll() throws TimeManagementException {
        try {
            return (Collection<D>) m_TimeManagementFileSystem.getDBReader(m_ConfigGroupClass, m_TypeHint).get().readAll()
                    .map(m_TMDetailsFactory::create)
                    .collect(Collectors.toList());
        } catch (IOException ex) {
            throw new TimeManagementException("Couldn't get all time management details objects!", ex);
        }
    }

    public Collection<D> findByTag(String tag) throws TimeManagementException {
        try {
            // Keeps only groups whose tag collection contains the given tag by equality, so a
            // partial or differently cased tag matches nothing.
            return (Collection<D>) m_TimeManagementFileSystem.getDBReader(m_ConfigGroupClass, m_TypeHint).get().readAll()
                    .filter(group -> group.getGroupInfo().getTags().contains(tag))
                    .map(m_TMDetailsFactory::create)
                    .collect(Collectors.toList());
        } catch (IOException ex) {
            throw new TimeManagementException(String.format("Couldn't find time management details object for given tag for given tag \"%s\"!", tag), ex);
        }
    }

    public Optional<D> getById(String id) throws TimeManagementException {
        try {
            // An id with no stored group yields an empty Optional rather than an exception.
            return m_TimeManagementFileSystem.getDBReader(m_ConfigGroupClass, m_TypeHint).get().read(id)
                    .map(m_TMDetailsFactory::create);
        } catch (IOException ex) {
            throw new TimeManagementException("Couldn't get the requested time management details object!", ex);
        }
    }

    public String getGroupNameById(String id) {
        // Survives only when getById throws; a missing id takes the deleted branch below instead.
        String result = "N\\A";

        try {
            result = getById(id)
                    .map(ITMDetails::getGroupName)
                    .orElseGet(() -> {
                        Logger.getLogger(AbstractTMDetailsProvider.class.getName()).log(Level.WARNING, String.format("Details with ID:%s were deleted.", id));
                        return Bundle.AbstractTMDetailsProvider_TimePlan_Deleted();
                    });
        } catch (TimeManagementException ex) {
            Logger.getLogger(AbstractTMDetailsProvider.class.getName()).log(Level.WARNING, String.format("Could not get Details with ID:%s", id), ex);
        }

        return result;
    }

    @Override
    public void afterTimeManagementCreated(ITimeManagement tm) {
        // Fails fast with IllegalStateException if the lookup lacks the file system, which is only
        // registered when the time management feature is enabled.
        m_TimeManagementFileSystem = tm.lookup(ITimeManagementFileSystem.class)
                .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem MISSING in Lookup"));

        m_TMDetailsFactory = tm.lookup(m_TMDetailsFactoryClass)
                .orElseThrow(() -> new IllegalStateException(String.format("%s MISSING in Lookup", m_TMDetailsFactoryClass.getName())));
    }

}
