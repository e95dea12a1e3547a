package de.telranix.pasw.graphql.helpers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import de.telranix.pasw.graphql.model.DefaultQueryArgs;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * HelperClass to process the graphQl arguments.
 */
public abstract class ArgumentHelper {

    /**
     * Throws so that even a reflective call cannot create an instance; the class is used only
     * through its static methods.
     */
    private ArgumentHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * Gets the common query args with the keys limit, offset, orderBy, filter
     * as a typed object for the entry function of all queries.
     * <p>
     * This function/ variant detects the given argument's properties 
     * within the class given as inputFilterClass
     * by mapping the json string to this class via reflection.
     * <p>
     * @param <TOrderBy> a DTO class of the orderBy input
     * @param <TFilter> a DTO class of the filter input
     * @param env the data of the environment
     * @param inputFilterClass a class equivalent to the filter argument's data structure 
     * @return the input arguments as a typed object
     */
    public static <TOrderBy, TFilter> IDefaultQueryArgs<TOrderBy, TFilter> getDefaultQueryArguments(
            DataFetchingEnvironment env,
            // required for mapping, due to generics and type erasure
            Class inputFilterClass
    ) {
        // The filter is deserialized into inputFilterClass, and fields that class does not declare
        // are dropped rather than rejected.
        Optional<TFilter> filter = getArgumentFromInput(env, "filter", inputFilterClass);
        // the orderBy list is taken over as it is, without mapping
        Optional<List<TOrderBy>> orderBy = Optional.ofNullable(env.getArgument("orderBy"));
        // offset and limit take the same JSON round trip, so a value that does not map to Integer
        // fails with IllegalArgumentException.
        Optional<Integer> offset = getArgumentFromInput(env, "offset", Integer.class);
        Optional<Integer> limit = getArgumentFromInput(env, "limit", Integer.class);

        return DefaultQueryArgs.<TOrderBy, TFilter>builder()
                .limit(limit)
                .offset(offset)
                .orderBy(orderBy)
                .filter(filter)
                .build();
    }

    /**
     * Gets an argument from the data env with the corresponding key.
     * 
     * <p>
     * This function/ variant detects the given argument's properties 
     * within the class given as {@code theClass}
     * by mapping the json string to this class via reflection.
     * <p>
     * @param <T> a DTO class equivalent to the argument's data structure
     * @param env the data of the environment
     * @param key the key of the argument (using graphQL keys)
     * @param theClass a class equivalent to the argument's data structure
     * @return the argument data of type {@code theClass} or empty if no argument is defined
     * @throws IllegalArgumentException if the argument data could not be parsed into the given {@code theClass}.
     */
    public static <T> Optional<T> getArgumentFromInput(DataFetchingEnvironment env, String key, Class<T> theClass) throws IllegalArgumentException {
        if (env.containsArgument(key)) {
            // An argument given with an explicit null value is treated the same as an absent one
            // and yields empty.
            Optional<Object> data = Optional.ofNullable(env.getArgument(key));
            if (!data.isPresent()) {
                return Optional.empty();
            }
            try {
                // The raw argument, usually nested maps and lists, is written to JSON and read
                // back so Jackson can bind it to the typed class.
                String json = new ObjectMapper().writeValueAsString(data.get());

                ObjectMapper mapper = new ObjectMapper();
                // Needed so target classes may declare Optional fields.
                mapper.registerModule(new Jdk8Module());
                // Input properties unknown to theClass are ignored instead of failing the whole
                // argument.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                T deserialized = mapper.readValue(json, theClass);
                return Optional.of(deserialized);
            } catch (JsonProcessingException ex) {
                // The message carries the Optional wrapper's text of the raw data, e.g.
                // "data=Optional[...]".
                throw new IllegalArgumentException("The argument with the key '" + key + "' can not be parsed. data=" + data, ex);
            }
        }
        // argument does not exist
        return Optional.empty();
    }

    /**
     * Just like {@link #getArgumentFromInput(graphql.schema.DataFetchingEnvironment, java.lang.String, java.lang.Class) getArgumentFromInput}, but it throws instead of returning empty if data is null.
     * 
     * @param <T> a DTO class
     * @param env the data of the environment
     * @param key the key of the argument (using graphQL keys)
     * @param theClass a class of type T
     * @return the argument data of type {@code theClass}
     * @throws IllegalArgumentException if the argument is missing
     */
    public static <T> T getArgumentFromInputOrElseThrow(DataFetchingEnvironment env, String key, Class<T> theClass) {

        // Both an absent key and an explicit null end up here; a parse failure is thrown earlier
        // with its own message.
        return getArgumentFromInput(env, key, theClass)
                .orElseThrow(() -> new IllegalArgumentException(String.format("Missing argument '%s'.", key)));
    }

}
