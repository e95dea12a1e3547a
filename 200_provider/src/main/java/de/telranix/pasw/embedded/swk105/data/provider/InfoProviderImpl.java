/*
 * Keeps a device info record in memory as one protobuf message with two parts, a base device entry
 * and a list of up to five modules, and serves GET, POST, PUT and DELETE on the whole record and
 * on each part. Every write edits one shared top-level builder: the part handlers work on its
 * nested builders, build a snapshot into an atomic field, fire a property change and call the
 * inherited store step. Top-level requests call the part handlers with internal set, which skips
 * the readiness check and the per-part top rebuild, then rebuild the top snapshot once. External
 * part requests enter through synchronized methods and rebuild the top after each change. Changed
 * parts are passed to InfoUtil, which only logs them.
 */
package de.telranix.pasw.embedded.swk105.data.provider;

import com.google.protobuf.Message;

import de.telranix.pasw.embedded.swk105.data.protobuf.AbstractSerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;
import de.telranix.pasw.embedded.swk105.data.protobuf.ProtobufFormat;
import de.telranix.pasw.embedded.swk105.shared.beans.UnsupportedPropertyException;
import de.telranix.pasw.embedded.swk105.shared.collections.MapUtil;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixIOException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;

/**
 * Single instance with a private constructor, so every caller shares one builder and one set of
 * snapshots.
 */
