package de.telranix.pasw.graphql.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * Arguments are passed to the DataFetcherEnvironment as a Map with keys
 * (elements) and values as elements in these maps (which may or may not be
 * maps). It's hard to calculate a fitting type from these. But it is not hard
 * to convert these to a JSON string and then to the requested class. This
 * class does exactly this. The JavaType changes between String, Integer,
 * Boolean, List, and Map.
 *
 */
public abstract class ArgumentHelper
{

    /**
     * Returns the default arguments that every query could have. The types are
     * specified by the type parameters and the given filter class.
     */
    public static <TOrderBy, TFilter> IDefaultQueryArgs<TOrderBy, TFilter> getDefaultQueryArguments(DataFetchingEnvironment env, Class inputFilterClass)
    {
        // The raw Class parameter makes this call unchecked, so the filter is typed as TFilter
        // without any check that inputFilterClass produces one.
        final Optional<TFilter> filter = getArgumentFromInput(env, "filter", inputFilterClass);
        // orderBy does not go through the JSON conversion. The list is taken as the environment
        // holds it, so its elements are not converted to TOrderBy. A missing or null argument
        // gives an empty Optional.
        final Optional<List<TOrderBy>> orderBy = Optional.ofNullable(env.getArgument("orderBy"));
        final Optional<Integer> offset = getArgumentFromInput(env, "offset", Integer.class);
        final Optional<Integer> limit = getArgumentFromInput(env, "limit", Integer.class);

        return DefaultQueryArgs.<TOrderBy, TFilter>builder()
                .limit(limit)
                .offset(offset)
                .orderBy(orderBy)
                .filter(filter)
                .build();
    }

    /**
     * Returns an argument of the given class if the argument name is present
     * and contains valid data in the DataFetchingEnvoronment otherwise none.
     *
     * @param <T> The type of the argument that should be returned.
     * @param dataFetchingEnvironment The {@link DataFetchingEnvironment}.
     * @param key The name of the argument.
     * @param theClass The class of the argument that should be returned.
     * @return Returns the value transformed into an object of the given class
     * or none if the argument name is not present.
     * @throws IllegalArgumentException Throws a IllegalArgumentException is
     * thrown if the argument is present but not parseable to the given class.
     */
    public static <T> Optional<T> getArgumentFromInput(final DataFetchingEnvironment dataFetchingEnvironment, final String key, final Class<T> theClass) throws IllegalArgumentException
    {
        // An absent argument and one given as explicit null both end as an empty Optional.
        if (!dataFetchingEnvironment.containsArgument(key))
        {
            return Optional.empty();
        }

        final Optional<Object> data = Optional.ofNullable(dataFetchingEnvironment.getArgument(key));

        if (!data.isPresent())
        {
            return Optional.empty();
        } else
        {
            try
            {
                // The argument is first written to JSON so that nested maps, lists and scalars can
                // be read back into any target class in one step.
                final String json = new ObjectMapper().writeValueAsString(data.get());

                final ObjectMapper mapper = new ObjectMapper();
                // Lets the target class declare Optional fields.
                mapper.registerModule(new Jdk8Module());
                // Properties that are not known to the given class shall not
                // make that call fail.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                final T deserialized = mapper.readValue(json, theClass);
                return Optional.of(deserialized);

            } catch (final JsonProcessingException ex)
            {
                // The message shows the data still wrapped in its Optional, e.g. "Optional[...]".
                throw new IllegalArgumentException("The argument with the key '" + key + "' can not be parsed. data=" + data, ex);
            }
        }
    }

    /**
     * Returns an argument or throws an exception.
     * @param <T> The type of the argument that should be returned.
     * @param dataFetchingEnvironment The {@link DataFetchingEnvironment}.
     * @param key The name of the argument.
     * @param theClass The class of the argument that should be returned.
     * @return Returns the value transformed into an object of the given class.
     * @throws IllegalArgumentException Throws a IllegalArgumentException is
     * thrown if the argument is missing or not parseable to the given class.
     */
    public static <T> T getArgumentFromInputOrElseThrow(final DataFetchingEnvironment dataFetchingEnvironment, final String key, final Class<T> theClass)
    {
        // Also thrown when the argument is given as null, since that reads as empty.
        return getArgumentFromInput(dataFetchingEnvironment, key, theClass).orElseThrow(() -> new IllegalArgumentException(String.format("Missing argument '%s'.", key)));
    }
}
