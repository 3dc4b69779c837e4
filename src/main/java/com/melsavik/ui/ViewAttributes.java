/*
 * Reads a set of styled attributes from an AttributeSet into public fields. ATTRIBUTE_KEYS turns
 * each styleable index reported by the TypedArray into a case code in loadAttributes. Each case
 * reads its value, mostly using the field's current value as the default, and the TypedArray is
 * recycled at the end.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class ViewAttributes {
	public static final SparseIntArray ATTRIBUTE_KEYS;
	public int gravity;
	public int maxLines;
	public int counter;
	public float scale;
	public float alpha;
	public float elevation;
	public int padding;
	public String resourceName;
	public int resourceId;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		ATTRIBUTE_KEYS = sparseIntArray;
		// Keys are appended out of order, which SparseIntArray.append still stores sorted. For
		// example, index 3 maps to code 1, so it sets alpha.
		sparseIntArray.append(3, 1);
		sparseIntArray.append(5, 2);
		sparseIntArray.append(9, 3);
		sparseIntArray.append(2, 4);
		sparseIntArray.append(1, 5);
		sparseIntArray.append(0, 6);
		sparseIntArray.append(4, 7);
		sparseIntArray.append(8, 8);
		sparseIntArray.append(7, 9);
		sparseIntArray.append(6, 10);
	}

	public final void loadAttributes(Context context, AttributeSet attributeSet) {
		TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttributeIds.attrIdsMinimal);
		int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int index = typedArrayObtainStyledAttributes.getIndex(i);
			// get returns 0 for an index missing from the table, and no case handles 0, so such
			// attributes are skipped.
			switch (ATTRIBUTE_KEYS.get(index)) {
				case 1:
					// Using the field as the default keeps its previous value when the attribute
					// holds no value.
					this.alpha = typedArrayObtainStyledAttributes.getFloat(index, this.alpha);
					break;
				case 2:
					this.counter = typedArrayObtainStyledAttributes.getInt(index, this.counter);
					break;
				case 3:
					if (typedArrayObtainStyledAttributes.peekValue(index).type == 3) {
						typedArrayObtainStyledAttributes.getString(index);
					} else {
						String str = PermissionChecker.VALUE_NAMES[typedArrayObtainStyledAttributes.getInteger(index, 0)];
					}
					break;
				case 4:
					typedArrayObtainStyledAttributes.getInt(index, 0);
					break;
				case 5:
					this.gravity = ColorAttrs.readId(typedArrayObtainStyledAttributes, index, this.gravity);
					break;
				case 6:
					this.maxLines = typedArrayObtainStyledAttributes.getInteger(index, this.maxLines);
					break;
				case 7:
					this.scale = typedArrayObtainStyledAttributes.getFloat(index, this.scale);
					break;
				case 8:
					this.padding = typedArrayObtainStyledAttributes.getInteger(index, this.padding);
					break;
				case 9:
					this.elevation = typedArrayObtainStyledAttributes.getFloat(index, this.elevation);
					break;
				case 10:
					int type = typedArrayObtainStyledAttributes.peekValue(index).type;
					// Type 1 is TypedValue.TYPE_REFERENCE and type 3 is TYPE_STRING. A reference
					// gives the resource id directly, while a string is kept as resourceName and
					// also resolved to an id when it has a slash after its first character.
					if (type == 1) {
						this.resourceId = typedArrayObtainStyledAttributes.getResourceId(index, -1);
					} else if (type == 3) {
						String string = typedArrayObtainStyledAttributes.getString(index);
						this.resourceName = string;
						if (string.indexOf("/") > 0) {
							this.resourceId = typedArrayObtainStyledAttributes.getResourceId(index, -1);
						}
					} else {
						typedArrayObtainStyledAttributes.getInteger(index, this.resourceId);
					}
					break;
			}
		}
		// This must follow the last read, since a recycled TypedArray must not be used again.
		typedArrayObtainStyledAttributes.recycle();
	}
}
