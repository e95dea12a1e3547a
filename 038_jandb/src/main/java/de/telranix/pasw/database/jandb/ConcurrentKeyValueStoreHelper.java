/*
 * Supplies the retry policy used by updateAtomic and a factory for key/value/version records. The
 * Retry treats a false result as a failed compare-and-set, waits with exponential backoff between
 * attempts, and logs each retry and the final failure.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.KeyValueVersion;
import de.telranix.pasw.database.ValueVersion;

import io.github.resilience4j.core.IntervalFunction;
import io.github.resilience4j.retry.Retry;
import io.github.resilience4j.retry.RetryConfig;
import io.github.resilience4j.retry.RetryRegistry;
import io.github.resilience4j.retry.event.RetryOnErrorEvent;
import io.github.resilience4j.retry.event.RetryOnRetryEvent;

import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConcurrentKeyValueStoreHelper {

	private static final Logger LOG = Logger.getLogger(ConcurrentKeyValueStoreHelper.class.getName());

	/**
	 * Respective retry config: exponential backoff, retried while the result is false
	 */
	private RetryConfig getRetryConfig() {
		// Waits start at 2 s and grow by a factor of 1.5 (2, 3, 4.5, 6.75 s and so on), capped at
		// 60 s; ten attempts allow at most nine waits, about 150 s in total, none of which reaches
		// the cap.
		final IntervalFunction intervalWithExponentialBackoff = IntervalFunction.ofExponentialBackoff(Duration.ofSeconds(2), 1.5, Duration.ofSeconds(60));
		// failAfterMaxAttempts makes the tenth false result throw MaxRetriesExceededException
		// instead of returning false.
		RetryConfig config = RetryConfig.custom()
			.maxAttempts(10)
			.failAfterMaxAttempts(true)
			.intervalFunction( intervalWithExponentialBackoff )
			.retryOnResult( (res) -> {
				// The cast assumes the decorated supplier yields a Boolean; a null result would
				// fail on unboxing.
				return !(boolean)res;
			})
			.build();
		return config;
	}

	public Retry getRetryRegistry() {
		// Each call builds a fresh registry, so no Retry instance or event listener is shared
		// between calls.
		RetryRegistry registry = RetryRegistry.of(getRetryConfig() );
		Retry retryWithConfig = registry.retry("custom");

		retryWithConfig.getEventPublisher()
			.onRetry( (retryEvent) -> {
				RetryOnRetryEvent evt = retryEvent;
				// getSeconds truncates the wait, so a 4.5 s wait is logged as 4s.
				LOG.log(Level.WARNING, () -> String.format("%d. retry updateAtomic ... next retry on fail in %ds", evt.getNumberOfRetryAttempts(), evt.getWaitInterval().getSeconds()));
			})
			.onError( (errorEvent) -> {
				RetryOnErrorEvent evt = errorEvent;
				LOG.log(Level.SEVERE, () -> String.format("Could not updateAtomic after %d. retries !!! Trying since: %s",
						evt.getNumberOfRetryAttempts(),
						evt.getCreationTime().toString())
						);
			});
		return retryWithConfig;
	}

	/**
	 * Wraps the three values in a nested KeyValueVersion/ValueVersion pair, the shape every read
	 * and update in the store returns.
	 */
	public static IConcurrentKeyValueStore.IKeyValueVersion keyValueVersion(final String key, final String value, final long version) {
		return KeyValueVersion
			.builder()
			.key(key)
			.valueVersion(ValueVersion
				.builder()
				.value(value)
				.version(version)
				.build())
			.build();
	}



}
