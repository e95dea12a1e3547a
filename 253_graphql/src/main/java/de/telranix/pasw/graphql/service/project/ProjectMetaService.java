/*
 * Reads and partially updates persisted project meta entries through an IProjectMetaDao. An
 * instance made without a project uses the default DAO, one made with a project uses that
 * project's DAO, and every method fetches the DAO anew. Updates copy the stored entry and overlay
 * only the supplied input values.
 */
package de.telranix.pasw.graphql.service.project;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;
import de.telranix.pasw.metadata.api.entity.projectMeta.IProjectMetaDao;
import de.telranix.pasw.metadata.impl.entity.projectMeta.PersistedProjectMeta;
import de.telranix.pasw.project.api.IProject;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

class ProjectMetaService {
    private final Optional<IProject> m_project;

    public ProjectMetaService() {
        m_project = Optional.empty();
    }

    public ProjectMetaService(IProject project) {
        m_project = Optional.of(project);
    }

    private static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException(
            "The " + IPersistedProjectMeta.class.getSimpleName() + " '" + id + "' does not exist.",
            IPersistedProjectMeta.class.getName(),
            id
        );
    }

    private IProjectMetaDao getDao() {
        return m_project
            .map(it -> DaoHelper.<IProjectMetaDao>getDao(IProjectMetaDao.class, it))
            .orElse(DaoHelper.getDao(IProjectMetaDao.class));
    }
    
    public Optional<IPersistedProjectMeta> getById(String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedProjectMeta> getAll() {
        return getDao().readAllEntries();
    }

    public IPersistedProjectMeta update(IUpdateProjectMetaInput input) {
        // A missing id fails with MissingResourceException naming the meta type and the id, before
        // anything is written.
        var entity = getDao().readEntry(input.id()).orElseThrow(() -> getMissingEntityException(input.id()));

        var builder = PersistedProjectMeta.builder().from(entity);

        // The two flags change only when present; an empty Optional keeps the stored value copied
        // by from(entity).
        input.isDevli1MigratingToDevli2().ifPresent(builder::isDevli1MigratingToDevli2);
        input.isDevli1MigratedToDevli2().ifPresent(builder::isDevli1MigratedToDevli2);
        // Unlike the flags, the instance id is passed on as the Optional itself, whether present
        // or empty.
        builder.devli1MigratingToDevli2ByInstanceId(input.devli1MigratingToDevli2ByInstanceId());

        return getDao().updateEntry(builder.build());
    }
}
