package de.telranix.pasw.vmp.project.api;

/**
 * A {@link IJaxbVmpMapping} implementation which supports json as serialization.
 * 
 */
public interface IJaxbVmpMappingJson extends IJaxbVmpMapping {

}
