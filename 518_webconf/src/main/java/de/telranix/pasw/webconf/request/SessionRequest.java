/*
 * Carries the project name and device id from which a configuration session is created.
 */
package de.telranix.pasw.webconf.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SessionRequest {
    String projectName;
    int deviceId;
}
