package com.melsavik.ui;

import android.animation.TimeInterpolator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.Closeable;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Not built. R8 merged these library internals into Checks (a class of static helpers); they were
 * moved here unchanged. No app code calls them (the only callers outside Checks are copies of the
 * same libraries: CaptionController and ClearTextEndIconDelegate for resolveMotionEasing,
 * ThreadLocalContextScope for processResult/resolveIndexElement, StandardClickHandlerLibraryCopy for
 * checkCondition), and the served libraries run their own:
 * - checkOwner, cachedLookup, cacheKey: kotlinx.serialization's JSON name lookup (JsonNamesMap);
 * - getFirstElement, processResult, resolveIndexElement, threadElementsMarker and the keys:
 *   kotlinx.coroutines' ThreadContext (updateThreadContext/restoreThreadContext);
 * - resolveMotionEasing, isFunctionCall, parseControlPoint: Material's MotionUtils;
 * - resolveChain, isDimensionDependent: ConstraintLayout's Grouping/dependency graph;
 * - the index/argument/thread checks, beginTrace, closeWithSuppression, logError ("Vision"),
 *   startsWithBytes, toLongArray, deleteRecursively, toFile: Play services' and Guava's
 *   Preconditions and IO helpers, and a protobuf-lite file URI check;
 * - checkArgCount/checkMinArgCount/checkMaxArgCount, isNonNegativeInteger, parseCommandId,
 *   isSameValue, toInt32, toInteger, unwrapValue, unwrapMap, checkInstructionLimit,
 *   wrapWithDefaults: the measurement SDK's sGTM JavaScript runtime (argument checks, value
 *   conversions, instruction limit).
 */
final class ChecksLibraryCopy {

    public static void checkOwner(JsonFormat format, SerialDescriptor serialDescriptor) {
        // getClass is called only so that a null descriptor throws NullPointerException here.
        serialDescriptor.getClass();
        CollectionUtils.areEqual(serialDescriptor.getOptions(), TagType.INSTANCE_A);
    }

    public static final Object getFirstElement(ChainableFunction chainableFunction) {
        Object apply = chainableFunction.apply(0, zeroKey);
        apply.getClass();
        return apply;
    }

