/*
 * Reads the end query parameter as the end of a span.
 */
package de.telranix.pasw.rest.common.types;

import javax.ws.rs.core.UriInfo;

public class RestDateEnd extends RestDate {

	public RestDateEnd(UriInfo ctx) {
		super(ctx);
		setParamNameDate("end");
		setStartOfSpan(false);			
	}

}
