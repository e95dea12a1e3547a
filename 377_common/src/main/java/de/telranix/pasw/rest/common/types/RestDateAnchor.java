/*
 * Reads the anchor query parameter as a start date and never looks up a further anchor.
 */
package de.telranix.pasw.rest.common.types;

import javax.ws.rs.core.UriInfo;

public class RestDateAnchor extends RestDate {

	public RestDateAnchor(UriInfo ctx) {
		super(ctx);
		
		setStartOfSpan(true);
		setParamNameDate("anchor");
		setParamNameAnchor(null);
	}

}
