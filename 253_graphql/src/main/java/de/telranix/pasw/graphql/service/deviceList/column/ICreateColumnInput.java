/*
 * Empty marker type that measurement-value creation inputs extend as a common supertype.
 */
package de.telranix.pasw.graphql.service.deviceList.column;

public interface ICreateColumnInput {}
