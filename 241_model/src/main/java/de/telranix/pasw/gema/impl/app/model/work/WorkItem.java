package de.telranix.pasw.gema.impl.app.model.work;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
public abstract class WorkItem {
	@Value.Default
	public String authToken() {
		// Each built item gets a fresh random token unless one is set.
		return UUID.randomUUID().toString();
	}

	@Value.Default
	public boolean isFinished() {
		return false;
	}

	@Value.Derived
	public boolean isSuccessful() {
		return isFinished() && !isError();
	}

	@Value.Default
	public long deviceId() {
		return -1L;
	}

	public abstract WorkType type();

	/**
	 * ID of the worker handling this item.
	 */
	@Value.Default
	public String workerId() {
		return "";
	}

	/**
	 * If marked as true a worker is already working on this item. If false and
	 * isFinished also false then the item still needs work.
	 */
	@Value.Default
	public boolean inProgress() {
		return false;
	}

	@Value.Derived
	public boolean needsWork() {
		return !inProgress() && !isFinished();
	}

	/**
	 * report if something is broken on worker side
	 */
	@Value.Default
	public boolean isError() {
		return false;
	}

	@Value.Default
	public String lastMessage() {
		return "";
	}

	/**
	 * Not serialized, so an item read back from JSON holds only the default empty list.
	 */
	@JsonIgnore
	@Value.Default
	public List<Object> objs() {
		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public <T> T lookup(final Class<T> clazz) {
		// Returns the first object that is an instance of clazz or a subtype, so list order
		// decides ties; throws IllegalStateException when none matches.
		return (T) objs().stream().filter(o -> clazz.isAssignableFrom(o.getClass())).findFirst()
				.orElseThrow(() -> new IllegalStateException("CLass not found" + clazz + " in" + toString()));
	}

}
