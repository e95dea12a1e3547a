// Stand-in for com.prosysopc.ua.client.ClientCodegenModelProvider of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

/**
 * Gives the client side of a generated information model.
 */
public interface ClientCodegenModelProvider {

    ClientCodegenModel get();
}
