/*
 * A single Mapper whose apply behaviour is picked by the variant byte given at construction.
 * Variants 0 to 14 either pull one field out of the input or build a copy of it, and any other
 * variant throws IllegalStateException. The input must be of the type the chosen variant casts to,
 * or apply throws ClassCastException.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Skill;
import com.melsavik.model.Tab;
import com.melsavik.model.ValueRange;

public final class ValueMapper2 implements Mapper {
 public static final ValueMapper2 COPY_FILE = new ValueMapper2((byte) 15);
 public static final ValueMapper2 COPY_NOTE = new ValueMapper2((byte) 16);
 public static final ValueMapper2 COPY_FLAG = new ValueMapper2((byte) 17);
 public static final ValueMapper2 COPY_GUID = new ValueMapper2((byte) 18);
 public final byte variant;

 @Override
 public final Object apply(Object obj) {
  switch (variant) {
   case 0:
    return ((CheckableItem) obj).value;
   case 1:
    ClientResultTask source = (ClientResultTask) obj;
    // Field-by-field copy into a new task. The fields are assigned, not deep-copied, so any
    // mutable object they point to is shared with the source.
    ClientResultTask result = new ClientResultTask();
    result.id = source.id;
    result.guid = source.guid;
    result.name = source.name;
    result.title = source.title;
    result.description = source.description;
    result.type = source.type;
    result.value = source.value;
    result.position = source.position;
    result.color = source.color;
    result.state = source.state;
    result.extra = source.extra;
    return result;
   case 2:
    return ChipItem.copyOf((ChipItem) obj);
   case 3:
    return ChipItem.copyOf((ChipItem) obj);
   case 4:
    ChipItem chip = (ChipItem) obj;
    ChipItem copy = ChipItem.copyOf(chip);
    // Variants 4 to 6 copy the item and then set selected from the source; variants 2 and 3 rely
    // on copyOf alone.
    copy.selected = chip.selected;
    return copy;
   case 5:
    ChipItem chip5 = (ChipItem) obj;
    ChipItem copy5 = ChipItem.copyOf(chip5);
    copy5.selected = chip5.selected;
    return copy5;
   case 6:
    ChipItem chip6 = (ChipItem) obj;
    ChipItem copy6 = ChipItem.copyOf(chip6);
    copy6.selected = chip6.selected;
    return copy6;
   case 7:
    return ((Skill) obj).getId();
   case 8:
    Tab tab = (Tab) obj;
    // A null tab maps to the empty string instead of throwing.
    return tab != null ? tab.getGuid() : "";
   case 9:
    TypedValue2 numeric = (TypedValue2) obj;
    // The decimal is used only when flag is true; with flag false and decimal 3.5 the result is
    // 0.0.
    return numeric.flag.booleanValue() ? numeric.decimal.doubleValue() : 0.0;
   case 10:
   case 11:
    return TypedValue2.copy((TypedValue2) obj);
   case 12:
    return ((ColumnConfig) obj).getGuid();
   case 13:
    TabItem item = (TabItem) obj;
    // Builds a new TabItem from the five listed fields only.
    TabItem copy13 = new TabItem();
    copy13.id = item.id;
    copy13.name = item.name;
    copy13.color = item.color;
    copy13.position = item.position;
    copy13.visible = item.visible;
    return copy13;
   case 14:
    ValueRange range = (ValueRange) obj;
    return new ValueRange(range);
   default:
    // Kinds 15-18 and the old default (Play measurement / phenotype) are in ValueMapper2LibraryCopy.
    throw new IllegalStateException("ValueMapper2 kind " + variant + " has no app role");
  }
 }

 public ValueMapper2(byte variant) {
  this.variant = variant;
 }
}
