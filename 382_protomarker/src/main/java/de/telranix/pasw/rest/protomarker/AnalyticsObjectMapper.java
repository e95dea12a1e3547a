/*
 * Creates a new Jackson ObjectMapper on each call and passes it to EnrichObjectMapper.regTypeMap
 * before returning it.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.ObjectMapper;

public class AnalyticsObjectMapper {
	public static ObjectMapper getOM() {
		var mapper = new ObjectMapper();

		EnrichObjectMapper.regTypeMap(mapper);
		return mapper;
	}
}
