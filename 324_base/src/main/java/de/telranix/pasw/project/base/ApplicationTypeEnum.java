package de.telranix.pasw.project.base;

/**
 * Enum which contains all application types in which the project can be activated.
 * 
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public enum ApplicationTypeEnum {
    /**
     * GridVis Desktop application.
     */
    GridVisDesktop, 
    
    /**
     * GridVis Server application.
     */
    GridVisServer 
}
