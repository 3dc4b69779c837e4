/*
 * Static helpers sit alongside two abstract lifecycle hooks, onStart and onStop, that subclasses
 * supply. The helpers form independent groups: lenient message formatting; conversion of
 * ItemMessage trees and plain Java objects into JsonValue trees; arity and index checks; Android
 * lookups for emoji font providers, running processes, theme attributes and colors; HTTP method
 * and status-line parsing; a lock-free segment-list walk; and an iterative node-tree serializer.
 * Most helpers share no state. findCellSegment relies on CLOSED_SENTINEL, and parseStatusLine
 * rethrows through sneakyThrow.
 */
package com.melsavik.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;

import sun.misc.Unsafe;

public abstract class SystemBarsController {

    public static int refCount = 0;
    public static AttendanceSummaryBinding cachedRegistry = null;
    /**
     * Identity marker held in a segment's next link once the list is closed; findCellSegment
     * compares against it with ==, so an equal copy would not count.
     */
    public static final StringJoiner CLOSED_SENTINEL = new StringJoiner("CLOSED", (byte) 4);
    public static final AttendanceSummaryBinding EMPTY_NODE = new AttendanceSummaryBinding(null, null, null, (byte) 29);
    public static boolean initialized = false;
    public static final Object LOCK = new Object();

