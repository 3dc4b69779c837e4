package com.melsavik.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import de.pecheur.chips.BaseChip;
import de.pecheur.chips.SimpleChip;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Not built. R8 merged these library internals into ChipCreator (the kind byte picks the role in
 * toString and getFlagValue); they were moved here unchanged (the kind field and the byte
 * constructor are repeated so the moved code reads as it did). No app code calls them (their only
 * users, SystemFontCreator, HashIterator, ServiceRegistry, ConstantsHolder2 and the Defaults5 /
 * LocationConstants constants, are copies of the same libraries), and the served libraries run
 * their own:
 * - pickBestFont, styleDistance, createTypeface, buildFontFamily, loadSystemFont, isSlantOne, the
 *   no-argument constructor (kind 7): androidx.core's TypefaceCompatApi29Impl;
 * - instance (kind 8): emoji2's FlatBuffers UTF-8 helper; isSupported/forClass: protobuf-lite's
 *   empty message-info factory; transformBytes: a byte-range copy; resolve: an XML entity
 *   resolver; getCharacterOffset..getSystemId: an XML Location with no position (aalto);
 * - sqrtOfFirst and toString kind 3 ("sqrt(x)"): the chart formula's square-root function;
 * - PROVIDER_10..29 and getFlagValue: Firebase/Play measurement's flag suppliers.
 */
final class ChipCreatorLibraryCopy implements NameResolver, RequestHandler, Defaults5, LocationConstants, ClassResolver, SupportCheck, ByteTransform, ValueSupplier {

    /**
     * Shared instances, one per kind. Kinds without a case in getFlagValue, such as 10 and 13,
     * read the default flag there.
     */
    public static final ChipCreator PROVIDER_10;

    public static final ChipCreator PROVIDER_13;

    public static final ChipCreator PROVIDER_15;

    public static final ChipCreator PROVIDER_16;

    public static final ChipCreator PROVIDER_17;

    public static final ChipCreator PROVIDER_18;

    public static final ChipCreator PROVIDER_19;

    public static final ChipCreator PROVIDER_20;

    public static final ChipCreator PROVIDER_21;

    public static final ChipCreator PROVIDER_22;

    public static final ChipCreator PROVIDER_23;

    public static final ChipCreator PROVIDER_24;

    public static final ChipCreator PROVIDER_25;

    public static final ChipCreator PROVIDER_26;

    public static final ChipCreator PROVIDER_27;

    public static final ChipCreator PROVIDER_28;

    public static final ChipCreator PROVIDER_29;

    public static ChipCreator instance;

    public final byte kind;

    static {
        PROVIDER_10 = new ChipCreator((byte) 10);
        PROVIDER_13 = new ChipCreator((byte) 13);
        PROVIDER_15 = new ChipCreator((byte) 15);
        PROVIDER_16 = new ChipCreator((byte) 16);
        PROVIDER_17 = new ChipCreator((byte) 17);
        PROVIDER_18 = new ChipCreator((byte) 18);
        PROVIDER_19 = new ChipCreator((byte) 19);
        PROVIDER_20 = new ChipCreator((byte) 20);
        PROVIDER_21 = new ChipCreator((byte) 21);
        PROVIDER_22 = new ChipCreator((byte) 22);
        PROVIDER_23 = new ChipCreator((byte) 23);
        PROVIDER_24 = new ChipCreator((byte) 24);
        PROVIDER_25 = new ChipCreator((byte) 25);
        PROVIDER_26 = new ChipCreator((byte) 26);
        PROVIDER_27 = new ChipCreator((byte) 27);
        PROVIDER_28 = new ChipCreator((byte) 28);
        PROVIDER_29 = new ChipCreator((byte) 29);
    }

    public ChipCreatorLibraryCopy(byte kind) {
        this.kind = kind;
    }

    public ChipCreatorLibraryCopy() {
        // The no-argument constructor always uses kind 7.
        this.kind = 7;
        new ConcurrentHashMap();
    }

