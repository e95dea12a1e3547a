/*
 * Holds the input for creating a regex device filter: the regex string and the device properties
 * it applies to are fixed at construction, while an optional name starts empty and can be replaced
 * later through the setter.
 */
package de.telranix.pasw.graphql.service.deviceFilter.regex;

import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;

import java.util.List;
import java.util.Optional;

public class CreateDeviceRegexFilterInput {

	private final String regexString;
	private final List<EDeviceFilterDeviceProperty> deviceProperties;
	/**
	 * Defaults to an empty Optional, so a caller that never calls setName reads an empty name
	 * rather than null.
	 */
	private Optional<String> name = Optional.empty();

	public CreateDeviceRegexFilterInput(final String _regexString, final List<EDeviceFilterDeviceProperty> _deviceProperties) {
		this.regexString = _regexString;
		this.deviceProperties = _deviceProperties;
	}

	public String getRegexString(){
		return this.regexString;
	}

	public List<EDeviceFilterDeviceProperty> getDeviceProperties(){
		return this.deviceProperties;
	}

	public Optional<String> getName(){
		return this.name;
	}

	public void setName(final Optional<String> _name){
		this.name = _name;
	}
}
