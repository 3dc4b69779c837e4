/*
 * Final class that combines ShapeBase with java.awt.Shape and adds no members.
 */
package com.melsavik.ui;

import java.awt.Shape;

public final class ShapeGeometry extends ShapeBase implements Shape
{


}
