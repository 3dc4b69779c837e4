/*
 * Inflates a list of shapes from a state-list XML and picks a shape for a view's current drawable
 * state. The static inflate method fills a builder: it reads each item element's theme attributes
 * into a shape and records the item's state attributes as a state spec. The constructor then takes
 * those arrays. At lookup, the first matching spec in declared order wins, then a wild-card match,
 * then the default shape.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.ContextThemeWrapper;

import com.melsavik.additio.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class MaterialShapeStateList implements ShapeFactory
{
    public final ShapeModel defaultShape;
    public final int[][] stateSpecs;
    public final ShapeModel[] stateShapes;
    public final int stateCount;

    /**
     * The arrays may be longer than stateCount, because inflate grows them in steps of 10. Only
     * the first stateCount entries are valid.
     */
    public MaterialShapeStateList( Decoder builder )
    {
        this.stateCount = builder.stateCount;
        this.defaultShape = (ShapeModel) builder.defaultShape;
        this.stateSpecs = (int[][]) builder.stateSpecs;
        this.stateShapes = (ShapeModel[]) builder.stateShapes;
    }

    public static void inflate( Decoder builder, Context context, XmlResourceParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme )
            throws IOException, XmlPullParserException
    {
        ShapeModel shape;
        TypedArray attributes;
        int newCapacity;
        // Only elements one level below the element where the parser currently stands are read as
        // items.
        int depth = xmlPullParser.getDepth() + 1;

        while (true) {
            int next = xmlPullParser.next();
            // 1 is XmlPullParser.END_DOCUMENT, 3 is END_TAG and 2 is START_TAG.
            if (next == 1) {
                return;
            }
            int iDepth = xmlPullParser.getDepth();
            // Reaching the closing tag of the enclosing element ends inflation.
            if (iDepth < depth && next == 3) {
                return;
            }
            if (next == 2 && iDepth <= depth && xmlPullParser.getName().equals( "item" ))
            {
                Resources resources = context.getResources();
                int[] itemAttrs = StyleableAttributeIds.ITEM_ATTRS;
                // Without a theme, attributes resolve from resources only, so theme references in
                // the item are not followed.
                if (theme == null)
                    attributes = resources.obtainAttributes( attributeSet, itemAttrs );
                else
                    attributes = theme.obtainStyledAttributes( attributeSet, itemAttrs, 0, 0 );

                int resourceId = attributes.getResourceId( 0, 0 );
                int resourceId2 = attributes.getResourceId( 1, 0 );
                FixedCornerSize cornerSize = new FixedCornerSize( 0.0f );
                // The first attribute is used as the wrapper's theme. The second, if set, is
                // applied on top with force, so its values override the first.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper( context, resourceId );
                if (resourceId2 != 0)
                    contextThemeWrapper.getTheme().applyStyle( resourceId2, true );

                shape = ShapeModel.fromAttributes( contextThemeWrapper.obtainStyledAttributes( StyleableAttributeIds.SHAPE_ATTRS ), cornerSize ).build();
                attributes.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] states = new int[attributeCount];
                int stateLength = 0;
                // Every attribute except the two shape attributes counts as a state, and a false
                // value is stored negated. For example, state_pressed="true" state_enabled="false"
                // gives [pressed, -enabled].
                for (int index = 0; index < attributeCount; ++index)
                {
                    int attributeNameResource = attributeSet.getAttributeNameResource( index );
                    if (attributeNameResource != R.attr.shapeAppearance && attributeNameResource != R.attr.shapeAppearanceOverlay) {
                        int nextLength = stateLength + 1;
                        if (!attributeSet.getAttributeBooleanValue( index, false )) {
                            attributeNameResource = -attributeNameResource;
                        }
                        states[stateLength] = attributeNameResource;
                        stateLength = nextLength;
                    }
                }

                states = StateSet.trimStateSet( states, stateLength );
                int count = builder.stateCount;
                // The first item, or any item with no states, becomes the default. A later
                // stateless item replaces an earlier default.
                if (count == 0 || states.length == 0)
                    builder.defaultShape = shape;

                int[][] specs = (int[][]) builder.stateSpecs;
                // When the arrays are full they grow by 10. For example, count 10 with length 10
                // gives new arrays of length 20 holding the 10 existing entries.
                if (count >= specs.length)
                {
                    newCapacity = count + 10;

                    int[][] grownSpecs = new int[newCapacity][];
                    System.arraycopy( specs, 0, grownSpecs, 0, count );
                    builder.stateSpecs = grownSpecs;
                    ShapeModel[] grownShapes = new ShapeModel[newCapacity];
                    ShapeModel[] shapes = (ShapeModel[]) builder.stateShapes;
                    System.arraycopy( shapes, 0, grownShapes, 0, count );
                    builder.stateShapes = grownShapes;
                }
                ((int[][]) builder.stateSpecs)[count] = states;
                ((ShapeModel[]) builder.stateShapes)[count] = shape;
                builder.stateCount = count + 1;
            }
        }
    }

    @Override
    public final ShapeModel withCornerSize( float f )
    {
        // Only the default shape is resized; the per-state shapes are untouched.
        return defaultShape.withCornerSize( f );
    }

    @Override
    public final ShapeModel getDefaultShape()
    {
        return defaultShape;
    }

    @Override
    public final boolean isStateful()
    {
        // A single entry cannot vary with state, so more than one is required.
        return (stateCount > 1);
    }

    @Override
    public final ShapeModel createFromArray( int[] iArr )
    {
        // The first loop always runs at least once, so count is set before the wild-card pass uses
        // it.
        int wildcardIndex = 0;
        int i = 0;
        int count;
        while (true)
        {
            count = this.stateCount;
            if (i >= count) {
                i = -1;
                break;
            }
            if (StateSet.stateSetMatches( this.stateSpecs[i], iArr) ) {
                break;
            }
            ++i;
        }


        if (i < 0) {
            // The second pass returns the first spec that matches the wild-card state set. When
            // nothing matches there either, the default shape is returned.
            int [] wildCard = StateSet.WILD_CARD;

            while (true) {
                if (wildcardIndex >= count) {
                    wildcardIndex = -1;
                    break;
                }
                if (StateSet.stateSetMatches( this.stateSpecs[wildcardIndex], wildCard)) break;
                ++wildcardIndex;
            }
            i = wildcardIndex;
        }

        return i < 0 ? this.defaultShape : this.stateShapes[i];
    }
}
