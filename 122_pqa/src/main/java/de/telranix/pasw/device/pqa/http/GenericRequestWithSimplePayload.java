/*
 * Jackson-mapped request body holding a string array under the JSON key Payload. Unknown keys are
 * ignored when reading, and the values can come from either an array or a list.
 */
package de.telranix.pasw.device.pqa.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericRequestWithSimplePayload {

    @JsonProperty("Payload")
    public String[] payload;

    public GenericRequestWithSimplePayload(final String[] payload) {
        this.payload = payload;
    }

    public GenericRequestWithSimplePayload(final List<String> payload) {
        this.payload = payload.toArray(new String[0]);
    }
}
