/*
 * Sets up a JSON generator's shared state from a bit mask of feature flags: duplicate detection in
 * the root scope, numbers as strings, non-ASCII escaping, field-name quoting and the default root
 * separator.
 */
package com.melsavik.ui;

public abstract class JsonGeneratorBase extends AbstractGenerator {
    public static final int[] escapeTable = OutputEscapes.asciiEscapes;

    public final int[] escapes;
    public final IoContext ioContext;
    public final boolean unquotedFieldNames;
    public int maxNonEscapedChar;
    public JsonNumberValue rootValueSeparator;

    public JsonGeneratorBase(IoContext writerContext, int features) {
        this.features = features;
        DuplicateDetector dups = GeneratorFeature.STRICT_DUPLICATE_DETECTION.enabledIn(features) ? new DuplicateDetector(this) : null;
        writeContext = new JsonScope(0, null, dups);
        numbersAsStrings = GeneratorFeature.WRITE_NUMBERS_AS_STRINGS.enabledIn(features);
        escapes = escapeTable;
        rootValueSeparator = PrettyJsonWriter.SPACE_SEPARATOR;
        ioContext = writerContext;
        // The limit becomes 127 only with non-ASCII escaping on; otherwise the field keeps its
        // default of 0.
        if (GeneratorFeature.ESCAPE_NON_ASCII.enabledIn(features)) {
            maxNonEscapedChar = 127;
        }
        unquotedFieldNames = !GeneratorFeature.QUOTE_FIELD_NAMES.enabledIn(features);
    }
}