    public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(i, typedValue, true)) {
            return timeInterpolator;
        }
        // 3 is TypedValue.TYPE_STRING. An @interpolator reference also resolves to a string,
        // holding the resource path, which is why plain strings fall through to loadInterpolator
        // using resourceId.
        if (typedValue.type != 3) {
            ExceptionThrower.throwIllegalArgumentMessage("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }
        String valueOf = String.valueOf(typedValue.string);
        if (!Checks.isFunctionCall(valueOf, "cubic-bezier") && !Checks.isFunctionCall(valueOf, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        if (Checks.isFunctionCall(valueOf, "cubic-bezier")) {
            // "cubic-bezier(" is 13 characters. For example, "cubic-bezier(0.4,0,0.2,1)" yields
            // "0.4,0,0.2,1", which splits into four values.
            String[] split = valueOf.substring(13, valueOf.length() - 1).split(",");
            if (split.length == 4) {
                return new PathInterpolator(Checks.parseControlPoint(split, 0), Checks.parseControlPoint(split, 1), Checks.parseControlPoint(split, 2), Checks.parseControlPoint(split, 3));
            }
            ErrorLog.throwInvalidCount(split.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
            return null;
        }
        if (Checks.isFunctionCall(valueOf, "path")) {
            String substringBetween = CommonHelpers.substringBetween(1, 5, valueOf);
            Path path = new Path();
            PathDataNode[] nodes = PermissionChecker.createNodesFromPathData(substringBetween);
            try {
                PermissionChecker.nodesToPath(nodes, path);
                return new PathInterpolator(path);
            } catch (RuntimeException e) {
                ErrorLog.throwWithCause("Error in parsing ".concat(substringBetween), e);
                return null;
            }
        }
        ExceptionThrower.throwIllegalArgumentMessage("Invalid motion easing type: ".concat(valueOf));
        return null;
    }

    public static final void processResult(ChainableFunction chainableFunction, Object obj) {
        if (obj == threadElementsMarker) {
            return;
        }
        if (!(obj instanceof OpaqueValue)) {
            chainableFunction.apply(null, nullKey).getClass();
            ErrorLog.throwCastFailure();
        } else {
            ContextElement[] elements = ((OpaqueValue) obj).elements;
            int last = elements.length - 1;
            if (last >= 0) {
                ContextElement element = elements[last];
                throw null;
            }
        }
    }

    public static boolean startsWithBytes(byte[] bArr, byte[] bArr2) {
        // A null prefix never matches, while an empty prefix always does. bArr itself must not be
        // null.
        if (bArr2 == null || bArr.length < bArr2.length) {
            return false;
        }
        for (int i = 0; i < bArr2.length; i++) {
            if (bArr[i] != bArr2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDimensionDependent(DimensionBehaviour dimensionBehaviour, DimensionBehaviour dimensionBehaviour2, DimensionBehaviour dimensionBehaviour3, DimensionBehaviour dimensionBehaviour4) {
        boolean z = true;
        // True when the third argument is FIXED or WRAP_CONTENT, or when it is MATCH_PARENT and
        // the first argument is not WRAP_CONTENT. The fourth and second arguments are tested the
        // same way.
        boolean z2 = dimensionBehaviour3 == DimensionBehaviour.FIXED || dimensionBehaviour3 == DimensionBehaviour.WRAP_CONTENT || (dimensionBehaviour3 == DimensionBehaviour.MATCH_PARENT && dimensionBehaviour != DimensionBehaviour.WRAP_CONTENT);
        if (dimensionBehaviour4 != DimensionBehaviour.FIXED && dimensionBehaviour4 != DimensionBehaviour.WRAP_CONTENT && (dimensionBehaviour4 != DimensionBehaviour.MATCH_PARENT || dimensionBehaviour2 == DimensionBehaviour.WRAP_CONTENT)) {
            z = false;
        }
        return z2 || z;
    }

    public static final File toFile(Uri uri) throws ProtoWriteException {
        if (!uri.getScheme().equals("file")) {
            throw new ProtoWriteException("Scheme must be 'file'");
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new ProtoWriteException("Did not expect uri to have query");
        }
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return new File(uri.getPath());
        }
        throw new ProtoWriteException("Did not expect uri to have authority");
    }

    public static final Object resolveIndexElement(ChainableFunction chainableFunction, Object obj) {
        if (obj == null) {
            obj = getFirstElement(chainableFunction);
        }
        // Integer.valueOf(0) returns the shared cached instance, so this matches any boxed 0
        // produced by autoboxing or valueOf.
        if (obj == Integer.valueOf(0)) {
            return threadElementsMarker;
        }
        if (obj instanceof Integer) {
            return chainableFunction.apply(new OpaqueValue(((Number) obj).intValue(), chainableFunction), intKey);
        }
        ErrorLog.throwCastFailure();
        return null;
    }

    public static void checkElementIndex(int i, int i2) {
        String message;
        // A valid element index satisfies 0 <= i < size. A negative size is reported as an illegal
        // argument, not as an out-of-bounds index.
        if (i < 0 || i >= i2) {
            if (i < 0) {
                message = AtomicHelper.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                ExceptionThrower.throwIllegalArgumentMessage(CodecUtils.concatIntString(i2, "negative size: "));
                return;
            } else {
                message = AtomicHelper.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkArgCount(String str, int expected, List args) {
        if (args.size() != expected) {
            throw new IllegalArgumentException(str + " operation requires " + expected + " parameters found " + args.size());
        }
    }

    public static void checkPositionIndex(int i, int i2) {
        // A position index may equal size, which allows the end position.
        if (i < 0 || i > i2) {
            ErrorLogger.throwIndexOutOfBoundsMessage(indexMessage(i, i2, "index"));
        }
    }

    public static void checkMinArgCount(String str, int i, List list) {
        if (list.size() < i) {
            throw new IllegalArgumentException(str + " operation requires at least " + i + " parameters found " + list.size());
        }
    }

    public static void checkMaxArgCount(String str, int i, ArrayList arrayList) {
        if (arrayList.size() > i) {
            throw new IllegalArgumentException(new StringBuilder(str).append(" operation requires at most ").append(i).append(" parameters found ").append(arrayList.size()).toString());
        }
    }

    public static void checkFromToIndex(int i, int i2, int i3) {
        String message;
        // Requires 0 <= start <= end <= size. The message names the first bound that fails.
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                message = indexMessage(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                message = indexMessage(i2, i3, "end index");
            } else {
                message = AtomicHelper.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static boolean isNonNegativeInteger(RuntimeValue value) {
        if (value == null) {
            return false;
        }
        Double e = value.getNumber();
        // -0.0 passes because it is >= 0.0 and equal to its own floor. Positive infinity also
        // passes, because floor leaves it unchanged.
        return !e.isNaN() && e.doubleValue() >= 0.0d && e.equals(Double.valueOf(Math.floor(e.doubleValue())));
    }

    public static CommandType parseCommandId(String str) {
        CommandType commandType = null;
        // A null or empty id, or one CommandType does not know, is rejected. Non-numeric text
        // throws NumberFormatException from parseInt.
        if (str != null && !str.isEmpty()) {
            commandType = CommandType.fromId(Integer.parseInt(str));
        }
        if (commandType != null) {
            return commandType;
        }
        ExceptionThrower.throwIllegalArgumentMessage(EditTextUtils.concat("Unsupported commandId ", str));
        return null;
    }

    public static String indexMessage(int i, int i2, String str) {
        if (i < 0) {
            return AtomicHelper.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i2 >= 0) {
            return AtomicHelper.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        ExceptionThrower.throwIllegalArgumentMessage(CodecUtils.concatIntString(i2, "negative size: "));
        return null;
    }

    public static boolean isSameValue(RuntimeValue value, RuntimeValue other) {
        // Values of different runtime classes are never the same, so a number never equals a
        // string holding that number.
        if (!value.getClass().equals(other.getClass())) {
            return false;
        }
        if ((value instanceof UndefinedValue) || (value instanceof NullValue)) {
            return true;
        }
        if (value instanceof NumberValue) {
            // NaN never matches, not even itself. Double.equals treats 0.0 and -0.0 as different.
            if (Double.isNaN(value.getNumber().doubleValue()) || Double.isNaN(other.getNumber().doubleValue())) {
                return false;
            }
            return value.getNumber().equals(other.getNumber());
        }
        if (value instanceof TextSource) {
            return value.getString().equals(other.getString());
        }
        if (value instanceof BooleanValue) {
            return value.getBoolean().equals(other.getBoolean());
        }
        // Any type not handled above is compared by identity.
        return value == other;
    }

    // Truncates toward zero and wraps the result modulo 2^32.
    public static int toInt32(double d) {
        // NaN, both infinities, and both signed zeros all map to 0.
        if (Double.isNaN(d) || Double.isInfinite(d) || d == 0.0d) {
            return 0;
        }
        // The remainder keeps the sign and stays strictly within ±2^32, so it fits a long. The int
        // cast then keeps the low 32 bits. For example, 3000000000.7 floors to 3000000000, which
        // becomes -1294967296 as an int.
        return (int) (long) (Math.signum(d) * Math.floor(Math.abs(d)) % 4.294967296E9);
    }

    public static double toInteger(double d) {
        if (Double.isNaN(d)) {
            return 0.0d;
        }
        // NaN becomes 0. Infinities and signed zeros pass through unchanged, so -0.0 stays -0.0.
        // Any other value is truncated toward zero, e.g. -2.7 gives -2.0.
        return (Double.isInfinite(d) || d == 0.0d || d == 0.0d) ? d : Math.signum(d) * Math.floor(Math.abs(d));
    }

    public static Object unwrapValue(RuntimeValue value) {
        if (RuntimeValue.UNDEFINED.equals(value)) {
            // Undefined becomes null. The list and map branches drop null results, so undefined
            // entries vanish and the indices of later list items shift down.
            return null;
        }
        if (RuntimeValue.NULL_VALUE.equals(value)) {
            // The null value becomes an empty string, not null, so it survives in lists and maps.
            return "";
        }
        if (value instanceof ObjectValue) {
            return unwrapMap((ObjectValue) value);
        }
        if (value instanceof IndexedSource) {
            ArrayList arrayList = new ArrayList();
            IndexedSource indexedSource = (IndexedSource) value;
            for (int i = 0; i < indexedSource.size(); i++) {
                Object unwrapValue = unwrapValue(indexedSource.get(i));
                if (unwrapValue != null) {
                    arrayList.add(unwrapValue);
                }
            }
            return arrayList;
        }
        // Any remaining value whose number form is not NaN is returned as a Double. Otherwise its
        // string form is used.
        if (!value.getNumber().isNaN()) {
            return value.getNumber();
        }
        return value.getString();
    }

    public static HashMap unwrapMap(ObjectValue objectValue) {
        HashMap hashMap = new HashMap();
        // The loop walks a copy of the key set, so the live property map is never iterated while
        // get runs.
        Iterator it = new ArrayList(objectValue.properties.keySet()).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Object unwrapValue = unwrapValue(objectValue.get(str));
            if (unwrapValue != null) {
                hashMap.put(str, unwrapValue);
            }
        }
        return hashMap;
    }

    public static void checkInstructionLimit(ListBinding listBinding) {
        // Each call adds one to the counter. Once the new count exceeds 1000000 the call throws
        // and the stored counter is left unchanged.
        double x = listBinding.get("runtime.counter").getNumber().doubleValue() + 1.0d;
        int i = toInt32(x);
        if (i <= 1000000) {
            listBinding.set("runtime.counter", new NumberValue((double) i));
        } else {
            ExceptionThrower.throwIllegalStateMessage("Instructions allowed exceeded");
        }
    }

    public static ExportContext wrapWithDefaults(ChainableFunction chainableFunction) {
        ChainableFunction terminationHandler;
        // The ErrorRetryPolicy is added only when the function has no VARIANT_5 element.
        if (chainableFunction.createOperator(ElementKeys.VARIANT_5) == null) {
            terminationHandler = chainableFunction.andThen(new ErrorRetryPolicy());
        } else {
            terminationHandler = chainableFunction;
        }
        return new ExportContext(terminationHandler);
    }

    public static void beginTrace(String str) {
        // Trace.beginSection rejects section names longer than 127 characters, so longer names are
        // cut to their first 127.
        Trace.beginSection(str.length() > 127 ? str.substring(0, 127) : str);
    }

    public static void assertTrue(boolean z) {
        if (!z) {
            ErrorLog.throwIllegalState();
        }
    }

    public static void assertOnHandlerThread(Handler handler) {
        Looper myLooper = Looper.myLooper();
        Looper looper = handler.getLooper();
        if (myLooper != looper) {
            String name = myLooper != null ? myLooper.getThread().getName() : "null current looper";
            String name2 = looper.getThread().getName();
            int length = String.valueOf(name2).length();
            // The fixed text is 18 + 17 = 35 characters, and the final "." adds 1.
            StringBuilder builder = new StringBuilder(String.valueOf(name).length() + length + 35 + 1);
            EditTextUtils.appendAll(builder, "Must be called on ", name2, " thread, but got ", name);
            Assertions.appendAndThrow(builder, ".");
        }
    }

    public static void checkNotEmptyMessage(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            ExceptionThrower.throwIllegalArgumentMessage(str2);
        }
    }

    public static void checkNotOnMainThread(String str) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExceptionThrower.throwIllegalStateMessage(str);
        }
    }

    public static void checkCondition(String str, boolean z) {
        if (!z) {
            ExceptionThrower.throwIllegalStateMessage(str);
        }
    }

    public static final void closeWithSuppression(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            // With no pending failure, an exception from close propagates. With one pending, the
            // close failure is attached to it as suppressed, so the original is not lost.
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ThrowableUtils.addSuppressed(th, th2);
            }
        } catch (Throwable th3) {
            // Rethrows checked exceptions unchanged instead of wrapping them.
            throw sneakyThrow(th3);
        }
    }

    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] iArr = (int[]) serializable;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                jArr[i] = iArr[i];
            }
            return jArr;
        }
        if (serializable instanceof long[]) {
            // A long[] is returned as the same array. An int[] is widened into a new array, and
            // any other type gives null.
            return (long[]) serializable;
        }
        return null;
    }

    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be read, and that counts as a
            // failure.
            if (listFiles == null) {
                return false;
            }
            boolean z = true;
            for (File file2 : listFiles) {
                z &= deleteRecursively(file2);
            }
            return z;
        }
        file.delete();
        return true;
    }

    public static void logError(Exception exc, String message, Object... args) {
        // 6 is ERROR and 3 is DEBUG. The stack trace is attached only when DEBUG is also loggable;
        // otherwise only the exception's toString is appended.
        if (Log.isLoggable("Vision", 6)) {
            if (Log.isLoggable("Vision", 3)) {
                Log.e("Vision", String.format(message, args), exc);
                return;
            }
            String format = String.format(message, args);
            String valueOf = String.valueOf(exc);
            int length = format.length();
            StringBuilder sb = new StringBuilder(length + 2 + valueOf.length());
            sb.append(format).append(": ").append(valueOf);
            Log.e("Vision", sb.toString());
        }
    }

    public static WidgetGroup resolveChain(
            ConstraintWidget constraintWidget,
            int i,
            ArrayList arrayList,
            WidgetGroup group) {
        int i2;
        if (i == 0) {
            i2 = constraintWidget.horizontalGroup;
        } else {
            i2 = constraintWidget.verticalGroup;
        }
        // A widget already grouped in this orientation joins that group. If a different group was
        // passed in, the passed group is merged into the found one and removed from the list.
        if (i2 != -1 && (group == null || i2 != group.id)) {
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                WidgetGroup find = (WidgetGroup) arrayList.get(i3);
                if (find.id == i2) {
                    if (group != null) {
                        group.moveTo(i, find);
                        arrayList.remove(group);
                    }
                    group = find;
                    break;
                }
            }
        } else if (i2 != -1) {
            return group;
        }
        if (group == null) {
            if (constraintWidget instanceof HelperWidget) {
                HelperWidget helperWidget = (HelperWidget) constraintWidget;
                int i4 = -1;
                int i5 = 0;
                while (true) {
                    if (i5 >= helperWidget.mWidgetsCount) {
                        break;
                    }
                    ConstraintWidget constraintWidget2 = helperWidget.mWidgets[i5];
                    // A helper with no group of its own adopts the group of the first referenced
                    // widget that has one for this orientation.
                    if (i == 0 && (i4 = constraintWidget2.horizontalGroup) != -1) {
                        break;
                    }
                    if (i == 1 && (i4 = constraintWidget2.verticalGroup) != -1) {
                        break;
                    }
                    i5++;
                }
                if (i4 != -1) {
                    for (int i6 = 0; i6 < arrayList.size(); i6++) {
                        WidgetGroup find2 = (WidgetGroup) arrayList.get(i6);
                        if (find2.id == i4) {
                            group = find2;
                            break;
                        }
                    }
                }
            }
            if (group == null) {
                group = new WidgetGroup();
                group.widgets = new ArrayList<>();
                group.results = null;
                group.moveTo = -1;
                // Group ids come from a shared static counter, so each new group gets an id never
                // used before.
                group.id = WidgetGroup.count++;
                group.orientation = i;
            }
            arrayList.add(group);
        }
        ArrayList arrayList2 = group.widgets;
        // Returning early when the widget is already in the group stops the dependent walk from
        // recursing forever through mutual anchors.
        if (arrayList2.contains(constraintWidget)) {
            return group;
        }
        arrayList2.add(constraintWidget);
        if (constraintWidget instanceof Guideline) {
            Guideline guideline = (Guideline) constraintWidget;
            // A guideline also pulls in dependents on the axis perpendicular to its own
            // orientation.
            guideline.mAnchor.findDependents(guideline.mOrientation == 0 ? 1 : 0, group, arrayList);
        }
        int i7 = group.id;
        // 0 is horizontal and uses left/right. Otherwise it is vertical and uses
        // top/baseline/bottom. The center anchor is followed for both.
        if (i == 0) {
            constraintWidget.horizontalGroup = i7;
            constraintWidget.mLeft.findDependents(i, group, arrayList);
            constraintWidget.mRight.findDependents(i, group, arrayList);
        } else {
            constraintWidget.verticalGroup = i7;
            constraintWidget.mTop.findDependents(i, group, arrayList);
            constraintWidget.mBaseline.findDependents(i, group, arrayList);
            constraintWidget.mBottom.findDependents(i, group, arrayList);
        }
        constraintWidget.mCenter.findDependents(i, group, arrayList);
        return group;
    }

    public static float parseControlPoint(String[] strArr, int i) {
        float parseFloat = Float.parseFloat(strArr[i]);
        // Every control point must lie in [0, 1]. Text that is not a number throws
        // NumberFormatException from parseFloat instead.
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
        }
        return parseFloat;
    }

    // Falls back to a per-descriptor name map cached on the format when the direct lookup misses.
    public static final int cachedLookup(SerialDescriptor descriptor, JsonFormat format, String name) {
        descriptor.getClass();
        name.getClass();
        checkOwner(format, descriptor);
        int indexOfName = descriptor.indexOfName(name);
        // -3 marks a name not found. It is also the value returned when the cached map has no
        // entry.
        if (indexOfName != -3) {
            return indexOfName;
        }
        CallBatch callBatch = format.callBatch;
        DeferredSupplier supplier = new DeferredSupplier(descriptor, format, (byte) 3);
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) callBatch.entries;
        Map map = (Map) concurrentHashMap.get(descriptor);
        // The lookup and the insert are separate steps, so concurrent misses can each call the
        // supplier. Whichever put runs last stays cached.
        Object obj2 = map != null ? map.get(cacheKey) : null;
        if (obj2 == null) {
            obj2 = supplier.get();
            Map descriptorMap = (Map) concurrentHashMap.get(descriptor);
            if (descriptorMap == null) {
                descriptorMap = new ConcurrentHashMap(2);
                concurrentHashMap.put(descriptor, descriptorMap);
            }
            descriptorMap.put(cacheKey, obj2);
        }
        Map map2 = (Map) obj2;
        Integer num = (Integer) map2.get(name);
        return num != null ? num.intValue() : -3;
    }

    public static boolean isFunctionCall(String str, String str2) {
        // The string must begin with the name plus "(" and end with ")". For example, "path(M0,0)"
        // matches "path".
        return str.startsWith(str2.concat("(")) && str.endsWith(")");
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Progress cacheKey = new Progress((byte) 24);

    public static final PurchaseUpdateParams threadElementsMarker = new PurchaseUpdateParams("NO_THREAD_ELEMENTS", (byte) 4);

    public static final BinaryOperationDispatcher zeroKey = new BinaryOperationDispatcher((byte) 6);

    public static final BinaryOperationDispatcher nullKey = new BinaryOperationDispatcher((byte) 7);

    public static final BinaryOperationDispatcher intKey = new BinaryOperationDispatcher((byte) 8);
}
