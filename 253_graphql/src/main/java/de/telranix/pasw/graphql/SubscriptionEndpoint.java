/*
 * Websocket endpoint for GraphQL subscriptions, built from the configuration held by the shared
 * GraphQLConfigurationProvider instance.
 */
package de.telranix.pasw.graphql;

import de.telranix.pasw.graphql.servlet.GraphQLConfigurationProvider;

import graphql.kickstart.servlet.GraphQLWebsocketServlet;

public class SubscriptionEndpoint extends GraphQLWebsocketServlet {

    public SubscriptionEndpoint() {
        super(GraphQLConfigurationProvider.getInstance().getConfiguration());
    }

}
