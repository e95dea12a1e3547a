package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter;

import java.util.List;

import javax.ws.rs.core.GenericEntity;

/**
 * Interface for creating generic list list. The method createGeneric(List)
 * receives a list of entities from a service and the
 * implementation shall create a ListEntity.
 *
 * This interface is designed to work with
 * ListResponseBuilder<K,V>.buildResponse
 * method which manages calling of the service, converting online value and
 * building the response.
 * <p>
 * @param <K> the entity type
 */
public interface IGenericListCreator<K> {

    /**
     * Create a generic from the given list.
     *
     * @param entList the list with entities, not null
     * @return a Generic List of K
     */
    GenericEntity<List<K>> createGeneric(List<K> entList);
}
