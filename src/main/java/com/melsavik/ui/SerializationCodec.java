package com.melsavik.ui;

/**
 * Operations a message schema supports: parse, size, equality, hash, merge and freeze.
 */
public interface SerializationCodec {

    void readFrom(Object obj, DelegatingCallback reader) throws ProtoWriteException;

    int sizeOf(MessageParent obj);

    int computeHash(ProtoMessage4 obj);

    boolean isEqual(MessageParent reader, MessageParent writer);

    void copy(Object dstParent, Object src);

    void makeImmutable(Object obj);

    boolean isInitialized(Object obj);

    MessageParent newBuilder();

    /**
     * Parses length bytes starting at index into the given message.
     */
    void parse(Object message, byte[] bytes, int index, int length, StringConcat extensionRegistryLite) throws InvalidStateException;
}
