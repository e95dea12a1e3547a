/*
 * Fetches XML entities, or lists of entities of one type, from a REST resource. The overloads
 * taking a start and end first add both as query parameters through ReaderTools and then delegate
 * to the plain overloads. List reads use an EntityListFetcher with the caller's 404 handling and
 * list type creator; single reads use an EntityFetcher with the stored class.
 */
package de.telranix.pasw.device.restclient.restconn.storage.readerbase;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.rest.BaseEntityFetcher;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.device.restclient.restconn.rest.EntityListFetcher;
import de.telranix.pasw.device.restclient.restconn.rest.IGenericListCreator;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.MediaType;

/*
 * Reading of entities and lists of entities
 */
public class EntityReader<K> {

    /**
     * Class given to the fetcher to bind a single entity.
     */
    private final Class<K> m_Type;

    public EntityReader(Class<K> type) {
        this.m_Type = type;
    }

    public List<K> readEntityList(JerseyWebResource queryPath, long startIntvl, long endIntvl, RequestTimeParam timeParam, BaseEntityFetcher.EHandle404 howToHandle404, IGenericListCreator<K> genericCreator) throws IOException {
        JerseyWebResource query = ReaderTools.createQueryWithStartStop(queryPath, startIntvl, endIntvl, timeParam);
        return readEntityList(query, howToHandle404, genericCreator);
    }

    public List<K> readEntityList(JerseyWebResource queryPath, BaseEntityFetcher.EHandle404 howToHandle404, IGenericListCreator<K> genericCreator)
            throws IOException {
        EntityListFetcher entityListFetcher = new EntityListFetcher(MediaType.APPLICATION_XML_TYPE);
        entityListFetcher.setHowToHandle404(howToHandle404);
        return entityListFetcher.readEntityList(queryPath, genericCreator);
    }

    public K readEntity(JerseyWebResource queryPath, long startIntvl, long endIntvl, RequestTimeParam timeParam) throws IOException {
        JerseyWebResource query = ReaderTools.createQueryWithStartStop(queryPath, startIntvl, endIntvl, timeParam);
        return readEntity(query);
    }

    public K readEntity(JerseyWebResource queryPath) throws IOException {
        // No 404 handling is set here, so single reads use whatever the fetcher has by default.
        return new EntityFetcher(MediaType.APPLICATION_XML_TYPE).fetchEntity(queryPath, m_Type);
    }

}
