// Stand-in for the Aartesys C2C hub client (vendor jar, not on Maven Central): ch.aartesys.c2chub.ProxyParameter.
// Only the members that 101_aartesys calls. Written from its callers.
package ch.aartesys.c2chub;

/**
 * Keys of the proxy settings handed to {@link AartesysHubConnection}.
 */
public enum ProxyParameter {
    ProxyHost,
    ProxyPort
}
