package de.telranix.pasw.graphql.extended.core.helpers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import de.telranix.pasw.graphql.extended.core.model.common.DefaultQueryArgs;
import de.telranix.pasw.graphql.extended.core.model.common.IDefaultQueryArgs;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

/** This helper class provides useful method to handle graphql arguments. */
public abstract class ArgumentHelper {
  /**
   * This function takes in {@link java.util.Optional}s of the four main 'default arguments' of a
   * graphql query, namely: limit, offset, orderBy and filter and returns an instance of {@link
   * IDefaultQueryArgs} with them.
   *
   * @param orderBy The location where the orderBy argument should be stored.
   * @param filter The location where the filter argument should be stored.
   * @param limit The location where the limit argument should be stored.
   * @param offset The location where the offset argument should be stored.
   * @param <TOrderBy> Refers to the entity specific 'TOrderBy' interface.
   * @param <TFilter> Refers to the entity specific 'TFilter' interface.
   * @return An instance of the 'filled up' {@link IDefaultQueryArgs} interface.
   */
  public static <TOrderBy, TFilter>
      IDefaultQueryArgs<TOrderBy, TFilter> getDefaultQueryArguments(
          final Optional<List<TOrderBy>> orderBy,
          final Optional<TFilter> filter,
          final Optional<Integer> limit,
          final Optional<Integer> offset) {
    // Empty Optionals stay empty here; defaults for offset and limit are applied later by the
    // entity helpers.
    return DefaultQueryArgs.<TOrderBy, TFilter>builder()
        .limit(limit)
        .offset(offset)
        .orderBy(orderBy)
        .filter(filter)
        .build();
  }

  /**
   * This function is passed an instance of the {@link DataFetchingEnvironment} object which it uses
   * to find persist the graphql input arguments in the format of an instance of {@link
   * IDefaultQueryArgs}.
   *
   * @param env An instance of the {@link DataFetchingEnvironment} that is harvested for argument
   *   information.
   * @param inputFilterClass This is the java class of the 'TFilter'. It is only passed to allow for
   *   reflection into the argument environment. Should not be globally a problem.
   * @param <TOrderBy> Refers to the entity specific 'TOrderBy' interface.
   * @param <TFilter> Refers to the entity specific 'TFilter' interface.
   * @return An instance of {@link IDefaultQueryArgs} that contains defaults for undefined inputs.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <TOrderBy, TFilter>
      IDefaultQueryArgs<TOrderBy, TFilter> getDefaultQueryArguments(
          final DataFetchingEnvironment env, final Class inputFilterClass) {

    // The filter is converted through Jackson into inputFilterClass, so a parse failure throws
    // IllegalArgumentException.
    final Optional<TFilter> filter =
        ArgumentHelper.getArgumentFromInput(env, "filter", inputFilterClass);
    // Unlike the other arguments, orderBy is not converted; the list is cast unchecked as returned
    // by the environment.
    final Optional<List<TOrderBy>> orderBy = Optional.ofNullable(env.getArgument("orderBy"));
    final Optional<Integer> offset = ArgumentHelper.getArgumentFromInput(env, "offset", Integer.class);
    final Optional<Integer> limit = ArgumentHelper.getArgumentFromInput(env, "limit", Integer.class);

    return DefaultQueryArgs.<TOrderBy, TFilter>builder()
        .limit(limit)
        .offset(offset)
        .orderBy(orderBy)
        .filter(filter)
        .build();
  }

  /**
   * This function is used to hide the obscurities that arise from having to manually
   * deserialize data-type instances.
   *
   * @param env The {@link DataFetchingEnvironment} used to look for and deserialize the graphql
   *   argument.
   * @param key The location of the graphql argument inside the environment.
   * @param theClass The (java) type that we want to deserialize. Must be a valid java type!
   * @param <T> The (java) type that we want to deserialize.
   * @return Returns a deserialized instance if a valid json was transmitted, otherwise
   *   'Optional.empty()' is returned.
   * @throws IllegalArgumentException Only thrown if the regular functionality of deserialization
   *   failed and no other action could be taken. Should not be thrown in 'correct' production
   *   code.
   */
  public static <T> Optional<T> getArgumentFromInput(
      final DataFetchingEnvironment env, final String key, final Class<T> theClass)
          throws IllegalArgumentException {

    // An absent key and an explicit null both end as Optional.empty(), so callers cannot tell them
    // apart.
    if (env.containsArgument(key)) {
      final Optional<Object> data = Optional.ofNullable(env.getArgument(key));
      if (!data.isPresent()) {
        // The argument was given explicitly as null.
        return Optional.empty();
      }

      try {
        // The raw argument value is written to JSON and read back into theClass, which converts
        // the input into the typed object.
        final String json = new ObjectMapper().writeValueAsString(data.get());

        final ObjectMapper mapper = new ObjectMapper();
        // The Jdk8Module registered here enables serialization and deserialization of the
        // Optional<T> datatype.
        mapper.registerModule(new Jdk8Module());
        // Input fields that theClass does not declare are ignored instead of failing the read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        final T deserialized = mapper.readValue(json, theClass);

        return Optional.of(deserialized);
      } catch (final JsonProcessingException ex) {
        // The checked Jackson exception is wrapped so that callers get an unchecked one that
        // carries the key and the raw data.
        throw new IllegalArgumentException(
            "The argument with the key '"
                + key
                + "' can not be parsed. "
                + "data="
                + data,
            ex);
      }
    }

    return Optional.empty();
  }

  /**
   * Same conversion as getArgumentFromInput, but an absent or null argument throws
   * IllegalArgumentException; parse failures also throw.
   */
  public static <T> T getArgumentFromInputOrElseThrow(
      final DataFetchingEnvironment env,
      final String key,
      final Class<T> theClass) {
    return ArgumentHelper.getArgumentFromInput(env, key, theClass)
        .orElseThrow(
            () -> new IllegalArgumentException(
                String.format("Missing argument '%s'.", key)
            )
        );
  }
}
