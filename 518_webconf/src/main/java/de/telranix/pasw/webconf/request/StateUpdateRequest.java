/*
 * Carries a client's state update: the session id, element updates grouped by module and key, and
 * per-module transaction counts last seen.
 */
package de.telranix.pasw.webconf.request;

import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StateUpdateRequest {
    @Deprecated
    private UUID sessionId;
    private Map<String, Long> maxTranscationCount;
    private Map<String, Map<String, SingleValueElementUpdate>> config;
}
