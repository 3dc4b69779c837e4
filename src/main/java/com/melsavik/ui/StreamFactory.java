/*
 * Creates UTF-8 JSON generators and byte or string parsers that share this factory's feature
 * bitmasks, root separator and two symbol tables. Every generator or parser gets a
 * RecyclingBufferContext. Its BufferRecycler is either a per-thread one held behind a
 * SoftReference or a new one on each call. The symbol tables are transient, so readResolve
 * rebuilds a deserialized factory through the copy constructor, giving it fresh tables and the
 * copied settings.
 */
package com.melsavik.ui;

import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.SoftReference;

/**
 * JSON library factory
 */
public final class StreamFactory implements Serializable {

    public static final int defaultGeneratorFeatures = FactoryFeature.collectDefaults();

    public static final int defaultParserFeatures = ParserFeature.collectDefaults();

    public static final int defaultFormatFeatures = FormatFeature.collectDefaults();

    public static final JsonNumberValue defaultRootSeparator = PrettyJsonWriter.SPACE_SEPARATOR;

    private static final long serialVersionUID = 1L;

    /**
     * Per-thread SoftReference to a BufferRecycler, so the recycler can be reclaimed under memory
     * pressure and recreated on next use.
     */
    public static final ThreadLocal threadBufferPool = new ThreadLocal();

    /**
     * Transient, so not serialized; readResolve rebuilds it.
     */
    public final transient CharSymbolTable recyclerFactory;

    public int formatFeatures;

    public int generatorFeatures;

    public JsonNumberValue rootSeparator;

    public final transient ByteSymbolTable symbols;

    public int parserFeatures;

    public StreamFactory() {
        recyclerFactory = CharSymbolTable.createRoot();
        long j = System.currentTimeMillis();
        // The seed adds the low and high 32 bits of the current time and sets the lowest bit, so
        // it is always odd; low bits 10 and high bits 2 give 12 | 1 = 13.
        symbols = new ByteSymbolTable((int) j + (int) (j >>> 32) | 1);
        generatorFeatures = defaultGeneratorFeatures;
        parserFeatures = defaultParserFeatures;
        formatFeatures = defaultFormatFeatures;
        rootSeparator = defaultRootSeparator;
    }

    /**
     * Builds new symbol tables as the default constructor does, then overwrites the defaults with
     * the source's feature masks and separator.
     */
    public StreamFactory(StreamFactory cs) {
        recyclerFactory = CharSymbolTable.createRoot();
        long j = System.currentTimeMillis();
        symbols = new ByteSymbolTable((int) j + (int) (j >>> 32) | 1);
        generatorFeatures = defaultGeneratorFeatures;
        parserFeatures = defaultParserFeatures;
        formatFeatures = defaultFormatFeatures;
        rootSeparator = defaultRootSeparator;
        generatorFeatures = cs.generatorFeatures;
        parserFeatures = cs.parserFeatures;
        formatFeatures = cs.formatFeatures;
        rootSeparator = cs.rootSeparator;
    }

    public final RecyclingBufferContext createContext(Object srcRef, boolean resourceManaged) {
        Object br = null;

        // Reuse depends on a flag in generatorFeatures. When it is set, a cleared or never-set
        // reference yields a fresh recycler that is stored for this thread. Otherwise every call
        // gets its own recycler.
        if ((generatorFeatures & FactoryFeature.USE_THREAD_LOCAL_FOR_BUFFER_RECYCLING.getMask()) != 0) {
            ThreadLocal tl = threadBufferPool;
            Object softRef = tl.get();
            if (softRef != null) {
                br = ((SoftReference) softRef).get();
            }
            if (br == null) {
                br = new BufferRecycler();
                tl.set(new SoftReference(br));
            }
        } else {
            br = new BufferRecycler();
        }

        return new RecyclingBufferContext((BufferRecycler) br, srcRef, resourceManaged);
    }

    public final Utf8JsonGenerator createGenerator(OutputStream out) {
        JsonEncoding encoding = JsonEncoding.UTF8;
        RecyclingBufferContext context = createContext(out, false);
        context.pendingInput = encoding;
        Utf8JsonGenerator generator = new Utf8JsonGenerator(context, formatFeatures, out);
        JsonNumberValue defaultSeparator = StreamFactory.defaultRootSeparator;
        JsonNumberValue rs = rootSeparator;
        // The separator is compared by identity and is set on the generator only when it is not
        // the default instance.
        if (rs != defaultSeparator) {
            generator.rootValueSeparator = rs;
        }
        return generator;
    }

    public final JsonParser createParser(byte[] data) {
        RecyclingBufferContext context = createContext(data, true);
        int length = data.length;
        // Byte input is marked resource-managed and is handed to ByteSourceBootstrapper with the
        // full array length and the byte symbol table.
        return new ByteSourceBootstrapper(context, data, length).constructParser(parserFeatures, symbols, recyclerFactory, generatorFeatures);
    }

    public final ReaderJsonParser createCharParser(String content) {
        CharSymbolTable rootTable = recyclerFactory;
        int len = content.length();
        // Strings up to 32768 chars are copied into a pooled char buffer. A 40000-char string is
        // instead read through a StringReader, with a context that is not resource-managed.
        if (len <= 32768) {
            RecyclingBufferContext context = createContext(content, true);
            RecyclingBufferContext.checkNotAllocated(context.charBuffer);
            char[] ar = context.pool.allocCharBuffer(0, len);
            context.charBuffer = ar;
            content.getChars(0, len, ar, 0);
            return new ReaderJsonParser(context, parserFeatures, rootTable.makeChild(generatorFeatures), ar, len);
        } else {
            StringReader reader = new StringReader(content);
            RecyclingBufferContext context = createContext(reader, false);
            return new ReaderJsonParser(context, parserFeatures, reader, rootTable.makeChild(generatorFeatures));
        }
    }

    /**
     * Serialization calls this to replace the instance just read, which lacks its transient symbol
     * tables.
     */
    public Object readResolve() {
        return new StreamFactory(this);
    }
}
