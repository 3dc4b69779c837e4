/*
 * Lite message built on LiteMessageBase. A static default instance is registered when the class
 * loads. parseFrom fills a new message from bytes through the schema registry. invokeMethod
 * answers the base class's requests for new instances, a builder, message info, the default
 * instance and a shared parser.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ProtoPayload extends LiteMessageBase {

	private static volatile ProtoParser parser;
	/**
	 * Declared before the static block, so it already exists when the block registers it.
	 */
	private static final ProtoPayload defaultInstance = new ProtoPayload();

	private IndexedList2 unknownFields = ProtoArrayList.EMPTY;

	static {
		LiteMessageBase.registerDefaultInstance(ProtoPayload.class, defaultInstance);
	}

	public static ProtoPayload getDefaultInstance() {
		return ProtoPayload.defaultInstance;
	}

	/**
	 * Merges the bytes into a new message, freezes it, then checks required fields. An IOException
	 * is rethrown as its ProtoParseException cause or wrapped in one, and reading past the array
	 * end is reported as truncated input.
	 */
	public static ProtoPayload parseFrom(byte[] byArr) throws ProtoParseException {
		LiteMessageBase ret = (LiteMessageBase) ProtoPayload.defaultInstance.invokeMethod(4);
		SchemaRegistry registry;
		try {
			registry = SchemaRegistry.INSTANCE;
			registry.getClass();
			registry.schemaFor(ret.getClass()).mergeFrom(ret, byArr, 0, byArr.length, new ParserRegisters());
			registry.schemaFor(ret.getClass()).makeImmutable(ret);
			if (ret.cachedHashCode != 0) {
				throw new RuntimeException();
			}
		} catch (IOException e) {
			if (e.getCause() instanceof ProtoParseException) {
				throw (ProtoParseException) e.getCause();
			}
			throw new ProtoParseException(e.getMessage());
		} catch (IndexOutOfBoundsException ignored) {
			throw ProtoParseException.truncated();
		}

		// A status byte of 1 means initialized and 0 means not; any other value asks the schema,
		// then calls invokeMethod(2).
		boolean z = true;
		byte initialized = (Byte) ret.invokeMethod(1);
		if (initialized != 1) {
			if (initialized == 0) {
				z = false;
			} else {
				z = registry.schemaFor(ret.getClass()).isInitialized(ret);
				ret.invokeMethod(2);
			}
		}

		if (!z) {
			Throwable missingFields = new RequiredFieldException();
			throw new ProtoParseException(missingFields.getMessage());
		}
		return (ProtoPayload) ret;
	}

	@Override
	public final Object invokeMethod(int v8) {
		switch (ModeOrdinalMap.ordinalMap[v8 - 1]) {
			case 1:
				return new ProtoPayload();
			case 2:
				return new ProtoPayloadBuilder(ProtoPayload.defaultInstance);
			case 3:
				Object[] objArray0 = new Object[]{"", ProtoPayloadEntry.class};
				return new MessageInfo(ProtoPayload.defaultInstance, "", objArray0);
			case 4:
				return ProtoPayload.defaultInstance;
			case 5:
				// Double-checked locking: the volatile field lets callers skip the lock once the
				// parser exists, and the second read inside the lock keeps two threads from each
				// creating one.
				ProtoParser current = ProtoPayload.parser;
				if (current == null) {
					Object created;
					synchronized (ProtoPayload.class) {
						created = ProtoPayload.parser;
						if (created == null) {
							created = new DefaultProtoParser();
							ProtoPayload.parser = (ProtoParser) created;
						}
					}
					return created;
				} else {
					return current;
				}
			case 6:
				return (byte) 1;
			case 7:
				return null;
			default:
				Assertions.unsupported();
				return null;
		}
	}

	public final IndexedList2 getUnknownFields() {
		return this.unknownFields;
	}
}
