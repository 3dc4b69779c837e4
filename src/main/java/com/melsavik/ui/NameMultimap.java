/*
 * Multimap from a string key to a list of XSSFName values, backed by map. addName creates a key's
 * list when its first name is added, and removeValues detaches a key's list. equals compares
 * MapSource views that are built lazily and cached on their owners.
 */
package com.melsavik.ui;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFName;

public abstract class NameMultimap implements ListValueMap, MultiValueMap {
   public transient MapSource asMapCache;
   public transient HashMap map;

   public NameMultimap() {
   }

   public NameMultimap(int ignored) {
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      }

      if (object instanceof MultiValueMap) {
         MapSource asMap = this.asMapCache;
         if (asMap == null) {
            asMap = new MapSource(this, this.map);
            this.asMapCache = asMap;
         }

         NameMultimap other = (NameMultimap)object;
         MapSource otherAsMap = other.asMapCache;
         if (otherAsMap == null) {
            otherAsMap = new MapSource(other, other.map);
            other.asMapCache = otherAsMap;
         }

         return asMap.equals(otherAsMap);
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.map.hashCode();
   }

   @Override
   public final String toString() {
      return this.map.toString();
   }

   public final List removeValues(Object key) {
      List list = (List)this.map.remove(key);
      // A missing key yields the shared immutable empty list, not null.
      return list == null ? Collections.EMPTY_LIST : list;
   }

   public final boolean addName(XSSFName name, String str) {
      Collection collection = (Collection)this.map.get(str);
      if (collection == null) {
         // The new list comes from ArrayNameMultimap.createList, so this path requires that
         // subclass. The map gains the key only if the add succeeds.
         List list = ((ArrayNameMultimap)this).createList();
         if (list.add(name)) {
            this.map.put(str, list);
            return true;
         }
      } else {
         return collection.add(name);
      }

      return false;
   }
}
