// Stand-in for com.prosysopc.ua.MethodOutputArguments of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * The output arguments of a method, as one value.
 */
public interface MethodOutputArguments {

    Variant[] asVariantArray();
}
