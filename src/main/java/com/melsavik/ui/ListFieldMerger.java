/*
 * Merges a repeated list field from a source message into a destination message, reading and
 * writing the field at a raw offset through UnsafeUtil. readField first makes sure the destination
 * holds a list it may append to, copying unmodifiable forms into mutable ones. It then appends the
 * source elements and stores the result back into the destination.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends com.melsavik.ui.ListFieldSchema
{
   /**
    * Runtime class of the unmodifiable wrapper that Collections returns for the empty list;
    * readField matches it and its subclasses with isAssignableFrom.
    */
   public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST)
         .getClass();

   /**
    * message is the destination and source supplies the elements; offset locates the same field in
    * both objects.
    */
   @Override
   public final void readField(com.melsavik.ui.GeneratedMessageBase2 message,
         Object source,
         long offset)
   {
      List current = (List) com.melsavik.ui.UnsafeUtil.getObject(offset, source);
      int currentSize = current.size();

      List oldDestCurrent = (List) com.melsavik.ui.UnsafeUtil.getObject(offset, message);
      // An empty destination is replaced by a fresh empty list sized for the source. The old
      // list's type chooses between a LazyStringList, a mutable copy and an ArrayList.
      if (oldDestCurrent.isEmpty())
      {
         if (oldDestCurrent instanceof com.melsavik.ui.ReportList)
            oldDestCurrent = new com.melsavik.ui.LazyStringList(currentSize);
         else if (oldDestCurrent instanceof com.melsavik.ui.RandomAccessList && oldDestCurrent instanceof com.melsavik.ui.MutableLazyList)
            oldDestCurrent = ((com.melsavik.ui.MutableLazyList) oldDestCurrent).mutableCopyWithCapacity(
                  currentSize);
         else
            oldDestCurrent = new ArrayList<>(currentSize);

         com.melsavik.ui.UnsafeUtil.putObject(offset, message, oldDestCurrent);
      }
      else
      {
         // A non-empty destination that cannot be changed is copied into a mutable list with room
         // for both lists, and the copy is stored before any append.
         if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(oldDestCurrent.getClass()))
         {
            ArrayList<Object> newDestCurrent = new ArrayList<>(oldDestCurrent.size() + currentSize);
            newDestCurrent.addAll(oldDestCurrent);
            oldDestCurrent = newDestCurrent;
            com.melsavik.ui.UnsafeUtil.putObject(offset, message, oldDestCurrent);
         }
         else if (oldDestCurrent instanceof com.melsavik.ui.UnmodifiableLazyStringList)
         {
            com.melsavik.ui.LazyStringList newDestCurrent = new com.melsavik.ui.LazyStringList(
                  ((com.melsavik.ui.UnmodifiableLazyStringList) oldDestCurrent).list.size() + currentSize);
            newDestCurrent.addAll((com.melsavik.ui.UnmodifiableLazyStringList) oldDestCurrent);
            oldDestCurrent = newDestCurrent;
            com.melsavik.ui.UnsafeUtil.putObject(offset, message, oldDestCurrent);
         }
         else if (oldDestCurrent instanceof com.melsavik.ui.RandomAccessList && oldDestCurrent instanceof com.melsavik.ui.MutableLazyList)
         {
            com.melsavik.ui.MutableLazyList mutable = (com.melsavik.ui.MutableLazyList) oldDestCurrent;
            // A MutableLazyList that already reports itself mutable is kept and appended to in
            // place.
            if (!mutable.isMutable())
            {
               oldDestCurrent = mutable.mutableCopyWithCapacity(
                     oldDestCurrent.size() + currentSize);
               com.melsavik.ui.UnsafeUtil.putObject(offset, message, oldDestCurrent);
            }
         }
      }

      int newDestCurrentSize = oldDestCurrent.size();
      int newCurrentSize = current.size();
      // Appends only when both lists hold elements; for example, destination [a, b] and source [c]
      // leave [a, b, c] in the field.
      if (newDestCurrentSize > 0 && newCurrentSize > 0)
      {
         oldDestCurrent.addAll(current);
      }
      // When the destination was empty, the field is set to the source's own list object, so
      // destination [] and source [c, d] end up holding that same list.
      com.melsavik.ui.UnsafeUtil.putObject(offset, message,
            newDestCurrentSize > 0 ? oldDestCurrent : current);
   }
}
