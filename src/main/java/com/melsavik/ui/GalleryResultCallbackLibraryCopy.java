package com.melsavik.ui;

import java.nio.charset.Charset;

/*
 * Not built. R8 merged protobuf's composite MessageInfoFactory setup into GalleryResultCallback
 * (its byte constructor, kinds 1 and 2, with the two default-factory statics); they were moved here
 * unchanged (the constructor renamed to this class). Kind 1 is androidx.datastore's shaded
 * protobuf (ManifestSchemaFactory's CompositeMessageInfoFactory over GeneratedMessageInfoFactory
 * and the reflective DescriptorMessageInfoFactory), kind 2 the same for protobuf-javalite. Their
 * only creators are SchemaRegistry and MessageSchemaCache (protobuf copies); the served
 * protobuf-javalite and androidx.datastore run their own.
 */
final class GalleryResultCallbackLibraryCopy {
	public final byte kind;
	public Object target;

	public static final InfoFactoryProvider defaultInfoFactory = new InfoFactoryProvider((byte) 1);
	public static final LiteInfoFactoryProvider defaultInfoFactoryLite = new LiteInfoFactoryProvider((byte) 1);

	public GalleryResultCallbackLibraryCopy( byte ib )
	{
		this.kind = ib;
		switch (ib)
		{
			case 1:
			{
				InfoFactory infoFactory;
				// Reflection avoids a hard dependency on the descriptor class. Any failure,
				// including a missing class or method or a failed cast, falls back to the default
				// factory.
				try {
					infoFactory = (InfoFactory) Class.forName( "androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory" ).getDeclaredMethod( "getInstance", null ).invoke( null, null );
				} catch (Exception e) {
					infoFactory = defaultInfoFactory;
				}
				// The composite is given the built-in factory first and the looked-up one second.
				InfoFactory[] infoFactories = { InfoFactoryProvider.INSTANCE, infoFactory };
				CompositeInfoFactory compositeInfoFactory = new CompositeInfoFactory();
				compositeInfoFactory.factories = infoFactories;
				Charset charset = ProtoInternal.CHARSET;
				this.target = compositeInfoFactory;
				return;
			}
			case 2:
			{
				LiteInfoFactory liteInfoFactory;
				try {
					liteInfoFactory = (LiteInfoFactory) Class.forName( "com.google.protobuf.DescriptorMessageInfoFactory" ).getDeclaredMethod( "getInstance", null ).invoke( null, null );
				} catch (Exception e) {
					liteInfoFactory = defaultInfoFactoryLite;
				}
				LiteInfoFactory[] liteInfoFactories = { LiteInfoFactoryProvider.INSTANCE, liteInfoFactory };
				CompositeMessageInfoFactory2 compositeMessageInfoFactory2 = new CompositeMessageInfoFactory2();
				compositeMessageInfoFactory2.factories = liteInfoFactories;
				Charset charset2 = LiteProtoInternal.CHARSET;
				this.target = compositeMessageInfoFactory2;
			}
		}
	}
}
