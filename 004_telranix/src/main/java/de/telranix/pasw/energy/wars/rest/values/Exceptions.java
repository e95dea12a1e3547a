/*
 * Rejects a request by throwing a JAX-RS exception that carries an HTTP 400 response with the
 * message as body.
 */
package de.telranix.pasw.energy.wars.rest.values;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class Exceptions {

	/**
	 * Never returns normally; package-private, so only this package can call it.
	 */
	static void throwWebEx(String msg) {
		throw new WebApplicationException(
				Response.status(Response.Status.BAD_REQUEST).entity(msg).build());
	}
}
