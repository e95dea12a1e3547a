/*
 * Registered through the NetBeans ServiceProvider lookup as an IEnrichObjectMapper; when handed an
 * ObjectMapper it adds a module that maps the abstract IParameterEntity to ParameterEntity,
 * letting Jackson instantiate that interface during deserialization.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.telranix.pasw.energy.api.IEnrichObjectMapper;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IEnrichObjectMapper.class)
public class EnrichObjectMapper implements IEnrichObjectMapper {

    @Override
    public void enrichObjecMapper(ObjectMapper om) {
        regTypeMap(om);
    }

    /**
     * Static, so the same mapping can be applied to a mapper directly without going through the
     * service lookup.
     */
    public static void regTypeMap(ObjectMapper om) {
        SimpleModule simpleModule = new SimpleModule();
        simpleModule.addAbstractTypeMapping(IParameterEntity.class, ParameterEntity.class);
        om.registerModule(simpleModule);

    }

}
