package de.telranix.pasw.license.core.api.serialpart;

import java.util.List;
import java.util.Map;

/**
 * interface that provides access to arbitrary (unnamed) serialparts, e.g. it
 * happens that there are dynamic requirements and a list of registered
 * ISerialPartCalculators is not sufficient
 *
 */
public interface ISerialPartCalculatorFactory {

    /**
     * get an instance for creating a calculated serialpart
     */
    public ISerialPartCalculator get(String id);

    public List<ISerialPartCalculator> getAll();

    /**
     * ISerialPartCalculator documents getUniqueKey as used for map keys, so each calculator needs
     * a distinct key here.
     */
    public Map<String, ISerialPartCalculator> getAllAsMap();
}
