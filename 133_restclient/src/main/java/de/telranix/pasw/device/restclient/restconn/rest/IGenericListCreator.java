/*
 * Supplies the full generic List<K> type that EntityListFetcher needs to unmarshal a list body.
 */
package de.telranix.pasw.device.restclient.restconn.rest;

import java.util.List;

import javax.ws.rs.core.GenericType;

public interface IGenericListCreator<K>
{

    GenericType<List<K>> createGeneric();

}
