/*
 * Declares a generic read-only lookup that takes a DAO class and returns either one entity by id
 * or all entities.
 */
package de.telranix.pasw.graphql.service;

import java.util.Collection;
import java.util.Optional;

public interface IMetadataService<GenericDao, GenericEntity> {

    Optional<GenericEntity> getById(final Class<GenericDao> daoClass, final String id);

    Collection<GenericEntity> getAll(final Class<GenericDao> daoClass);

}
