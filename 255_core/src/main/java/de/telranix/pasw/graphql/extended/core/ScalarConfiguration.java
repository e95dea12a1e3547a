package de.telranix.pasw.graphql.extended.core;

import graphql.scalars.ExtendedScalars;
import graphql.schema.idl.RuntimeWiring;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.graphql.execution.RuntimeWiringConfigurer;

/**
 * This configuration class serves as the namespace for all 'Configuration Beans' that are defined
 * for supporting 'custom graphql scalars'.
 */
@Configuration
public class ScalarConfiguration {
  /**
   * This provides support for the 'Long' type.
   *
   * @return A method where one can add things to a {@link RuntimeWiring.Builder} with.
   */
  @Bean
  public RuntimeWiringConfigurer scalarLongRuntimeWiringConfigurer() {
    // Registers the extended Long scalar so that schema fields typed Long can be wired to 64-bit
    // values.
    return wiringBuilder -> wiringBuilder.scalar(ExtendedScalars.GraphQLLong);
  }

  /**
   * This provides support for the 'Short' type.
   *
   * @return A method where one can add things to a {@link RuntimeWiring.Builder} with.
   */
  @Bean
  public RuntimeWiringConfigurer scalarShortRuntimeWiringConfigurer() {
    // Registers the extended Short scalar for schema fields typed Short; each scalar needs its own
    // configurer bean.
    return wiringBuilder -> wiringBuilder.scalar(ExtendedScalars.GraphQLShort);
  }
}