final class InfoProviderImpl
	extends AbstractSerializableProtobufRestDataProvider<Info.InfoAll, Info.InfoAll.Builder>
	implements IInfoProvider {

	private static final Logger LOGGER = Logging.getInstance().getLogger();

	private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);

	/**
	 * Names of the sub properties. getSubProperty, parseProtobufProperty and
	 * processProtobufSubProperty switch on these same names, so a name added here needs a case in
	 * each of them.
	 */
	private static final Set<String> THIS_PROPERTIES = new HashSet<String>();

	private static final Set<String> THIS_PROTOBUF_PROPERTIES = new HashSet<String>();

	static {
		//sub properties and protobuf sub properties are the same
		InfoProviderImpl.THIS_PROPERTIES.add("base");
		InfoProviderImpl.THIS_PROPERTIES.add("modules");

		InfoProviderImpl.THIS_PROTOBUF_PROPERTIES.addAll(InfoProviderImpl.THIS_PROPERTIES);
	}

	/**
	 * Read from the info.dir system property once, at class load, so that property must be set
	 * before this class is first used.
	 */
	private static final File INFO_DIR = new File(System.getProperty("info.dir", "/var/gridvis/info"));

	private static final File FILE_XML = new File(InfoProviderImpl.INFO_DIR, "info.xml");

	/**
	 * Only XML gets a store file; this unmodifiable map is handed to the base class constructor.
	 */
	private static final Map<ProtobufFormat, File> STORE_FORMAT_FILES = MapUtil.newUnmodifiableEnumMapOf(
		ProtobufFormat.class,
		MapUtil.newMapEntry(
			ProtobufFormat.XML,
			InfoProviderImpl.FILE_XML
		)
	);

	private static final ProtobufFormat LOAD_FORMAT = null;

	private static final File LOAD_FILE = null;

	private static final int MAX_TRY_LOAD = 2;

	//
	// getInstance()
	//

	private static final InfoProviderImpl INSTANCE = new InfoProviderImpl();

	/**
	 * Static initializers run in textual order, and INSTANCE is declared after the sets and maps
	 * its constructor passes on; declared earlier, the constructor would receive null or empty
	 * values.
	 */
	public static InfoProviderImpl getInstance() {
		return InfoProviderImpl.INSTANCE;
	}

	//
	// local storage members
	//

	private final Info.InfoAll.Builder m_TopBuilder = Info.InfoAll.newBuilder();

	/**
	 * Last built snapshots of the whole record and its parts, null until the first write. GET
	 * returns these, never m_TopBuilder; its nested base and modules builders are edited in place,
	 * so m_TopBuilder.build() reflects both parts.
	 */
	private final AtomicReference<Info.InfoAll> m_Top = new AtomicReference<Info.InfoAll>(null);

	private final AtomicReference<Info.InfoDevice> m_Base = new AtomicReference<Info.InfoDevice>(null);

	private final AtomicReference<Info.InfoModules> m_Modules = new AtomicReference<Info.InfoModules>(null);

	//
	// constructor / initializers
	//

	private InfoProviderImpl() {
		// Info.InfoAll::newBuilder is passed as a builder factory, next to the static
		// configuration, which must already be initialized at this point.
		super(
			Info.InfoAll::newBuilder,
			InfoProviderImpl.LOAD_FORMAT,
			InfoProviderImpl.LOAD_FILE,
			InfoProviderImpl.STORE_FORMAT_FILES,
			InfoProviderImpl.THIS_PROPERTIES,
			InfoProviderImpl.THIS_PROTOBUF_PROPERTIES,
			InfoProviderImpl.MAX_TRY_LOAD
		);
	}

	/**
	 * Sub property names must match the cases here. Any other name throws TelranixStateException.
	 * The returned data may be null.
	 */
	protected Object getSubProperty(final String propertyName, final boolean internal) {
		// Goes through the GET path. With internal false a provider that is not ready answers
		// NOT_AVAILABLE; otherwise the stored snapshot is returned, which is null until the first
		// write.
		switch (propertyName) {

			case "base":
				return Optional.ofNullable(
					this.processBase(RestRequestSimple.of(RestMethod.GET), internal).getData()
				).orElse(null);

			case "modules":
				return Optional.ofNullable(
					this.processModules(RestRequestSimple.of(RestMethod.GET), internal).getData()
				).orElse(null);
		}
		throw new TelranixStateException(MessageFormat.format("Unhandled sub property {0}!", propertyName), LOGGER);
	}

	/**
	 * Has no work of its own for this record.
	 */
	@Override
	protected void storeSpecific(final Info.InfoAll message) throws TelranixIOException {
		//do nothing
	}

	/**
	 * A null name throws IllegalArgumentException before parsing. "top" is parsed as well, though
	 * it is not in the sub property sets. Parse IOExceptions are wrapped in TelranixIOException.
	 */
	public Message parseProtobufProperty(final String protobufPropertyName, final InputStream inputStream)
		throws TelranixIOException, UnsupportedPropertyException {

		if (protobufPropertyName == null) throw new IllegalArgumentException();
		try {

			switch (protobufPropertyName) {

				case "top":
					return Info.InfoAll.parseFrom(inputStream);

				case "base":
					return Info.InfoDevice.parseFrom(inputStream);

				case "modules":
					return Info.InfoModules.parseFrom(inputStream);
			}
			// Reached for any name other than the three cases above.
			throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
		}
		catch (IOException ex) {
			throw new TelranixIOException(
				MessageFormat.format(
					"Failed to parse Protobuf message from input stream for property {0}!",
					protobufPropertyName
				),
				ex,
				LOGGER
			);
		}
	}

	protected RestResponseSimple<? extends Message> processProtobufSubProperty(
		final String protobufPropertyName,
		final RestRequestSimple<? extends Message> request
	) throws ClassCastException {

		// The casts are unchecked because generics are erased, so a request carrying the wrong
		// message type gets past them and fails with ClassCastException only when its data is read
		// as InfoDevice or InfoModules. A null name fails in the string switch.
		switch (protobufPropertyName) {

			case "base":
				return this.processBase((RestRequestSimple<Info.InfoDevice>) request);

			case "modules":
				return this.processModules((RestRequestSimple<Info.InfoModules>) request);
		}
		throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
	}

	/**
	 * Handles the whole record by running the part handlers with internal true and then publishing
	 * one top snapshot; with internal false the ready state is required first.
	 */
	protected RestResponseSimple<Info.InfoAll> processTop(
		final RestRequestSimple<Info.InfoAll> request,
		final boolean internal
	) {
		VALIDATE.notNull(request, "The request must NOT be NULL!");
		if (!internal && !this.ensureStateReadyForDataAccessSilent()) {
			return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
		}

		// The top builder itself, not a copy: the part handlers edit its nested builders, so
		// builder.build() afterwards holds their merged state.
		final Info.InfoAll.Builder builder = this.m_TopBuilder;

		switch (request.getMethod()) {

			case GET: {
				// Starts from DONE and merges the part GET results, which are DONE because
				// internal skips the readiness check. The returned data is the stored top
				// snapshot, not assembled from the parts.
				RestResult result = RestResult.DONE;

				result = RestResult.merge(
					result,
					this.processBase(RestRequestSimple.of(RestMethod.GET, null), true).getResult()
				);
				result = RestResult.merge(
					result,
					this.processModules(RestRequestSimple.of(RestMethod.GET, null), true).getResult()
				);
				return RestResponseSimple.of(result, this.m_Top.get());
			}

			case POST: {
				// A null or uninitialized request is rejected before the builder is touched.
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				RestResult result = RestResult.NOTHING;

				// mergeTopFlatSafe returns NOTHING, so the outcome comes from the parts.
				result = RestResult.merge(result, this.mergeTopFlatSafe(builder, request.getData()));
				// For a record without a base, getBase() gives protobuf's default instance, which
				// has no fields set, so the base merge copies no field from it.
				result = RestResult.merge(
					result,
					this.processBase(
						RestRequestSimple.of(RestMethod.POST, request.getData().getBase()),
						true
					).getResult()
				);
				result = RestResult.merge(
					result,
					this.processModules(
						RestRequestSimple.of(RestMethod.POST, request.getData().getModules()),
						true
					).getResult()
				);
				// The parts ran internally and did not rebuild the top, so this is the one place
				// where the top snapshot is rebuilt and the "top" event is fired for this request.
				if (result.isImpliesChanges()) {
					this.setTop(builder.build(), true);
					this.storeHelper(result, internal, builder, request, LOGGER);
				}
				return RestResponseSimple.of(result);
			}

			case PUT: {
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				RestResult result = RestResult.NOTHING;

				// Clearing the whole builder first makes PUT a replacement: parts left out of the
				// request end up with a defaulted base and an empty module list instead of keeping
				// old values.
				builder.clear();
				result = RestResult.merge(result, this.mergeTopFlatSafe(builder, request.getData()));
				result = RestResult.merge(
					result,
					this.processBase(
						RestRequestSimple.of(RestMethod.PUT, request.getData().getBase()),
						true
					).getResult()
				);
				result = RestResult.merge(
					result,
					this.processModules(
						RestRequestSimple.of(RestMethod.PUT, request.getData().getModules()),
						true
					).getResult()
				);
				if (result.isImpliesChanges()) {
					this.setTop(builder.build(), true);
					this.storeHelper(result, internal, builder, request, LOGGER);
				}
				return RestResponseSimple.of(result);
			}

			case DELETE: {
				RestResult result = RestResult.NOTHING;

				// DELETE clears everything and lets each part rebuild from nothing: base comes
				// back as device 0 with default fields, modules as an empty list.
				builder.clear();
				result = RestResult.merge(result, this.mergeTopFlatSafe(builder, null));
				result = RestResult.merge(
					result,
					this.processBase(RestRequestSimple.of(RestMethod.DELETE), true).getResult()
				);
				result = RestResult.merge(
					result,
					this.processModules(RestRequestSimple.of(RestMethod.DELETE), true).getResult()
				);
				if (result.isImpliesChanges()) {
					this.setTop(builder.build(), true);
					this.storeHelper(result, internal, builder, request, LOGGER);
				}
				return RestResponseSimple.of(result);
			}
		}
		return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
	}

	/**
	 * Ignores both arguments and returns NOTHING, so it never adds to the top result.
	 */
	private RestResult mergeTopFlatSafe(final Info.InfoAll.Builder builder, final Info.InfoAll message) {
		//info contains only sub properties!
		return RestResult.NOTHING;
	}

	/**
	 * getAndSet swaps atomically, so the event receives exactly the snapshot that was replaced.
	 */
	private void setTop(final Info.InfoAll message, final boolean fireEvent) {
		final Info.InfoAll oldMessage = this.m_Top.getAndSet(message);
		if (fireEvent) this.firePropertyChange("top", oldMessage, message);
	}

	/**
	 * skipTopUpdate is the caller's internal flag: processTop passes true and rebuilds the top
	 * once itself, while an external base request rebuilds and announces the top right away.
	 */
	private void setBase(final Info.InfoDevice message, final boolean fireEvents, final boolean skipTopUpdate) {
		final Info.InfoDevice oldMessage= this.m_Base.getAndSet(message);
		if (fireEvents) this.firePropertyChange("base", oldMessage, message);
		if (!skipTopUpdate) this.setTop(this.m_TopBuilder.build(), fireEvents);
	}

	/**
	 * Same steps as setBase, for the modules part.
	 */
	private void setModules(final Info.InfoModules message, final boolean fireEvents, final boolean skipTopUpdate) {
		final Info.InfoModules oldMessage= this.m_Modules.getAndSet(message);
		if (fireEvents) this.firePropertyChange("modules", oldMessage, message);
		if (!skipTopUpdate) this.setTop(this.m_TopBuilder.build(), fireEvents);
	}

	//
	// base
	//

	private RestResult mergeDeviceSafe(
		final Info.InfoDevice.Builder builder,
		final Info.InfoDevice message,
		final int expectedDeviceNo
	) {
		// Reports DONE for each field copied, or INVALID_NOTHING for a wrong device number. The
		// pre-check also counts as a change when it had to fill defaults, so a freshly cleared
		// builder yields DONE even if message is null.
		RestResult result = RestResult.NOTHING;
		if (!this.checkDevice(builder, expectedDeviceNo)) {
			result = RestResult.merge(result, RestResult.DONE);
			LOGGER.trace("Reset some fields of Device builder to defaults before merge.");
		}

		if (message != null) {

			if (message.hasDeviceNo()) {

				// Only the device number is refused on a mismatch; the fields below are still
				// merged. Example: expected 0, message device 3 gives a warning and
				// INVALID_NOTHING, while a serial number in the same message is still copied.
				if (message.getDeviceNo() == expectedDeviceNo) {
					builder.setDeviceNo(message.getDeviceNo());
					result = RestResult.merge(result, RestResult.DONE);
				}
				else {
					LOGGER.warn(
						MessageFormat.format(
							"Cannot merge device number into base info, because it is {0} instead of {1}!",
							message.getDeviceNo(),
							expectedDeviceNo
						)
					);
					result = RestResult.merge(result, RestResult.INVALID_NOTHING);
				}
			}

			if (message.hasDeviceId()) {
				builder.setDeviceId(message.getDeviceId());
				result = RestResult.merge(result, RestResult.DONE);
			}

			if (message.hasSerialNo()) {
				builder.setSerialNo(message.getSerialNo());
				result = RestResult.merge(result, RestResult.DONE);
			}

			if (message.hasHwVersion()) {
				builder.setHwVersion(message.getHwVersion());
				result = RestResult.merge(result, RestResult.DONE);
			}

			if (message.hasBlVersion()) {
				builder.setBlVersion(message.getBlVersion());
				result = RestResult.merge(result, RestResult.DONE);
			}

			if (message.hasFwVersion()) {
				builder.setFwVersion(message.getFwVersion());
				result = RestResult.merge(result, RestResult.DONE);
			}

			if (message.hasVariant()) {
				builder.setVariant(message.getVariant());
				result = RestResult.merge(result, RestResult.DONE);
			}

			// A failure here is only logged and leaves the result unchanged.
			if (!this.checkDevice(builder, expectedDeviceNo)) {
				LOGGER.error("Invalid Device builder detected after message merge!");
			}
		}
		return result;
	}

	/**
	 * Forces the device number to expectedDeviceNo and fills each unset field with the default
	 * instance's value, so a built message has every field set. Returns false if it changed
	 * anything; the builder is modified either way.
	 */
	private boolean checkDevice(final Info.InfoDevice.Builder builder, final int expectedDeviceNo) {
		boolean result = true;

		if (!builder.hasDeviceNo() || builder.getDeviceNo() != expectedDeviceNo) {
			builder.setDeviceNo(expectedDeviceNo);
			result = false;
		}

		if (!builder.hasDeviceId()) {
			builder.setDeviceId(builder.getDefaultInstanceForType().getDeviceId());
			result = false;
		}

		if (!builder.hasSerialNo()) {
			builder.setSerialNo(builder.getDefaultInstanceForType().getSerialNo());
			result = false;
		}

		if (!builder.hasHwVersion()) {
			builder.setHwVersion(builder.getDefaultInstanceForType().getHwVersion());
			result = false;
		}

		if (!builder.hasBlVersion()) {
			builder.setBlVersion(builder.getDefaultInstanceForType().getBlVersion());
			result = false;
		}

		if (!builder.hasFwVersion()) {
			builder.setFwVersion(builder.getDefaultInstanceForType().getFwVersion());
			result = false;
		}

		if (!builder.hasVariant()) {
			builder.setVariant(builder.getDefaultInstanceForType().getVariant());
			result = false;
		}

		return result;
	}

	/**
	 * With internal true the readiness check is skipped and setBase does not rebuild the top;
	 * processTop and getSubProperty rely on this.
	 */
	private RestResponseSimple<Info.InfoDevice> processBase(
		final RestRequestSimple<Info.InfoDevice> request,
		final boolean internal
	) {
		VALIDATE.notNull(request, "The request must NOT be NULL!");
		if (!internal && !this.ensureStateReadyForDataAccessSilent()) {
			return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
		}

		// Nested builder of m_TopBuilder, so edits here become part of the next top build.
		final Info.InfoDevice.Builder builder = this.m_TopBuilder.getBaseBuilder();

		switch (request.getMethod()) {

			case GET:
				return RestResponseSimple.of(RestResult.DONE, this.m_Base.get());

			case POST: {
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				// POST merges into the current base, so only fields set in the request replace
				// stored values.
				RestResult result = this.mergeBaseSafe(builder, request.getData());
				if (result.isImpliesChanges()) {
					final Info.InfoDevice base = builder.build();
					this.setBase(base, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					// handleBaseChange runs after the snapshot is published and stored, and
					// returns NOTHING.
					result = RestResult.merge(result, InfoUtil.handleBaseChange(base));
				}
				return RestResponseSimple.of(result);
			}

			case PUT: {
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				// After clearing, the merge's pre-check finds every field unset and refills
				// defaults, so the PUT result always includes DONE and fields missing from the
				// request fall back to defaults.
				builder.clear();
				RestResult result = this.mergeBaseSafe(builder, request.getData());
				if (result.isImpliesChanges()) {
					final Info.InfoDevice base = builder.build();
					this.setBase(base, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					result = RestResult.merge(result, InfoUtil.handleBaseChange(base));
				}
				return RestResponseSimple.of(result);
			}

			case DELETE: {
				// The merge refills the cleared builder as device 0 with default fields, and its
				// result includes DONE.
				builder.clear();
				RestResult result = this.mergeBaseSafe(builder, null);
				if (result.isImpliesChanges()) {
					final Info.InfoDevice base = builder.build();
					this.setBase(base, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					result = RestResult.merge(result, InfoUtil.handleBaseChange(base));
				}
				return RestResponseSimple.of(result);
			}
		}
		return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
	}

	@Override
	public synchronized RestResponseSimple<Info.InfoDevice> processBase(final RestRequestSimple<Info.InfoDevice> request) {
		return this.processBase(request, false);
	}

	private RestResult mergeBaseSafe(final Info.InfoDevice.Builder builder, final Info.InfoDevice message) {
		// The base entry always has device number 0, while modules are numbered from 1.
		return this.mergeDeviceSafe(builder, message, 0);
	}

	//
	// modules
	//

	private RestResponseSimple<Info.InfoModules> processModules(
		final RestRequestSimple<Info.InfoModules> request,
		final boolean internal
	) {
		// Same flow as processBase, but a PUT or DELETE can also count as a change through
		// modulesDiffer.
		VALIDATE.notNull(request, "The request must NOT be NULL!");
		if (!internal && !this.ensureStateReadyForDataAccessSilent()) {
			return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
		}

		final Info.InfoModules.Builder builder = this.m_TopBuilder.getModulesBuilder();

		switch (request.getMethod()) {

			case GET:
				return RestResponseSimple.of(RestResult.DONE, this.m_Modules.get());

			case POST: {
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				// A non-empty valid list replaces the stored list as a whole; an empty list leaves
				// it as it is.
				RestResult result = this.mergeModulesSafe(builder, request.getData());
				if (result.isImpliesChanges()) {
					final Info.InfoModules modules = builder.build();
					this.setModules(modules, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					result = RestResult.merge(result, InfoUtil.handleModulesChange(modules));
				}
				return RestResponseSimple.of(result);
			}

			case PUT: {
				if (!this.ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
					return RestResponseSimple.of(RestResult.INVALID_NOTHING);
				}
				builder.clear();
				RestResult result = this.mergeModulesSafe(builder, request.getData());
				// After clearing, an empty request list gives no DONE from the merge, so
				// modulesDiffer decides. Example: stored [1,2] and a PUT without modules leave an
				// empty builder, which differs, so DONE.
				if (this.modulesDiffer(builder)) {
					result = RestResult.merge(result, RestResult.DONE);
				}
				if (result.isImpliesChanges()) {
					final Info.InfoModules modules = builder.build();
					this.setModules(modules, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					result = RestResult.merge(result, InfoUtil.handleModulesChange(modules));
				}
				return RestResponseSimple.of(result);
			}

			case DELETE: {
				builder.clear();
				RestResult result = this.mergeModulesSafe(builder, null);
				// Reports a change only when a stored snapshot exists and is not already empty; if
				// none was ever stored, the result stays NOTHING.
				if (this.modulesDiffer(builder)) {
					result = RestResult.merge(result, RestResult.DONE);
				}
				if (result.isImpliesChanges()) {
					final Info.InfoModules modules = builder.build();
					this.setModules(modules, true, internal);
					this.storeHelper(result, internal, builder, request, LOGGER);

					result = RestResult.merge(result, InfoUtil.handleModulesChange(modules));
				}
				return RestResponseSimple.of(result);
			}
		}
		return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
	}

	@Override
	public synchronized RestResponseSimple<Info.InfoModules> processModules(final RestRequestSimple<Info.InfoModules> request) {
		// synchronized serializes external modules requests on this instance; internal false adds
		// the readiness check and the top rebuild.
		return this.processModules(request, false);
	}

	/**
	 * Whether the builder no longer equals the stored modules, e.g. after PUT or DELETE cleared it
	 * and the merge put nothing back.
	 */
	private boolean modulesDiffer(final Info.InfoModules.Builder builder) {
		final Info.InfoModules current = this.m_Modules.get();
		// A missing snapshot counts as no difference, so a first PUT or DELETE with an empty list
		// changes nothing.
		return current != null && !current.equals(builder.build());
	}

	private RestResult mergeModulesSafe(final Info.InfoModules.Builder builder, final Info.InfoModules message) {
		// A list is accepted only as a whole: at most five entries, numbered 1, 2, 3 and so on in
		// order. Otherwise the builder keeps its old list.
		RestResult result = RestResult.NOTHING;
		if (!this.checkModules(builder)) {
			result = RestResult.merge(result, RestResult.DONE);
			LOGGER.trace("Reset some fields of Modules builder to defaults before merge.");
		}

		if (message != null) {

			if (message.getModulesCount() > 0) {

				// Example: [1,2,3] is copied; [1,3] fails at index 1 (3 instead of 2) and nothing
				// is copied. The loop does not stop at the first mismatch, so each wrong entry is
				// logged and merged as INVALID_NOTHING.
				if (message.getModulesCount() <= 5) {
					boolean valid = true;

					int i = 0;
					for (Info.InfoDevice module : message.getModulesList()) {

						if (module.getDeviceNo() != i + 1) {
							valid = false;
							LOGGER.warn(
								MessageFormat.format(
									"Cannot merge modules into modules info, because device number of device index {0} is {1} instead of {2}!",
									i,
									module.getDeviceNo(),
									i + 1
								)
							);
							result = RestResult.merge(result, RestResult.INVALID_NOTHING);
						}
						i++;
					}
					if (valid) {
						// Clearing before addAllModules replaces the list rather than appending to
						// it.
						builder.clearModules();
						builder.addAllModules(message.getModulesList());
						result = RestResult.merge(result, RestResult.DONE);
					}
				}
				else {
					// Six or more entries are refused outright, without checking their numbers.
					LOGGER.warn(
						MessageFormat.format(
							"Cannot merge modules into modules info, because length is {0}, that is greater than upper bound {1}!",
							message.getModulesCount(),
							5
						)
					);
					result = RestResult.merge(result, RestResult.INVALID_NOTHING);
				}
			}

			if (!this.checkModules(builder)) {
				LOGGER.error("Invalid Modules builder detected after message merge!");
			}
		}
		return result;
	}

	private boolean checkModules(final Info.InfoModules.Builder builder) {
		boolean result = true;

		// Clears the whole list when it holds more than five entries and reports false; five or
		// fewer are left untouched even if their numbering is off.
		if (builder.getModulesCount() > 5) {
			LOGGER.debug(
				MessageFormat.format(
					"Modules in modules info have an count of {0} instead of equal or less than {1}! Reset to defaults.",
					builder.getModulesCount(),
					5
				)
			);
			builder.clearModules();
			result = false;
		}
		return result;
	}

}
