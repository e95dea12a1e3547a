/*
 * Reads the start query parameter as the start of a span.
 */
package de.telranix.pasw.rest.common.types;

import javax.ws.rs.core.UriInfo;

public class RestDateStart extends RestDate {

	public RestDateStart(UriInfo ctx) {
		super(ctx);
		setParamNameDate("start");
		setStartOfSpan(true);			
	}

}
