/*
 * Pairs a start and an end date read from the same request; nothing is parsed until their date
 * getters are called, and each parses on its own while sharing the timezone and anchor parameters.
 */
package de.telranix.pasw.rest.common.types;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

/**
 * 
 * Timespan given by the query params "start" and "end", e.g. ?start=2014-10-07&end=2014-10-20&timezone=UTC
 * 
 */
public class RestTimespan {

	private RestDateStart m_Start;
	private RestDateEnd m_End;

	public RestTimespan(@Context UriInfo ctx) {
		m_Start = new RestDateStart(ctx);
		m_End = new RestDateEnd(ctx);
	}

	public RestDate getEnd() {
		return m_End;
	}

	public RestDate getStart() {
		return m_Start;
	}

	@Override
	public String toString() {
		
		return String.format("%s--%s:%s", m_Start.toString(), m_End.toString(), super.toString());
	}

}
