// Stand-in for com.prosysopc.ua.stack.core.BrowseDirection of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * The direction in which references are followed when browsing.
 */
public enum BrowseDirection {
    Forward, Inverse, Both, Invalid
}
