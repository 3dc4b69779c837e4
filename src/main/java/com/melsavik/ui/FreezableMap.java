/*
 * Insertion-ordered map that can be frozen: put, putAll, remove and clear each call checkMutable
 * first, which hands off to Assertions.fail when the mutable flag is false. Keys and values must
 * not be null, because put and putAll call getClass on them before storing, which throws on null.
 * Equality compares byte-array values by content, and hashing also treats byte-array keys and
 * values by content. A map built through the Map constructor starts frozen, because the flag keeps
 * its default of false; mutableCopy is the way to get an editable copy.
 */
package com.melsavik.ui;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {
   public static final FreezableMap EMPTY = new FreezableMap();
   public boolean mutable;

   // the shared empty instance is read-only
   static {
      EMPTY.mutable = false;
   }

   public FreezableMap() {
      this.mutable = true;
   }

   public FreezableMap(Map map) {
      super(map);
   }

   public final void checkMutable() {
      if(!this.mutable) {
         Assertions.fail();
      }

   }

   /**
    * An empty source yields a fresh editable map instead of a copy. Otherwise the copy constructor
    * leaves the flag false, so it is set here.
    */
   public final FreezableMap mutableCopy() {
      if(this.isEmpty()) {
         return new FreezableMap();
      }

      FreezableMap copy = new FreezableMap(this);
      copy.mutable = true;
      return copy;
   }

   @Override
   public final void clear() {
      this.checkMutable();
      super.clear();
   }

   @Override
   public final Set entrySet() {
      Set entries;
      if(this.isEmpty()) {
         entries = Collections.EMPTY_SET;
      } else {
         entries = super.entrySet();
      }

      return entries;
   }

   /**
    * A missing key ends the loop with result still false. A byte-array value matches another byte
    * array by content, and any other value uses its own equals.
    */
   @Override
   public final boolean equals(Object other) {
      boolean isMap = other instanceof Map;
      boolean result = false;
      if(isMap) {
         Map otherMap = (Map)other;
         if(this == otherMap) {
            result = true;
         } else {
            if(this.size() != otherMap.size()) {
               return false;
            }

            Iterator iterator = this.entrySet().iterator();

            while(true) {
               if(!iterator.hasNext()) {
                  result = true;
                  break;
               }

               Map.Entry entry = (Map.Entry)iterator.next();
               if(!otherMap.containsKey(entry.getKey())) {
                  break;
               }

               Object value = entry.getValue();
               Object otherValue = otherMap.get(entry.getKey());
               boolean same;
               if(value instanceof byte[] && otherValue instanceof byte[]) {
                  same = Arrays.equals((byte[])value, (byte[])otherValue);
               } else {
                  same = value.equals(otherValue);
               }

               if(!same) {
                  return false;
               }
            }
         }
      }

      return result;
   }

   /**
    * Sums key-hash XOR value-hash over every entry, so insertion order does not change the result.
    * A byte array hashes as its length folded with each byte by h*31+b, and a result of 0 becomes
    * 1. For example, an empty array starts at 0 and so hashes to 1, while the array {1} gives
    * 1*31+1 = 32.
    */
   @Override
   public final int hashCode() {
      int result = 0;
      Iterator iterator = this.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Object key = entry.getKey();
         int keyHash;
         if(key instanceof byte[]) {
            byte[] keyBytes = (byte[])key;
            int length = keyBytes.length;
            Charset charset = TextEncoding.CHARSET;
            keyHash = length;

            for(int index = 0; index < length; ++index) {
               keyHash = keyHash * 31 + keyBytes[index];
            }

            if(keyHash == 0) {
               keyHash = 1;
            }
         } else {
            keyHash = key.hashCode();
         }

         Object value = entry.getValue();
         int valueHash;
         if(value instanceof byte[]) {
            byte[] valueBytes = (byte[])value;
            int length = valueBytes.length;
            Charset charset = TextEncoding.CHARSET;
            valueHash = length;

            for(int index = 0; index < length; ++index) {
               valueHash = valueHash * 31 + valueBytes[index];
            }

            if(valueHash == 0) {
               valueHash = 1;
            }
         } else {
            valueHash = value.hashCode();
         }

         result += keyHash ^ valueHash;
      }

      return result;
   }

   @Override
   public final Object put(Object key, Object value) {
      this.checkMutable();
      Charset charset = TextEncoding.CHARSET;
      key.getClass();
      value.getClass();
      return super.put(key, value);
   }

   @Override
   public final void putAll(Map map) {
      this.checkMutable();
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         Charset charset = TextEncoding.CHARSET;
         key.getClass();
         map.get(key).getClass();
      }

      super.putAll(map);
   }

   @Override
   public final Object remove(Object key) {
      this.checkMutable();
      return super.remove(key);
   }
}
