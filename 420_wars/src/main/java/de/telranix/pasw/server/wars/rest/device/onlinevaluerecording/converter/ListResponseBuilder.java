package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * Class for building the Http response for the methods having a list of entities
 * as response.
 * The first step is to convert the list of online values to a entity which
 * matches the expected REST API return.
 * In the second step the entity list is put into a Generic List<V> which is
 * added to
 * a Http 200 Ok response.
 *
 * <p>
 * @param <K> the class of the online value, which will be converted
 * @param <V> the class of the API return class
 */
public class ListResponseBuilder<K, V> {

    public ListResponseBuilder() {
    }

    /**
     * Converts the given list with given converter. Puts the created list in a
     * generic and adds it as configured by IGenericListCreator function.
     *
     * @param onlValList the list of online value entities, not null
     * @param converter the converter for creating the V from K, not null
     * @param entCreator the class for generic<V> creation, not null
     * @return the response, not null
     */
    public Response buildResponse(List<K> onlValList, Function<K, V> converter,
            IGenericListCreator<V> entCreator) {
        // The output list keeps the input order. An empty input list still gives an empty entity
        // list and a 200 response.
        List<V> entList = onlValList
                .stream()
                .map(converter::apply)
                .collect(Collectors.toList());
        // The GenericEntity keeps the element type V of the list, which erasure would otherwise
        // lose. The JAX-RS message body writer needs that type to serialize each item.
        GenericEntity<List<V>> entity = entCreator.createGeneric(entList);
        return Response.ok(entity).build();
    }

}
