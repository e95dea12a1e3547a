// Stand-in for com.prosysopc.ua.stack.core.MessageSecurityMode of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * How the messages of a secure channel are protected.
 */
public enum MessageSecurityMode {
    Invalid,
    None,
    Sign,
    SignAndEncrypt
}
