// Stand-in for com.prosysopc.ua.stack.cert.ValidationResult of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

/**
 * The decision on a certificate: accept it for this connection, accept and trust it from now on,
 * or reject it.
 */
public enum ValidationResult {
    AcceptOnce,
    AcceptPermanently,
    Reject
}
