/*
 * Turns a caller's set of reset items into one JSON POST to the device's reset endpoint. A static
 * sorted table fixes which items this device type supports and the string each one adds to the
 * payload. Unsupported items are logged and dropped rather than failing the call. The remaining
 * strings are wrapped in a request object, serialized with Jackson and handed to the device's REST
 * service, which is closed again after the post whether it succeeded or threw.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.pqa.http.GenericRequestWithSimplePayload;
import de.telranix.pasw.device.pqa.http.RESTConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Implements the reset values service
*/
public class ResetValuesService extends BaseService implements IResetValuesService
{
    /**
     * Initializes a new ResetValuesService
     *
     * @param device device to add service
     */
    public ResetValuesService(IDevice device)
    {
        super(device);
    }

    private static final Logger LOGGER = Logger.getLogger(ResetValuesService.class.getName());

    /**
     * Keyed by the enum, so the TreeMap orders items by their declaration order; each value is the
     * item's own enum name, and that name is what goes into the payload.
     */
    private static final TreeMap<ResetItems, String> RESET_ITEMS_AND_REST_PAYLOADS;

    /**
     * Defines the supported reset items and the REST payload sent for each of them.
     */
    static
    {
        RESET_ITEMS_AND_REST_PAYLOADS = new TreeMap<>();
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_MINIMA_MAXIMA,     ResetItems.RESET_MINIMA_MAXIMA.name());
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_HISTORICALDATA,    ResetItems.RESET_HISTORICALDATA.name());
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_WH,                ResetItems.RESET_WH.name());
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_WH_VAH,            ResetItems.RESET_WH_VAH.name());
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_QH,                ResetItems.RESET_QH.name());
        RESET_ITEMS_AND_REST_PAYLOADS.put(ResetItems.RESET_RCM_FLAGS,         ResetItems.RESET_RCM_FLAGS.name());
    }


    private static final String CONTENT_TYPE_JSON = "application/json";

    public Set<IResetItem> getResetItems()
    {
        // The view is read-only, so callers cannot add or remove supported items through it; it
        // stays backed by the static map.
        return Collections.unmodifiableSet(RESET_ITEMS_AND_REST_PAYLOADS.keySet());
    }

    public void resetValuesOnDevice(Set<IResetItem> resetItems) throws IOException
    {
        resetOnDevice(resetItems);
    }

    private void resetOnDevice(Set<IResetItem> resetItems) throws IOException
    {
        // Order follows the iteration order of the given set, e.g. {RESET_WH, RESET_QH} yields
        // ["RESET_WH", "RESET_QH"]; an empty or fully unsupported set still produces an empty
        // list, which is still posted.
        List<String> payload = new ArrayList<>();
        for (IResetItem entry : resetItems)
        {
            if (!RESET_ITEMS_AND_REST_PAYLOADS.containsKey(entry))
            {
                LOGGER.log(Level.WARNING, String.format("IResetItem instance %s is not supported by this device type. Reset process will continue for all further valid arguments given.", entry));
                // Skipping instead of throwing lets the remaining valid items still be reset in
                // the same request.
                continue;
            }
            payload.add(RESET_ITEMS_AND_REST_PAYLOADS.get(entry));
        }

        final ObjectMapper mapper = new ObjectMapper();

        GenericRequestWithSimplePayload requestPOJO = new GenericRequestWithSimplePayload(payload);

        String requestJson;
        try
        {
            requestJson = mapper.writeValueAsString(requestPOJO);
        }
        catch (JsonProcessingException e)
        {
            LOGGER.log(Level.SEVERE, e.getMessage());
            // A serialization failure is rethrown as IOException, so callers handle it like a
            // communication error.
            throw new IOException(e);
        }

        // Resolves whatever implementation the device has registered for IRESTService.
        IRESTService restService = this.getDevice().getService(IRESTService.class);

        RESTResponse response;

        try
        {
          RESTConstants.Constants resetMeasurements = RESTConstants.Constants.RESET_MEASUREMENTS;
          response = restService.postRequest(resetMeasurements.getEndpoint(), CONTENT_TYPE_JSON, requestJson);
        }
        finally
        {
            // Runs even when postRequest throws, so the service is released on both paths; the
            // exception still propagates to the caller.
            restService.closeService();
        }

        if(!isResponseValid(response))
        {
            throw new IOException("REST response of device for attempted values reset was not valid");
        }
    }

    private boolean isResponseValid(RESTResponse response)
    {
        // responses are not checked, every response is accepted
        return true;
    }
}
