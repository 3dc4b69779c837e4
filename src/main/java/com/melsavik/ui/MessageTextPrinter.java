/*
 * Renders a GeneratedMessageBase as indented text in name: value form, using reflection.
 * appendMessage scans the message class's declared methods and sorts the getters by name. For each
 * field it decides to show, it passes the value to appendField, which writes one line per value
 * and recurses through appendMessage for nested messages, raising the indent by two. Lists and
 * maps are flattened into repeated lines, strings and byte strings are quoted, and appendIndent
 * pads each line from the shared SPACES buffer.
 */
package com.melsavik.ui;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class MessageTextPrinter {
    /**
     * Shared pad of 80 blanks that appendIndent copies slices from, so larger indents are written
     * in several pieces.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Every value that is not a list or map starts a new line at the given indent. Lists recurse
     * once per element and maps once per entry, all under the same name, so a list of three ints
     * named ids yields three ids lines.
     */
    public static void appendField(StringBuilder builder, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(builder, indent, name, element);
            }
        } else {
            if (!(value instanceof Map)) {
                builder.append('\n');
                appendIndent(builder, indent);
                boolean empty = name.isEmpty();
                int index = 0;
                // Each uppercase letter after the first gains an underscore before it, so userId
                // becomes user_id and URLPath becomes u_r_l_path; numeric names stay as they are.
                if (!empty) {
                    // camelCase field name to snake_case
                    StringBuilder snakeCase = new StringBuilder();
                    snakeCase.append(Character.toLowerCase(name.charAt(0)));
                    for (int i = 1; i < name.length(); i++) {
                        char ch = name.charAt(i);
                        if (Character.isUpperCase(ch)) {
                            snakeCase.append("_");
                        }
                        snakeCase.append(Character.toLowerCase(ch));
                    }
                    name = snakeCase.toString();
                }
                builder.append(name);
                // The string is scanned for printable ASCII. At the first character below space or
                // above tilde the scan stops, and the whole string is replaced by escapeBytes of
                // its UTF-8 bytes; in that case the quote escaping below is not applied.
                if (value instanceof String) {
                    builder.append(": \"");
                    String text = (String) value;
                    boolean hasBackslash = false;
                    boolean hasSingleQuote = false;
                    boolean hasDoubleQuote = false;
                    while (true) {
                        if (index >= text.length()) {
                            // Backslashes are doubled before quotes are escaped, because the other
                            // order would double the backslashes just added for quotes. For
                            // example, the text a"b becomes a\"b, and a\b becomes a\\b.
                            if (hasBackslash) {
                                text = text.replace("\\", "\\\\");
                            }
                            if (hasSingleQuote) {
                                text = text.replace("'", "\\'");
                            }
                            if (hasDoubleQuote) {
                                text = text.replace("\"", "\\\"");
                            }
                            break;
                        }
                        char ch = text.charAt(index);
                        if (ch < ' ' || ch > '~') {
                            text = CollectionUtils2.escapeBytes(text.getBytes(StandardCharsets.UTF_8));
                            break;
                        }
                        if (ch != '"') {
                            if (ch != '\'') {
                                if (ch == '\\') {
                                    hasBackslash = true;
                                }
                            } else {
                                hasSingleQuote = true;
                            }
                        } else {
                            hasDoubleQuote = true;
                        }
                        index++;
                    }
                    builder.append(text);
                    builder.append('"');
                    return;
                }
                // Byte strings always go through escapeBytes, whatever their content.
                if (value instanceof ByteStringBase) {
                    builder.append(": \"");
                    builder.append(CollectionUtils2.escapeBytes(((ByteStringBase) value).toByteArray()));
                    builder.append('"');
                    return;
                }
                // A nested message opens a brace on the field line, lists its own fields two
                // spaces deeper, and closes on a new line at this field's indent.
                if (value instanceof GeneratedMessageBase) {
                    builder.append(" {");
                    appendMessage((GeneratedMessageBase) value, builder, indent + 2);
                    builder.append("\n");
                    appendIndent(builder, indent);
                    builder.append("}");
                    return;
                }
                // Entries, which are produced when a map is flattened below, print as a nested
                // block holding a key field and a value field.
                if (value instanceof Map.Entry) {
                    int innerIndent = indent + 2;
                    builder.append(" {");
                    Map.Entry entry = (Map.Entry) value;
                    appendField(builder, innerIndent, "key", entry.getKey());
                    appendField(builder, innerIndent, "value", entry.getValue());
                    builder.append("\n");
                    appendIndent(builder, indent);
                    builder.append("}");
                    return;
                }
                // Any other value, such as a number, boolean or enum, is written through its
                // toString after a colon.
                builder.append(": ");
                builder.append(value);
                return;
            }
            // Maps reach this point: each entry goes back through appendField under the map's name
            // and lands in the Map.Entry branch.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                appendField(builder, indent, name, entry);
            }
        }
    }

    /**
     * Sorts the class's declared methods into three groups by prefix: set methods of any
     * visibility and arity, and public no-argument has and get methods. Static methods and names
     * shorter than three characters are ignored, and only methods declared on the message's own
     * class are seen, not inherited ones.
     */
    public static void appendMessage(GeneratedMessageBase message, StringBuilder builder, int indent) {
        HashSet setters = new HashSet<>();
        HashMap hazzers = new HashMap<>();
        // A TreeMap keeps the getters sorted by name, so fields print in alphabetical order of
        // their getter names rather than in declaration order.
        TreeMap getters = new TreeMap<>();
        Method[] declaredMethods = message.getClass().getDeclaredMethods();
        int index = 0;
        for (Method method : declaredMethods) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hazzers.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) getters.entrySet()) {
            String suffix = ((String) entry.getKey()).substring(3);
            // A getter named like getTagsList whose return type is exactly List prints as the
            // field tags, one line per element. OrBuilderList getters and a bare getList are
            // excluded.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(builder, indent, suffix.substring(0, suffix.length() - 4), GeneratedMessageBase.invokeMethod(getter, message));
                    continue;
                }
            }
            // In the same way, getLabelsMap returning exactly Map prints as labels, one block per
            // entry, but only when it is not marked Deprecated.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    appendField(builder, indent, suffix.substring(0, suffix.length() - 3), GeneratedMessageBase.invokeMethod(getter, message));
                    continue;
                }
            }
            // A single-value getter is printed only when a matching setter exists. A getXBytes
            // getter is skipped when getX also exists, so a string field read by getName is not
            // printed a second time as name_bytes.
            if (setters.contains("set".concat(suffix))
                    && (!suffix.endsWith("Bytes") || !getters.containsKey("get".concat(suffix.substring(0, suffix.length() - 5))))) {
                Method getter = (Method) entry.getValue();
                Method hazzer = (Method) hazzers.get("has".concat(suffix));
                if (getter != null) {
                    Object value = GeneratedMessageBase.invokeMethod(getter, message);
                    boolean hasValue;
                    if (hazzer == null) {
                        // without a has-method, default values count as unset
                        if (value instanceof Boolean) {
                            hasValue = (Boolean) value;
                        } else if (value instanceof Integer) {
                            hasValue = ((Integer) value).intValue() != 0;
                        } else if (value instanceof Float) {
                            // Floats and doubles are tested on their raw bits, so -0.0 counts as
                            // set while 0.0 does not.
                            hasValue = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
                        } else if (value instanceof Double) {
                            hasValue = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
                        } else if (value instanceof String) {
                            hasValue = !value.equals("");
                        } else if (value instanceof ByteStringBase) {
                            hasValue = !value.equals(ByteStringBase.EMPTY);
                        } else if (value instanceof ExtendableProtoMessage) {
                            // A nested message counts as unset only when it is the very object
                            // that invokeDynamic(6) returns, compared by reference rather than
                            // with equals.
                            hasValue = value != (GeneratedMessageBase) ((GeneratedMessageBase) (ExtendableProtoMessage) value).invokeDynamic(6);
                        } else if (value instanceof Enum) {
                            // An enum whose ordinal is 0 counts as unset; any type not listed here
                            // is always printed.
                            hasValue = ((Enum) value).ordinal() != 0;
                        } else {
                            hasValue = true;
                        }
                    } else {
                        // When a has method exists, its answer alone decides, so a set field that
                        // holds a default value is still printed.
                        hasValue = (Boolean) GeneratedMessageBase.invokeMethod(hazzer, message);
                    }
                    if (hasValue) {
                        appendField(builder, indent, suffix, value);
                    }
                }
            }
        }
        UnknownFieldData unknownFields = message.unknownFields;
        if (unknownFields != null) {
            // Unknown fields follow the known ones, each named by its tag shifted right by three
            // bits; a tag of 42 prints under the name 5.
            for (; index < unknownFields.count; index++) {
                appendField(builder, indent, String.valueOf(unknownFields.tags[index] >>> 3), unknownFields.objects[index]);
            }
        }
    }

    /**
     * Appends indent blanks in chunks of at most 80: an indent of 170 appends 80, then 80, then
     * 10. Zero or a negative indent appends nothing.
     */
    public static void appendIndent(StringBuilder builder, int indent) {
        int count;
        for (; indent > 0; indent -= count) {
            count = 80;
            if (indent <= 80) {
                count = indent;
            }
            builder.append(SPACES, 0, count);
        }
    }
}
