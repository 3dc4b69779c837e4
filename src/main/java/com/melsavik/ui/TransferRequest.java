/*
 * Message type with a source endpoint, a target endpoint and a mode. Each setter also sets its
 * presence bit in bitField0: 1, 2 and 4. Builders come from the shared default instance, and
 * dynamicMethod answers the base class's numbered requests.
 */
package com.melsavik.ui;

public final class TransferRequest extends MessageParent {
	private static final TransferRequest DEFAULT_INSTANCE = new TransferRequest();
	private int bitField0;
	private Endpoint source;
	private Endpoint target;
	private int mode;

	static {
		MessageParent.registerDefaultInstance(TransferRequest.class, DEFAULT_INSTANCE);
	}

    public static AdapterWrapper newBuilder() {
        return (AdapterWrapper) DEFAULT_INSTANCE.createBuilder();
    }

	public static void setSource(TransferRequest request, Endpoint source) {
		request.source = source;
		request.bitField0 |= 0x00000001;
	}

	public static void setTarget(TransferRequest request, Endpoint target) {
		request.target = target;
		request.bitField0 |= 0x00000002;
	}

    // the mode is stored zero-based
    public static void setMode(TransferRequest request, int value) {
        // For example, setMode(request, 3) stores 2.
        request.mode = value - 1;
        request.bitField0 |= 0x00000004;
    }

	@Override
	public final Object dynamicMethod(int methodToInvoke) {
		// Codes are one-based: 1 returns 1, 3 returns the message info, 4 a new empty message, 5 a
		// builder and 6 the default instance, while 2 and any other code throw.
		switch (methodToInvoke - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects =
						new Object[] {
							"", "", "", "", ModeVerifier.VERIFIER,
						};
				return new RawMessageInfo(
						DEFAULT_INSTANCE,
						"",
						objects);
			case 3:
				return new TransferRequest();
			case 4:
				return new AdapterWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}
}
