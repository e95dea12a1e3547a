/*
 * Queries details of one ITMDetails subtype: all of them, those matching a tag expression, or one
 * by group id.
 */
package de.telranix.pasw.tm.core.api;

import java.util.Collection;
import java.util.Optional;

public interface ITMDetailsProvider<T extends ITMDetails> {

  Collection<T> getAll() throws TimeManagementException;

  Collection<T> findByTag(String tagProviderExpression) throws TimeManagementException;

  Optional<T> getById(String groupId) throws TimeManagementException;

  /**
   * Unlike the other three queries, resolving a group name by id declares no checked exception.
   */
  String getGroupNameById(String groupId);
}
