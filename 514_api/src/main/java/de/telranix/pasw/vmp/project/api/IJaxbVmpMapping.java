package de.telranix.pasw.vmp.project.api;

import de.telranix.pasw.vmp.project.api.jaxb.JaxbVMP;

import org.netbeans.api.project.Project;

/**
 * Mapping interface for serialization APIs
 *
 */
public interface IJaxbVmpMapping {
    /**
     * Creates a VMP representation from a String
     *
     * @param content The String as VMP
     * @param project The Project where it isntalled in. It may be possible that 
     *          some information from some project is required 
     * @return The vmp in the Object representation
     * @throws VmpMappingException in case of an error
     */
    JaxbVMP getJaxbFrom(String content, Project project) throws VmpMappingException;

    /**
     * Creates a String representaion from a VMP
     *
     * @param jaxbVmp The vmp as Object
     * @param project The Project where it isntalled in. It may be possible that 
     *          some information from some project is required 
     * @return The vmp in the String representation
     * @throws VmpMappingException in case of an error
     */
    String getStringFrom(JaxbVMP jaxbVmp, Project project) throws VmpMappingException;

}
