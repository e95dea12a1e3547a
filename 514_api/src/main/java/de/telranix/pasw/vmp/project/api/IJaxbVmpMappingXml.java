package de.telranix.pasw.vmp.project.api;

/**
 * A {@link IJaxbVmpMapping} implementation which supports xml as serialization.
 * 
 */
public interface IJaxbVmpMappingXml extends IJaxbVmpMapping {

}
