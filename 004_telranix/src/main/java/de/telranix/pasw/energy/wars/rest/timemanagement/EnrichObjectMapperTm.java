package de.telranix.pasw.energy.wars.rest.timemanagement;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.energy.api.IEnrichObjectMapper;
import de.telranix.pasw.tm.impl.base.jaxb.JaxbMappingJson;

import org.openide.util.lookup.ServiceProvider;

/**
 * Adds the capability to serialize/deserialize the time management objects
 * with Jackson to the object mapper.
 *
 */
@ServiceProvider(service = IEnrichObjectMapper.class)
public class EnrichObjectMapperTm implements IEnrichObjectMapper {

    @Override
    public void enrichObjecMapper(ObjectMapper om) {

        om.registerModule(JaxbMappingJson.registerTypes());
    }

}
