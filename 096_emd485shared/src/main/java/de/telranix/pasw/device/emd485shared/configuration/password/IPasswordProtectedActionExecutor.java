/*
 * Contract for running an IPasswordProtectedAction; failures surface as IOException.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import java.io.IOException;

public interface IPasswordProtectedActionExecutor {
    void runPasswordProtectedAction(IPasswordProtectedAction action) throws IOException;
}
