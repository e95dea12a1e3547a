package de.telranix.pasw.server.spi;

import javax.websocket.server.ServerEndpointConfig;

/**
 * register websocket endpoint configs for paths.
 *
 */
public interface IEndpointRegistration {
    /**
     * register a path with a javax websocket endpoint config.
     * @param path path
     * @param config endpoint config
     */
    public void add(String path, ServerEndpointConfig config);

    /**
     * register a path with a jakarta websocket endpoint config.
     * @param path path
     * @param config endpoint config
     */
    public void add(String path, jakarta.websocket.server.ServerEndpointConfig config);
}
