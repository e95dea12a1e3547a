/*
 * Maps an optional JSON endianness field to a ByteOrder. An absent node gives an empty result, so
 * callers can fall back to a default order.
 */
package de.telranix.pasw.device.deviceanalytics.tools.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.ByteOrder;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class EndiannessTools {
    
    private EndiannessTools() {
    }

    public static Optional<ByteOrder> decodeEndiannessFromJson(JsonNode endiannessNode) {
        if (endiannessNode == null) {
            return Optional.empty();
        }
        
        // Only the text "little", in any letter case, gives little endian. Any other text gives
        // big endian, including the empty string and a JSON null node, whose asText is "null".
        return Optional.ofNullable(endiannessNode).map(JsonNode::asText)
                .map(endiannessText -> StringUtils.equalsIgnoreCase("little", endiannessText)
                        ? ByteOrder.LITTLE_ENDIAN
                        : ByteOrder.BIG_ENDIAN);
    }

}