    /**
     * Copies the template piece by piece and puts lenientToString of the next argument in place of
     * each placeholder found, resuming two characters past the placeholder's start. Arguments left
     * over once no placeholder remains are appended as " [a, b]", so none is dropped. The buffer
     * is presized to the template length plus 16 per argument, e.g. 40 for a 24-character template
     * with one argument.
     */
    public static String format(String template, Object... args) {
        int i = 0;
        int tmplStart = 0;

        int placeholderStart;
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));

        while (i < args.length) {
            placeholderStart = template.indexOf("", tmplStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, tmplStart, placeholderStart);
            builder.append(lenientToString(args[i]));
            tmplStart = placeholderStart + 2;
            i++;
        }

        builder.append(template, tmplStart, template.length());

        if (i < args.length) {
            String separator = " [";
            while (i < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[i]));
                separator = ", ";
                i++;
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * After subtracting one from the kind, 1 is text, 2 number, 3 boolean and 4 a named list whose
     * items are converted recursively. Null input gives UNDEFINED. A text kind without a string
     * gives EMPTY, while number and boolean kinds without a value wrap null. Any other kind takes
     * the illegal-argument path.
     */
    public static JsonValue toJsonValue(ItemMessage itemMessage) {
        if (itemMessage == null) return JsonValue.UNDEFINED;

        switch (itemMessage.getKind() - 1) {
            case 1:
                return itemMessage.hasString() ? new TextSource(itemMessage.getString()) : JsonValue.EMPTY;
            case 2:
                return itemMessage.hasNumber() ? new NumberValue(itemMessage.getNumber()) : new NumberValue(null);
            case 3:
                return itemMessage.hasBoolean() ? new BooleanValue(itemMessage.getBoolean()) : new BooleanValue(null);
            case 4:
                List items = itemMessage.getItems();
                ArrayList<JsonValue> items2 = new ArrayList<JsonValue>();
                for (ItemMessage item : (List<ItemMessage>) items) {
                    items2.add(toJsonValue(item));
                }
                String name = itemMessage.getName();
                return new TypedList(name, items2);
            default:
                ExceptionThrower.throwIllegalArgumentMessage("Unknown type found. Cannot convert entity");
                return null;
        }

    }

    /**
     * A failing toString never escapes. The fallback names the object by class and identity hash,
     * logs a warning with the exception and returns text such as "<pkg.Foo@1b6d3586 threw
     * java.lang.IllegalStateException>".
     */
    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger logger = Logger.getLogger("com.google.common.base.Strings");

            logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + objectToString, e);
            return '<' + objectToString + " threw " + e.getClass().getName() + '>';
        }
    }

    /**
     * Null always passes. Anything else must be a BaseCallbacks whose arity equals expectedArity.
     * With 2 expected, a FoldOperation passes, while a OneArgFunction fails with "... cannot be
     * cast to kotlin.jvm.functions.Function2".
     */
    public static void checkFunctionType(int expectedArity, Object possibleFunction) {
        if (possibleFunction != null && (possibleFunction instanceof BaseCallbacks == false || arity(possibleFunction) != expectedArity)) {
            throwClassCast(possibleFunction, "kotlin.jvm.functions.Function" + expectedArity);
        }
    }

    /**
     * IndexedItem is tested first, so its reported index wins even if the object also matches a
     * fixed-arity type below; an object that matches none gives -1.
     */
    private static int arity(Object fun) {
        if (fun instanceof IndexedItem) {
            return ((IndexedItem) fun).getIndex();
        }

        if (fun instanceof CallableTask) {
            return 0;
        }
        if (fun instanceof OneArgFunction) {
            return 1;
        }
        if (fun instanceof FoldOperation) {
            return 2;
        }

        if (fun instanceof TriFunction) {
            return 3;
        }
        return -1;
    }

    /**
     * prepare runs before retained is set. When count is zero or negative, the shared EMPTY is
     * returned instead of the argument, so callers must use the result.
     */
    public static RetainableValue retainAndGet(RetainableValue instance) {
        instance.prepare();
        instance.retained = true;
        return (instance.count > 0) ? instance : RetainableValue.EMPTY;
    }

    /**
     * Bounds are checked before order. startIndex -1 with endIndex 0 throws
     * IndexOutOfBoundsException, while 3 and 2 against size 5 pass the bounds and then fail as an
     * illegal argument. Equal indices form an empty range and pass.
     */
    public static void checkStartEndIndex(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size)
            throw new IndexOutOfBoundsException("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + size);
        if (startIndex > endIndex)
            ExceptionThrower.throwIllegalArgumentMessage(StringUtils.formatIndexRange(startIndex, endIndex, "startIndex: ", " > endIndex: "));
    }

    /**
     * Same two-stage check as checkStartEndIndex, with from/to wording in the messages.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size)
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        if (fromIndex > toIndex)
            ExceptionThrower.throwIllegalArgumentMessage(StringUtils.formatIndexRange(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
    }

    /**
     * Declares an essential ServiceInfo component backed by a ConstantProvider that wraps the
     * single ServiceInfo built here.
     */
    public static ComponentDescriptor buildStringComponent(String version, String date) {
        ServiceInfo serviceInfo = new ServiceInfo(version, date);
        ComponentBuilder builder = ComponentDescriptor.builderOfClass(ServiceInfo.class);
        builder.essential = true;
        builder.provider = new ConstantProvider(serviceInfo, (byte) 0);
        return builder.build();
    }

    /**
     * Takes the first content provider for the emoji-font intent whose application has bit 1,
     * ApplicationInfo.FLAG_SYSTEM, set, skipping entries without provider or application info.
     * Returns null if no provider qualifies, or if its package then cannot be found, which is
     * logged as a wtf.
     */
    public static ExpressionWrapper findEmojiFontProvider(Context context) {
        PackageManager packageManager = context.getPackageManager();
        CollectionUtils.requireNotNullWithMessage(packageManager, "Package manager required to locate emoji font provider");
        Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> resolveInfos = packageManager.queryIntentContentProviders(fontProviderIntent, 0);
        ProviderInfo providerInfo = null;
        Iterator<ResolveInfo> resolveInfoIterator = resolveInfos.iterator();
        while (resolveInfoIterator.hasNext()) {
            ProviderInfo candidateProviderInfo = resolveInfoIterator.next().providerInfo;
            if (candidateProviderInfo != null) {
                if (candidateProviderInfo.applicationInfo != null && (1 & candidateProviderInfo.applicationInfo.flags) == 1) {
                    providerInfo = candidateProviderInfo;
                    break;
                }
            }
        }

        FontRequestSpec fontRequestSpec = null;

        if (providerInfo == null) {
            return null;
        }

        try {
            String authority = providerInfo.authority;
            String packageName = providerInfo.packageName;

            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatureArray = packageInfo.signatures;
            ArrayList<byte[]> rawSignaturesList = new ArrayList<>();
            // Every signature of the provider package goes into one inner list, so the request
            // carries a single certificate set.
            for (Signature signature : signatureArray) {
                rawSignaturesList.add(signature.toByteArray());
            }
            List<List<byte[]>> rawSignaturesListList = Collections.singletonList(rawSignaturesList);

            fontRequestSpec = new FontRequestSpec(authority, packageName, "emojicompat-emoji-font", rawSignaturesListList, null, null);

        } catch (PackageManager.NameNotFoundException e) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
        }

        return (fontRequestSpec != null) ? new ExpressionWrapper(new FontRequestLoader(context, fontRequestSpec)) : null;
    }

    // Walks the segment list from start to the first live segment whose address is at least index,
    // appending segments made by segmentFactory where the list ends; returns CLOSED_SENTINEL once the list is closed.
    public static final Object findCellSegment(ReferenceCounted start, long index, FoldOperation segmentFactory) {
        while (true) {
            ReferenceCounted current = start;
            while (true) {
                // A releasable segment is passed over even when its address qualifies, so a caller
                // only ever receives a live one.
                if (current.address >= index && !current.isReleasable()) {
                    return current;
                }
                // Volatile read of the next link, paired with the compare-and-swap below.
                Object next = UnsafeHolder.UNSAFE.getObjectVolatile(current, LockFreeNode.NEXT_OFFSET);
                StringJoiner closed = CLOSED_SENTINEL;
                if (next == closed) {
                    return closed;
                }
                // A successor exists, so the outer loop restarts from it.
                start = (ReferenceCounted) next;
                if (start != null) {
                    break;
                }
                // At the end of the list a successor is built at address + 1. If another thread
                // links first, the compare-and-swap fails and the loop stops once the link is
                // non-null. The inner loop then follows that thread's segment and discards this
                // one.
                ReferenceCounted newSegment = (ReferenceCounted) segmentFactory.invoke(current.address + 1L, current);
                Unsafe unsafe;
                long nextOffset;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    nextOffset = LockFreeNode.NEXT_OFFSET;
                    if (unsafe.compareAndSwapObject(current, nextOffset, null, newSegment)) {
                        // Checked only after linking: if current has become releasable now that it
                        // has a successor, it is released before the walk moves on.
                        if (current.isReleasable()) {
                            current.release();
                        }
                        current = newSegment;
                        break;
                    }
                } while (unsafe.getObjectVolatile(current, nextOffset) == null);
            }
        }
    }

    public static ComponentDescriptor buildContextComponent(String s, Check v) {
        ComponentBuilder builder = ComponentDescriptor.builderOfClass(ServiceInfo.class);
        builder.essential = true;
        builder.addDependency(Dependency.of(Context.class));
        builder.provider = new DispatchTask(s, v, (byte) 1);
        return builder.build();
    }

    /**
     * Keeps the running processes that share this application's uid, skipping null entries, and
     * flags the one whose name equals the application's process name. A missing activity service
     * or a null process list gives an empty result. A listed process with a null name throws
     * NullPointerException.
     */
    public static ArrayList<AppProcessInfo> getRunningProcesses(Context context) {

        int deviceWideUid = context.getApplicationInfo().uid;
        String deviceSubProcName = context.getApplicationInfo().processName;

        Object systemService = context.getSystemService("activity");
        ActivityManager mAm = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;

        List runningProcesses;
        if (mAm == null || (runningProcesses = mAm.getRunningAppProcesses()) == null) {
            runningProcesses = EmptyList.EMPTY;
        }

        ArrayList<ActivityManager.RunningAppProcessInfo> rawProcessInfoList = new ArrayList<>();
        for (Object processInfo : runningProcesses) {
            if (processInfo != null) {
                rawProcessInfoList.add((ActivityManager.RunningAppProcessInfo) processInfo);
            }
        }

        Iterator<ActivityManager.RunningAppProcessInfo> rawProcessIterator = rawProcessInfoList.iterator();
        List<ActivityManager.RunningAppProcessInfo> systemProcessInfoList = new ArrayList<>();

        while (rawProcessIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo rawProcessInfo = rawProcessIterator.next();
            if (rawProcessInfo.uid == deviceWideUid)
                systemProcessInfoList.add(rawProcessInfo);
        }

        ArrayList<AppProcessInfo> linkedAppProcessInfoList = new ArrayList<>(IterableUtils.sizeHint(systemProcessInfoList, 10));

        Iterator<ActivityManager.RunningAppProcessInfo> systemProcessIterator = systemProcessInfoList.iterator();
        while (systemProcessIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo systemProcessInfo = systemProcessIterator.next();
            String candidateSubProcess = Objects.requireNonNull(systemProcessInfo.processName);
            linkedAppProcessInfoList.add(new AppProcessInfo(candidateSubProcess, systemProcessInfo.pid, systemProcessInfo.importance, CollectionUtils.areEqual(systemProcessInfo.processName, deviceSubProcName)));
        }

        return linkedAppProcessInfoList;

    }

    /**
     * Returns the attribute id itself, not the resolved resource, when the theme resolves it to a
     * resource. An unset attribute, or one that resolves to a plain value with resourceId 0, gives
     * fallback.
     */
    public static int resolveAttributeOr(Context context, int attribute, int fallback) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        return (value.resourceId != 0) ? attribute : fallback;
    }

    /**
     * A dot counts only if it comes after the last slash or backslash. "a/b.tar.gz" gives "gz".
     * "dir.v2/file" gives the empty string, because the dot at 3 precedes the slash at 6, and so
     * does "name.".
     */
    public static String getFileExtension(String filename) {
        if (filename == null) {
            return null;
        }

        int lastDotIndex = filename.lastIndexOf('.');
        int lastSlashIndex = filename.lastIndexOf('/');
        int lastBackslashIndex = filename.lastIndexOf('\\');
        int maxSeparatorIndex = Math.max(lastSlashIndex, lastBackslashIndex);
        lastDotIndex = maxSeparatorIndex > lastDotIndex ? -1 : lastDotIndex;

        return (lastDotIndex == -1) ? "" : filename.substring(lastDotIndex + 1);
    }

    /**
     * Prefers the running-process entry whose pid matches this process; otherwise builds one from
     * the process name with importance 0 and the name-match flag false.
     */
    public static AppProcessInfo getCurrentProcess(Context context) {

        int currentPID = android.os.Process.myPid();
        ArrayList<AppProcessInfo> runningProcessList = getRunningProcesses(context);
        AppProcessInfo currentProcessInfo = null;

        dropWhile:
        for (AppProcessInfo processInfo : runningProcessList) {
            if (processInfo.pid != currentPID) {
                continue;
            }
            currentProcessInfo = processInfo;
            break dropWhile;
        }

        if (currentProcessInfo != null) {
            return currentProcessInfo;
        }

        String currentProcName;

        // Above API 33, getClass serves only to throw NullPointerException if myProcessName
        // returned null.
        if (Build.VERSION.SDK_INT > 33) {
            currentProcName = android.os.Process.myProcessName();
            currentProcName.getClass();
        } else {
            // If the name is null, AppUtils.cachedString is tried next, then a second lookup whose
            // result is cached, and finally the empty text.
            currentProcName = Application.getProcessName();

            if (currentProcName == null)
                currentProcName = AppUtils.cachedString;
            if (currentProcName == null) {
                currentProcName = Application.getProcessName();
                AppUtils.cachedString = currentProcName;
            }
            if (currentProcName == null) {
                currentProcName = "";
            }
        }

        return new AppProcessInfo(currentProcName, currentPID, 0, false);
    }

    public static boolean hasAndroidAttribute(XmlPullParser parser, String attributeName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attributeName) != null;
    }

    /**
     * An absent attribute, or a resource that fails to inflate or inflates to null, gives a
     * CompositeValue with color 0. Any TypedValue color-int type uses value.data directly; other
     * values are inflated as complex colors from the resource id.
     */
    public static CompositeValue getComplexColor(TypedArray arr, XmlPullParser parser, Resources.Theme theme, String attrName, int resId) {
        if (hasAndroidAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            arr.getValue(resId, value);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new CompositeValue(null, null, value.data);
            } else {
                CompositeValue complexColor = null;
                Resources res = arr.getResources();
                int complexId = arr.getResourceId(resId, 0);
                try {
                    complexColor = CompositeValue.inflate(res, complexId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }
                return (complexColor != null) ? complexColor : new CompositeValue(null, null, 0);
            }
        } else {
            return new CompositeValue(null, null, 0);
        }
    }

    /**
     * getClass only checks for null. Accessors whose type reports itself safe are returned as they
     * are; all others are wrapped in a NullSafeAdapter.
     */
    public static final ValueAccessor ensureSafe(ValueAccessor accessor) {
        accessor.getClass();
        return accessor.getType().isSafe() ? accessor : new NullSafeAdapter(accessor);
    }

    /**
     * Comparison is exact and case-sensitive, so "get" counts as unsafe.
     */
    public static final boolean isUnsafeMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Only these five exact names report true; OPTIONS or lowercase "post", for example, report
     * false.
     */
    public static final boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Collections.singletonList is fixed-size, so add and remove on the result throw
     * UnsupportedOperationException.
     */
    public static List wrapSingleton(Object value) {
        List list = Collections.singletonList(value);

        return list;
    }

    /**
     * Builds "<class> cannot be cast to <target>", using "null" when from is null, and always
     * throws instead of returning.
     */
    public static void throwClassCast(Object from, String to) {
        String fromO = from == null ? "null" : from.getClass().getName();

        ClassCastException e = new ClassCastException(
                StringUtils.concatThree(fromO, " cannot be cast to ", to));

        CollectionUtils.trimStackTrace(e, SystemBarsController.class.getName());

        throw e;
    }

    /**
     * Without a theme, Resources.obtainAttributes reads raw values and resolves no theme
     * references; with one, no default style attribute or resource is applied.
     */
    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrIds) {
        if (theme == null) {
            return res.obtainAttributes(attrs, attrIds);
        }

        return theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
    }

    /**
     * For "HTTP/1.1 200 OK" the checks run in order: the length is at least 9, the character at 8
     * is a space, and the digit at 7 selects HTTP_1_1. The code is read from offsets 9 to 12 as
     * 200, the space at 12 is checked, and the message "OK" starts at 13. "HTTP/1.1 200" gives an
     * empty message. Another minor version, a short line, a non-numeric code or no space after the
     * code throws ProtocolException.
     */
    public static CompositeValue parseStatusLine(String statusLine) {
        try {
            int codeStart;
            HttpProtocol protocol;
            if (StringChecks.startsWith(statusLine, "HTTP/1.", false)) {
                codeStart = 9;
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                int minorVersion = statusLine.charAt(7) - '0';
                if (minorVersion == 0) {
                    protocol = HttpProtocol.HTTP_1_0;
                } else if (minorVersion == 1) {
                    protocol = HttpProtocol.HTTP_1_1;
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
            } else if (StringChecks.startsWith(statusLine, "", false)) {
                protocol = HttpProtocol.HTTP_1_0;
                codeStart = 4;
            } else {
                if (!StringChecks.startsWith(statusLine, "SOURCETABLE ", false)) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                // SOURCETABLE lines count as HTTP/1.1, with the code starting right after the
                // 12-character prefix.
                protocol = HttpProtocol.HTTP_1_1;
                codeStart = 12;
            }
            int codeEnd = codeStart + 3;
            if (statusLine.length() < codeEnd) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            Integer code = NumberParsing.toIntOrNull(statusLine.substring(codeStart, codeEnd));
            if (code == null) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            int codeValue = code;
            String message;
            if (statusLine.length() > codeEnd) {
                if (statusLine.charAt(codeEnd) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                message = statusLine.substring(codeStart + 4);
            } else {
                message = "";
            }
            return new CompositeValue(protocol, codeValue, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract void onStart(boolean restore);

    public abstract void onStop(boolean restore);

    // Iterative depth-first traversal that writes root and the following nodes up to its next sibling.
    public static void serializeTree(BillingFlowParams output, ChildJob root) {
        // lastSibling is captured before anything is written, because writing may change the
        // siblings. In phase 0 the current node's head is written. Phase 1 descends into the first
        // child, or closes a childless node. Phase 2 closes a parent reached by climbing back up.
        // relativeDepth counts the levels below root.
        BillingFlowParams serializerEnv = output;
        ChildJob currentNode = root;
        ChildJob lastSibling = root.nextSibling();
        int phase = 0;
        int relativeDepth = 0;

        while (true) {

            JobBase2 domParent;
            if (phase == 0) {
                // Parent, next sibling and position are recorded before writing, so that a node
                // detached during writing can be detected and its replacement found.
                domParent = currentNode.parentNode;

                ChildJob nextSibling = currentNode.nextSibling();
                int siblingIndex = 0;
                if (domParent != null) {
                    siblingIndex = currentNode.siblingIndex();
                }

                if (currentNode.getClass() == TextNode.class) {
                    TextNode textNode = (TextNode) currentNode;

                    // Inside an inline parent, bit 8 is added at the start or after a block node,
                    // and bit 16 before a block node, at the end, or before text that begins with
                    // whitespace once ignorable siblings are skipped.
                    int options = 0;
                    if (!serializerEnv.preserveWhitespace) {
                        options = 4;
                        if (serializerEnv.isInline(textNode.parentNode)) {
                            ChildJob prev = textNode.previousSibling();
                            ChildJob next = textNode.nextSibling();
                            boolean isBlankAndInlineAfterBlock = prev instanceof JobBase2 && !serializerEnv.isInline(prev);
                            if (!isBlankAndInlineAfterBlock && (prev == null || !(prev instanceof TextNode) && serializerEnv.isBlockNode(prev))) {
                                options |= 12;
                            }

                            if (!(next instanceof TextNode) && (next == null || serializerEnv.isBlockNode(next))) {
                                options |= 16;
                            } else {
                                while (BillingFlowParams.isIgnorable(next)) {
                                    next = next.nextSibling();
                                }
                                if (next instanceof TextNode && StringDecoder.isWhitespaceChar(((TextNode) next).getText().codePointAt(0))) {
                                    options |= 16;
                                }
                            }
                        }

                        if (!StringDecoder.isBlank(textNode.getText()) && serializerEnv.isInline(textNode.parentNode) && serializerEnv.isBlockNode(textNode)) {
                            serializerEnv.appendNewline(relativeDepth);
                        }
                    }

                    NodeSerializer.writeText((ColorUtils) serializerEnv.output, textNode.getText(), (DocumentSettings) serializerEnv.settings, options | 1);
                } else if (currentNode instanceof JobBase2) {
                    JobBase2 element = (JobBase2) currentNode;
                    if (serializerEnv.isBlockNode(element)) {
                        serializerEnv.appendNewline(relativeDepth);
                    }

                    element.outerHtmlHead((ColorUtils) serializerEnv.output, (DocumentSettings) serializerEnv.settings);
                    // Tag flag 64 (0x40) turns on whitespace preservation for everything written
                    // inside this element.
                    if (element.tag.hasFlag(64)) {
                        serializerEnv.preserveWhitespace = true;
                    }
                } else {
                    ChildJob dataNode = currentNode;
                    if (serializerEnv.isBlockNode(dataNode)) {
                        serializerEnv.appendNewline(relativeDepth);
                    }

                    dataNode.outerHtmlHead((ColorUtils) serializerEnv.output, (DocumentSettings) serializerEnv.settings);
                }

                // the node was removed from its parent while being written: continue with whatever took its place
                if (domParent != null && currentNode.parentNode != domParent) {
                    if (siblingIndex < domParent.children.size()) {
                        currentNode = (ChildJob) domParent.childNodes().get(siblingIndex);
                    } else {
                        currentNode = null;
                    }

                    // Reaching the node that would have come next anyway, lastSibling at depth 0
                    // or the recorded sibling below that, means this level is finished.
                    if (currentNode == null || currentNode == (relativeDepth == 0 ? lastSibling : nextSibling)) {
                        if (relativeDepth == 0) {
                            return;
                        }

                        if (nextSibling != null && nextSibling.parentNode == domParent) {
                            currentNode = nextSibling;
                            continue;
                        }

                        // Climbing in phase 2 closes the parent without revisiting its children.
                        phase = 2;
                        --relativeDepth;
                        currentNode = domParent;
                        continue;
                    }
                }

                phase = 1;
                continue;
            }

            // Phase 2, and phase 1 on a childless node, fall to the else branch, which closes the
            // node and moves on.
            if (phase == 1 && currentNode.childNodeSize() > 0) {
                currentNode = (ChildJob) currentNode.childNodes().get(0);
                ++relativeDepth;
            } else {
                if (currentNode instanceof JobBase2) {
                    JobBase2 element = (JobBase2) currentNode;
                    ChildJob firstChild;
                    // Skips ignorable leading children so that the newline decision looks at the
                    // first meaningful one.
                    for (firstChild = element.firstChild(); BillingFlowParams.isIgnorable(firstChild); firstChild = firstChild.nextSibling()) {
                    }

                    if (serializerEnv.isBlockNode(firstChild)) {
                        serializerEnv.appendNewline(relativeDepth);
                    }

                    ColorUtils writer = (ColorUtils) serializerEnv.output;
                    DocumentSettings settings = (DocumentSettings) serializerEnv.settings;
                    // The end tag is written only when children is non-empty, and in xml escape
                    // mode the name is escaped.
                    if (!element.children.isEmpty()) {
                        writer.append("</").append(settings.escapeMode == EscapeMode.xml ? Escaper.escape(element.tag.name, EscapeMode.xml) : element.tag.name).appendChar('>');
                    }

                    // Leaving a whitespace-preserving element clears the setting only when no
                    // ancestor also has flag 0x40, so nested preformatted elements keep it on.
                    if (serializerEnv.preserveWhitespace && element.tag.hasFlag(64)) {
                        JobBase2 ancestor = element.parentNode;
                        while (true) {
                            if (ancestor == null) {
                                serializerEnv.preserveWhitespace = false;
                                break;
                            }
                            if ((ancestor.tag.flags & 0x40) != 0) {
                                break;
                            }
                            ancestor = ancestor.parentNode;
                        }
                    }
                }

                ChildJob nextSibling = currentNode.nextSibling();
                // At root level the walk ends at the end of the list or at lastSibling. Deeper
                // down, running out of siblings climbs to the parent in phase 2.
                if (relativeDepth == 0) {
                    if (nextSibling == null || nextSibling == lastSibling) {
                        return;
                    }
                } else if (nextSibling == null) {
                    phase = 2;
                    --relativeDepth;
                    currentNode = currentNode.parentNode;
                    continue;
                }

                currentNode = nextSibling;
            }

            phase = 0;
        }
    }

    private static final int C1 = 0xcc9e2d51;  // 11001100100111100010110101010001
    private static final int C2 = 0x1b873593;  // 00011011100001110011010110010011

    /**
     * The k1 scrambling step of 32-bit MurmurHash3: multiply by C1, rotate left 15, multiply by
     * C2, with int overflow wrapping. Zero maps to zero.
     */
    public static int mixHash(int h) {
        int k1 = h * C1;
        int k2 = Integer.rotateLeft(k1, 15);
        int k3 = k2 * C2;
        return k3;
    }

    /**
     * Long and Integer become double, so a Long above 2^53 can lose precision, e.g. 2^53 + 1
     * becomes 2^53. Types not listed, such as Float or Short, take the invalid-value path.
     */
    public static JsonValue toValue(Object value) {
        if (value == null) {
            return JsonValue.NULL;
        }
        else if (value instanceof String) {
            return new TextSource((String) value);
        }
        else if (value instanceof Double) {
            return new NumberValue((Double) value);
        }
        else if (value instanceof Long) {
            return new NumberValue(((Long) value).doubleValue());
        }
        else if (value instanceof Integer) {
            return new NumberValue(((Integer) value).doubleValue());
        }
        else if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        }
        else if (value instanceof Map) {
            ObjectValue nullBase = new ObjectValue();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Object key : map.keySet()) {
                // The value is converted before the null-key check, so a null key's value is still
                // converted, and can still fail, before the entry is dropped. Non-string keys are
                // stored under their toString.
                JsonValue v = toValue(map.get(key));
                if (key == null) {
                    continue;
                }
                String stringKey;
                if (!(key instanceof String)) {
                    stringKey = key.toString();
                } else {
                    stringKey = (String) key;
                }
                nullBase.set(stringKey, v);
            }
            return nullBase;
        }
        else if (value instanceof List) {
            IndexedSource array = new IndexedSource();
            List<?> list = (List<?>) value;
            for (Object item : list) {
                JsonValue v = toValue(item);
                // Inserting at the current size appends, which keeps list order.
                array.insert(array.size(), v);
            }
            return array;
        }
        ExceptionThrower.throwIllegalArgumentMessage("Invalid value type");
        return null;
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the throwable
     * passed in is rethrown unchanged whatever its type. Callers put throw in front so that the
     * statement ends the code path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