    /**
     * Bit 0 of i selects weight 700 over 400, and bit 1 selects italic; e.g. i = 3 asks for bold
     * italic. The family must hold at least one font, and on a tie the earlier font wins.
     */
    public static Font pickBestFont(FontFamily fontFamily, int i) {
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) == 0 ? 0 : 1);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        for (int i2 = 1; i2 < fontFamily.getSize(); i2++) {
            Font font2 = fontFamily.getFont(i2);
            int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            if (styleDistance2 < styleDistance) {
                font = font2;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }

    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // A slant mismatch costs 2, and each whole step of 100 in weight costs 1. E.g. 700 italic
        // against 400 upright gives 2 + 3 = 5, and 450 against 400 adds 0 through integer
        // division.
        return (fontStyle.getSlant() == fontStyle2.getSlant() ? 0 : 2) + (Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100);
    }

    @Override
    public boolean isSupported(Class cls) {
        // No class is supported, so forClass must never be reached.
        return false;
    }

    @Override
    public MessageInfo3 forClass(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public byte[] transformBytes(int i, int i2, byte[] bArr) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    @Override
    public String resolve(String str, String str2) {
        return null;
    }

    /**
     * Entry 0 of list is the primary family, and if it loads nothing the result is null. Later
     * families that fail are skipped. The style comes from the primary family's best match for i,
     * and any exception is logged and yields null.
     */
    public Typeface createTypeface(Context context, List list, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily buildFontFamily = buildFontFamily((FontsContractCompat.FontInfo[]) list.get(0), contentResolver);
            if (buildFontFamily == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(buildFontFamily);
            for (int i2 = 1; i2 < list.size(); i2++) {
                FontFamily buildFontFamily2 = buildFontFamily((FontsContractCompat.FontInfo[]) list.get(i2), contentResolver);
                if (buildFontFamily2 != null) {
                    customFallbackBuilder.addCustomFallback(buildFontFamily2);
                }
            }
            return customFallbackBuilder.setStyle(pickBestFont(buildFontFamily, i).getStyle()).build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    /**
     * Position data is unknown, so every locator method returns -1 or null.
     */
    @Override
    public int getCharacterOffset() {
        return -1;
    }

    @Override
    public int getColumnNumber() {
        return -1;
    }

    @Override
    public int getLineNumber() {
        return -1;
    }

    @Override
    public String getPublicId() {
        return null;
    }

    @Override
    public String getSystemId() {
        return null;
    }

    @Override
    public double sqrtOfFirst(double[] dArr, int i) {
        return Math.sqrt(dArr[0]);
    }

    /**
     * The first font that loads starts the builder, and specs that fail are skipped. The result is
     * null when none load.
     */
    public FontFamily buildFontFamily(FontsContractCompat.FontInfo[] fontSpecArr, ContentResolver contentResolver) {
        FontFamily.Builder builder = null;
        for (FontsContractCompat.FontInfo fontSpec : fontSpecArr) {
            Font font = null;
            if (Objects.equals(fontSpec.getUri().getScheme(), "systemfont")) {
                // loadSystemFont always throws here. The exception is not an IOException, so it
                // leaves this method and reaches the catch in createTypeface.
                font = loadSystemFont(fontSpec);
            } else {
                // try-with-resources closes the descriptor once the font is built. A null
                // descriptor skips the spec.
                try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontSpec.getUri(), "r", null)) {
                    if (openFileDescriptor != null) {
                        Font.Builder ttcIndex = new Font.Builder(openFileDescriptor).setWeight(fontSpec.getWeight()).setSlant(fontSpec.isItalic() ? 1 : 0).setTtcIndex(fontSpec.getTtcIndex());
                        String str = null; // androidx.core 1.13's FontInfo carries no variation settings
                        if (!TextUtils.isEmpty(str)) {
                            ttcIndex.setFontVariationSettings(str);
                        }
                        font = ttcIndex.build();
                    }
                } catch (IOException e) {
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
                }
            }
            if (font != null) {
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    public Font loadSystemFont(FontsContractCompat.FontInfo fontSpec) {
        throw new UnsupportedOperationException("Getting font from Typeface is not supported before API31");
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                // Only kind 3 has its own text; every other kind uses the default Object string.
                return "sqrt(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean isSlantOne(int i) {
        return i == 1;
    }

    @Override
    public Object getFlagValue() {
        // Each kind reads one flag. The int kinds narrow the long with a cast, so a value outside
        // int range wraps. Kind 29 and any unlisted kind take the default case.
        switch (this.kind) {
            case 15:
                {
                    BooleanFlags flags = (BooleanFlags) BooleanFlagProvider.instance.supplier.value;
                    boolean booleanValue = (Boolean) BooleanFlags.flag.get();
                    return new Boolean(booleanValue);
                }
            case 16:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(3600000L, 1, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
                }
            case 17:
                {
                    List flagList = MeasurementFlagList.flags;
                    StringFlags flags = (StringFlags) StringFlagProvider.instance.supplier.value;
                    return (String) StringFlags.flag.get();
                }
            case 18:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (int) ((Long) CoreFlags.factory.longFlag(1000L, 69, "measurement.upload.max_error_events_per_day").get()).longValue();
                }
            case 19:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (int) ((Long) CoreFlags.factory.longFlag(10L, 74, "measurement.upload.max_realtime_events_per_day").get()).longValue();
                }
            case 20:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (String) CoreFlags.factory.stringFlag(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get();
                }
            case 21:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(600000L, 51, "measurement.sgtm.upload.retry_interval").get();
                }
            case 22:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(1800000L, 41, "measurement.sgtm.batch.retry_interval").get();
                }
            case 23:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (int) ((Long) CoreFlags.factory.longFlag(5000L, 47, "measurement.sgtm.upload.max_queued_batches").get()).longValue();
                }
            case 24:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(1000L, 49, "measurement.sgtm.upload.min_delay_after_broadcast").get();
                }
            case 25:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(86400000L, 5, "measurement.config.cache_time").get();
                }
            case 26:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(3600000L, 65, "measurement.upload.interval").get();
                }
            case 27:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(500L, 28, "measurement.upload.minimum_delay").get();
                }
            case 28:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(604800000L, 34, "measurement.upload.refresh_blacklisted_config_interval").get();
                }
            default:
                {
                    List flagList = MeasurementFlagList.flags;
                    CoreFlagsProvider.instance.get();
                    return (Long) CoreFlags.factory.longFlag(1800000L, 77, "measurement.upload.retry_time").get();
                }
        }
    }
}
