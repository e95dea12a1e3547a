/*
 * Declares a health check that is marked healthy, or unhealthy with an optional message or error.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface IHealthCheck {
	void setHealthy();
	void setUnhealthy();
	void setUnhealthy(String message);
	void setUnhealthy(Throwable error);
}
