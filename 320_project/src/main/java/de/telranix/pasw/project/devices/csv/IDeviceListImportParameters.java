package de.telranix.pasw.project.devices.csv;

import java.io.File;

import org.immutables.value.Value;
import org.netbeans.api.project.Project;

/**
 * Interface used to generate the builder for the device list import parameters.
 */
@Value.Immutable
public interface IDeviceListImportParameters 
{
    /**
     * The project where the device data objects are created.
     */
    public Project getProject( );

    /**
     * The CSV file to import. 
     */
    public File getImportFile( );
    
    /**
     * Whether a timeplan for auto sync has to be set.
     */
    public boolean hasToSetTimeplanForAutoSync( );
}
