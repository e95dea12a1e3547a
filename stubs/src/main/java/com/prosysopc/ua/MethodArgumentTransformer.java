// Stand-in for com.prosysopc.ua.MethodArgumentTransformer of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * Turns the output arguments of a method call into the value the caller wants.
 *
 * @param <T> the type of that value
 */
public interface MethodArgumentTransformer<T> {

    T fromVariantArray(Variant[] outputArguments);
}
