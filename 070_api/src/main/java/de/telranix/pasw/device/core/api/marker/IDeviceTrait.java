/*
 * Deprecated empty base type that the device marker traits extend.
 */
package de.telranix.pasw.device.core.api.marker;

@Deprecated(since = "9.1.80")
public interface IDeviceTrait {
}
