/*
 * Builds one GraphQL servlet configuration eagerly when the class loads and shares it through
 * getInstance. The schema comes from annotated root classes. The query invoker runs queries with
 * the async strategy and subscriptions with the subscription strategy.
 */
package de.telranix.pasw.graphql.servlet;

import graphql.annotations.AnnotationsSchemaCreator;
import graphql.annotations.processor.GraphQLAnnotations;
import graphql.annotations.processor.ProcessingElementsContainer;
import graphql.execution.AsyncExecutionStrategy;
import graphql.execution.SubscriptionExecutionStrategy;
import graphql.kickstart.execution.GraphQLQueryInvoker;
import graphql.kickstart.execution.config.DefaultExecutionStrategyProvider;
import graphql.kickstart.servlet.GraphQLConfiguration;
import graphql.schema.GraphQLSchema;

public class GraphQLConfigurationProvider {

  private static final GraphQLConfigurationProvider INSTANCE = new GraphQLConfigurationProvider();

  private final GraphQLConfiguration m_Configuration;

  private GraphQLConfigurationProvider() {
    // DefaultExecutionStrategyProvider takes the query, mutation and subscription strategies in
    // that order; null in the mutation slot leaves the choice to the provider's own default.
    m_Configuration = GraphQLConfiguration
        .with(getSchema())
        .with(GraphQLQueryInvoker.newBuilder()
            .withExecutionStrategyProvider(new DefaultExecutionStrategyProvider(
                new AsyncExecutionStrategy(),
                null,
                new SubscriptionExecutionStrategy()))
            .build()
        )
        .build();
  }

  private GraphQLSchema getSchema() {
    final GraphQLAnnotations annotationsProcessor = new GraphQLAnnotations();

    final ProcessingElementsContainer container = annotationsProcessor.getContainer();
    // Empty prefix and suffix mean input object types get no extra text added around their base
    // names.
    container.setInputPrefix("");
    container.setInputSuffix("");

    // Only the text true, with case ignored, selects MutationDevice; any other value or an absent
    // property selects plain Mutation. The property is read once, when the singleton is built.
    if (Boolean.parseBoolean(System.getProperty("pasw-feature-graphql-device-mutations", "false"))) {
      return AnnotationsSchemaCreator.newAnnotationsSchema()
          .setAnnotationsProcessor(annotationsProcessor)
          .query(Query.class)
          .mutation(MutationDevice.class)
          .subscription(Subscription.class)
          .build();
    } else {
      return AnnotationsSchemaCreator.newAnnotationsSchema()
          .setAnnotationsProcessor(annotationsProcessor)
          .query(Query.class)
          .mutation(Mutation.class)
          .subscription(Subscription.class)
          .build();
    }

  }

  public GraphQLConfiguration getConfiguration() {
    return m_Configuration;
  }

  public static GraphQLConfigurationProvider getInstance() {
    return INSTANCE;
  }
}
