/*
 * Base class for the Sankey REST resources: it keeps the project a subclass loads and chooses the
 * converter that turns each requested item into a TransferObject. When the request carries
 * associated-value data, the given converter is wrapped so the factor and unit are applied to each
 * result; otherwise the converter is returned unchanged.
 */
package de.telranix.pasw.energy.wars.rest.sankey;

import de.telranix.pasw.energy.wars.rest.sankey.algorithm.AbstractAnyToTransferObject;
import de.telranix.pasw.energy.wars.rest.sankey.algorithm.AnyToTransferObjectWithAssociatedValue;
import de.telranix.pasw.energy.wars.rest.sankey.io.input.SankeyValues;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;
import de.telranix.pasw.project.api.IProject;

import java.util.function.Function;

public abstract class AbstractSankeyRessource {

    
    private IProject m_Project;

    IProject getActualProject() {
        return m_Project;
    }

    void setActualProject(IProject actualProject) {
        this.m_Project = actualProject;
    }
    
    private boolean hasAssociatedValue(SankeyValues sankeyValues){
        // Both factor and unit must be non-null; if only one is set, the plain converter is used.
        return sankeyValues.getAssociatedValueFactor()!= null && sankeyValues.getAssociatedValueUnit() != null;
    }
        
    protected <T> Function<T, TransferObject> getConverterForAssociatedValues(SankeyValues sankeyValues, AbstractAnyToTransferObject converter) {
        if (hasAssociatedValue(sankeyValues)) {
            return new AnyToTransferObjectWithAssociatedValue<>(converter, 
                    sankeyValues.getAssociatedValueFactor(), 
                    sankeyValues.getAssociatedValueUnit()
            );
        }
        return converter;
    }
}
