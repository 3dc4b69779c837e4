/*
 * Message for the sync protocol, written in protobuf wire format. writeTo emits fields in rising
 * tag order and leaves out any field still at its default: zero, false, empty string, empty bytes,
 * an empty array, or a timeout of three minutes. clone copies the arrays so the copy does not
 * share them. equals and hashCode compare every field except that the entries do not affect the
 * hash; they treat null and empty entries or ids arrays as equal.
 */
package com.melsavik.ui;

import java.nio.ByteBuffer;

public final class SyncMessage extends SyncBaseMessage
  implements Cloneable {
  public byte[] hash;

  public byte[] salt;

  public java.lang.String baseUrl;

  public java.lang.String url;

  public java.lang.String label;

  public SyncEntry[] entries;

  public long createdAt;

  public long lastModified;

  public boolean enabled;

  public java.lang.String token;

  public int version;
  public byte[] digest ;

  public int[] ids;

  public long timeoutMillis;

  @Override
  public final void writeTo(com.melsavik.ui.ListHolder bw)
    throws com.melsavik.ui.ProtoWriteException {
    final java.lang.String labelCopy = this.label;
    final java.lang.String baseUrlCopy = this.baseUrl;
    final java.lang.String urlCopy = this.url;
    final java.lang.String tokenCopy = this.token;
    final byte[] hashCopy = this.hash;
    if (this.createdAt != 0) {
      // Tag writes use wire type 0 (varint); strings, bytes and nested entries use the
      // length-delimited writers.
      bw.writeTag(1, 0);
      bw.writeRawVarint64(this.createdAt);
    }
    final SyncEntry[] uploadEntries = this.entries;
    if (uploadEntries != null && uploadEntries.length > 0)
      for (final SyncEntry element : this.entries) {
        // Each non-null entry is written as its own field-3 message; null slots are skipped.
        if (element != null) bw.writeMessage(3, element);
      }
    // Only a byte array equal to the shared empty array counts as the default and is left out.
    if (!java.util.Arrays.equals(hashCopy,
        com.melsavik.ui.RequestContext.emptyBytes))
      bw.writeBytes(4, hashCopy);
    final byte[] saltCopy = this.salt;
    if (!java.util.Arrays.equals(saltCopy,
        com.melsavik.ui.RequestContext.emptyBytes))
      bw.writeBytes(6, saltCopy);
    if (tokenCopy != null && !tokenCopy.equals(""))
      bw.writeString(8, tokenCopy);
    final int versionCopy = this.version;
    if (versionCopy != 0) {
      bw.writeTag(11, 0);
      // A negative int is widened to 64 bits before encoding, as protobuf does for int32, so -1
      // takes ten bytes.
      if (versionCopy >= 0) bw.writeRawVarint32(versionCopy);
      else bw.writeRawVarint64(versionCopy);
    }
    if (urlCopy != null && !urlCopy.equals("")) bw.writeString(13, urlCopy);
    if (baseUrlCopy != null && !baseUrlCopy.equals(""))
      bw.writeString(14, baseUrlCopy);
    final long timeoutMillisCopy = this.timeoutMillis;
    // 180000 ms, three minutes, is the default and is not written.
    if (timeoutMillisCopy != 3 * 60 * 1000) {
      bw.writeTag(15, 0);
      // zigzag encoding
      bw.writeRawVarint64(timeoutMillisCopy >> 63 ^ timeoutMillisCopy << 1);
    }
    if (this.lastModified != 0) {
      bw.writeTag(17, 0);
      bw.writeRawVarint64(this.lastModified);
    }
    final byte[] digestCopy = this.digest;
    if (!java.util.Arrays.equals(digestCopy,
        com.melsavik.ui.RequestContext.emptyBytes))
      bw.writeBytes(18, digestCopy);
    final int[] idsCopy = this.ids;
    if (idsCopy != null && idsCopy.length > 0)
      for (final int element : this.ids) {
        // Each id repeats tag 20 with its own varint instead of one packed block.
        bw.writeTag(20, 0);
        if (element >= 0) bw.writeRawVarint32(element);
        else bw.writeRawVarint64(element);
      }
    if (labelCopy != null && !labelCopy.equals(""))
      bw.writeString(24, labelCopy);
    final boolean enabledCopy = this.enabled;
    if (enabledCopy != false) {
      bw.writeTag(25, 0);
      // A true boolean is written as the single byte 1 straight into the buffer; a full buffer
      // raises ProtoWriteException with its position and limit.
      final ByteBuffer buffer = (ByteBuffer) bw.buffer;
      if (!buffer.hasRemaining()) {
        throw new com.melsavik.ui.ProtoWriteException(buffer.position(), buffer.limit());
      }
      buffer.put((byte) 1);
    }
  }

  /**
   * The entries array gets new storage of the same length holding the same entries; ids are
   * copied so the clone never shares that array with this object.
   */
  @Override
  public final Object clone() {
    final SyncMessage cloned;
    try {
      // cloneMessage gives the field-by-field copy; only the arrays are replaced below.
      cloned = (SyncMessage) cloneMessage();
    } catch (final java.lang.CloneNotSupportedException e) {
      com.melsavik.ui.ExceptionThrower.throwAssertion(e);
      return null;
    }
    final SyncEntry[] clonedEntries = this.entries;
    if (clonedEntries != null && clonedEntries.length > 0) {
      // The new array still refers to the same SyncEntry objects.
      cloned.entries = new SyncEntry[clonedEntries.length];
      for (int i = 0; i < this.entries.length; ++i) {
        final SyncEntry element = this.entries[i];
        cloned.entries[i] = element;
      }
    }
    final int[] clonedIds = this.ids;
    if (clonedIds != null && clonedIds.length > 0) {
      // An empty ids array is not replaced, so the clone may share it.
      cloned.ids = (int[]) clonedIds.clone();
    }
    return cloned;
  }

  @Override
  public final boolean equals(final java.lang.Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof SyncMessage)) return false;
    final SyncMessage other = (SyncMessage) obj;
    if (this.createdAt != other.createdAt) return false;
    if (this.lastModified != other.lastModified) return false;
    if (this.version != other.version) return false;
    final SyncEntry[] entriesA = this.entries;
    final SyncEntry[] entriesB = other.entries;
    // The arrays are walked together; both are done only when the sizes matched and every entry
    // was equal.
    final java.lang.Object lock = com.melsavik.ui.CharsetHolder.lock;
    // A null array counts as zero entries, so null and empty entries compare equal.
    final int countA = entriesA == null ? 0 : entriesA.length;
    final int countB = entriesB == null ? 0 : entriesB.length;
    int indexA = 0;
    int indexB = 0;
    while (indexA < countA && indexB < countB) {
      final SyncEntry elementA = entriesA[indexA];
      final SyncEntry elementB = entriesB[indexB];
      // A null slot matches only another null slot; otherwise SyncEntry.equals decides.
      if (elementA == null ? elementB != null : !elementA.equals(elementB)) break;
      ++indexA;
      ++indexB;
    }
    final boolean doneA = indexA >= countA;
    final boolean doneB = indexB >= countB;
    // For example, lengths 2 and 3 with the first two equal stop at index 2: A is done and B is
    // not, so the result is false.
    if (!doneA || !doneB) {
      return false;
    }
    // Arrays.equals treats null and an empty array as different here, unlike for entries and ids.
    if (!java.util.Arrays.equals(this.hash, other.hash)) return false;
    if (!java.util.Arrays.equals(this.salt, other.salt)) return false;
    final java.lang.String tokenA = this.token;
    final java.lang.String tokenB = other.token;
    if (tokenA == null) {
      if (tokenB != null) return false;
    } else if (!tokenA.equals(tokenB)) return false;
    final java.lang.String urlA = this.url;
    final java.lang.String urlB = other.url;
    if (urlA == null) {
      if (urlB != null) return false;
    } else if (!urlA.equals(urlB)) return false;
    final java.lang.String baseUrlA = this.baseUrl;
    final java.lang.String baseUrlB = other.baseUrl;
    if (baseUrlA == null) {
      if (baseUrlB != null) return false;
    } else if (!baseUrlA.equals(baseUrlB)) return false;
    if (this.timeoutMillis != other.timeoutMillis) return false;
    if (!java.util.Arrays.equals(this.digest, other.digest)) return false;
    final java.lang.String labelA = this.label;
    final java.lang.String labelB = other.label;
    if (labelA == null) {
      if (labelB != null) return false;
    } else if (!labelA.equals(labelB)) return false;
    final int[] idsC = this.ids;
    final int[] idsB = other.ids;
    // Null and empty ids compare equal, matching how writeTo and hashCode treat them.
    if (idsC == null || idsC.length == 0) {
      if (idsB != null && idsB.length != 0) return false;
    } else if (!java.util.Arrays.equals(idsC, idsB)) return false;
    return this.enabled == other.enabled;
  }

  @Override
  public final int hashCode() {
    // The class name seeds the hash; 961 and 29791 are 31 squared and cubed.
    int hash = (SyncMessage.class.getName().hashCode() + 527) * 31;
    hash = ((hash + (int) (this.createdAt ^ (this.createdAt >>> 32))) * 31
      + (int) (this.lastModified ^ (this.lastModified >>> 32))) * 29791;
    hash = (hash + this.version) * 29791 + 1237;
    final SyncEntry[] entriesC = this.entries;
    final java.lang.Object lock = com.melsavik.ui.CharsetHolder.lock;
    for (int i = 0, count =
        entriesC == null ? 0 : entriesC.length; i < count; ++i) {
      final SyncEntry element = entriesC[i];
    }
    // Arrays.hashCode gives 0 for null and 1 for an empty array, which matches equals telling them
    // apart.
    hash = (java.util.Arrays.hashCode(this.hash) + hash * 961) * 961;
    hash = (java.util.Arrays.hashCode(this.salt) + hash) * 31;
    final java.lang.String tokenC = this.token;
    hash = (hash + (tokenC == null ? 0 : tokenC.hashCode())) * 31;
    final java.lang.String urlC = this.url;
    hash = (hash + (urlC == null ? 0 : urlC.hashCode())) * 961;
    final java.lang.String baseUrlC = this.baseUrl;
    hash = (hash + (baseUrlC == null ? 0 : baseUrlC.hashCode())) * 31;
    hash = (java.util.Arrays.hashCode(this.digest)
      + (hash + (int) ((this.timeoutMillis >>> 32) ^ this.timeoutMillis)) * 961) * 31;
    final java.lang.String labelC = this.label;
    hash = (hash + (labelC == null ? 0 : labelC.hashCode())) * 961;
    final int[] idsIC = this.ids;
    // Null and empty ids both add 0, so values equal under equals hash the same.
    hash = (hash
      + (idsIC == null || idsIC.length == 0 ? 0
        : java.util.Arrays.hashCode(idsIC))) * 29791
      + (this.enabled ? 1231 : 1237);
    return hash * 31;
  }
}
