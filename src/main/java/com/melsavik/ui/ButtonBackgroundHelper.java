/*
 * Builds and maintains a button's background. The background is a RippleDrawable whose content is
 * an InsetDrawable around a two-layer LayerDrawable, with the surface at index 0 and the stroked
 * background at index 1, a separate ShapedDrawable as the ripple mask, and an optional focus ring
 * layer. The public fields hold the settings: updateBackground turns them into a fresh drawable
 * tree and installs it on the view, while updateShape and updateStrokes push later field changes
 * into the existing layers that getLayer finds. Until updateBackground has run, getLayer returns
 * null, so those two update methods do nothing. setInsets keeps the view's padding in step with
 * the inset values.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.melsavik.additio.R;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class ButtonBackgroundHelper {

   public final ShapedButton view;
   public ShapeFactory shapeFactory;
   public boolean useSurfaceColor = false;
   /**
    * When false, setInsets rebuilds the whole background so the new insets reach the
    * InsetDrawable; when true, the insets are only stored and the padding shifted.
    */
   public boolean initialized = false;
   public boolean updating = false;
   public boolean enabled = true;
   public RippleDrawable rippleDrawable;
   /**
    * Insets applied by the InsetDrawable around both layers; setInsets also adds each side's
    * change to the view padding.
    */
   public int insetStart;
   public int insetTop;
   public int insetEnd;
   public int insetBottom;
   /**
    * Read as the stroke width of both layers, not as a radius, in updateBackground and
    * updateStrokes.
    */
   public int cornerRadius;
   public int minWidth;
   /**
    * Applied as the elevation of the stroke layer after each rebuild.
    */
   public int elevation;
   public ColorStateList strokeColor;
   public ColorStateList rippleColor;
   public PorterDuff.Mode tintMode;
   public ColorStateList tintList;
   public ShapedDrawable mask;
   /**
    * When set, applied to every ShapedDrawable this class creates or reshapes.
    */
   public ShapeStateList overlay;
   public ScheduleHost scheduleHost;
   public boolean shapeChanged;

   public ButtonBackgroundHelper(ShapedButton view, ShapeFactory shapeFactory) {
      this.view = view;
      this.shapeFactory = shapeFactory;
   }

   // true returns the surface layer, false the stroked background layer
   public final ShapedDrawable getLayer(boolean surface) {
      LayerDrawable ripple = this.rippleDrawable;
      // RippleDrawable is a LayerDrawable, so its layer 0 is the InsetDrawable built in
      // updateBackground, and inside that, index 0 is the surface and index 1 the stroked
      // background, following the layers array there. Returns null before the first rebuild or
      // when the ripple has no layers.
      if (ripple != null && ripple.getNumberOfLayers() > 0) {
         return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
      }

      return null;
   }

   public final void setInsets(int start, int top, int end, int bottom) {
      View button = this.view;
      int paddingStart = button.getPaddingStart();
      int paddingTop = button.getPaddingTop();
      int paddingEnd = button.getPaddingEnd();
      int paddingBottom = button.getPaddingBottom();
      int oldStart = this.insetStart;
      int oldTop = this.insetTop;
      int oldEnd = this.insetEnd;
      int oldBottom = this.insetBottom;
      this.insetStart = start;
      this.insetTop = top;
      this.insetEnd = end;
      this.insetBottom = bottom;
      if (!this.initialized) {
         this.updateBackground();
      }

      // Each side's padding moves by that side's inset change, so content keeps its place relative
      // to the inset: padding 16 with an old start inset of 4 and a new one of 6 gives 16 + 6 - 4
      // = 18.
      button.setPaddingRelative(paddingStart + start - oldStart, paddingTop + top - oldTop, paddingEnd + end - oldEnd, paddingBottom + bottom - oldBottom);
   }

   public final void updateBackground() {
      // The stroked background layer takes its shape from shapeFactory, then the overlay shapes
      // and scheduling host when set, then an elevation overlay from the view's context, then the
      // tint.
      ShapedDrawable background = new ShapedDrawable(this.shapeFactory);
      ShapeStateList overlay = this.overlay;
      if (overlay != null) {
         background.setStateShapes(overlay);
      }

      ScheduleHost scheduleHost = this.scheduleHost;
      if (scheduleHost != null) {
         background.scheduleHost = scheduleHost;
      }

      ShapedButton button = this.view;
      Context context = button.getContext();
      background.initElevationOverlay(context);
      background.setTintList(this.tintList);
      PorterDuff.Mode tintMode = this.tintMode;
      if (tintMode != null) {
         background.setTintMode(tintMode);
      }

      // Stroke width comes from cornerRadius. The color check compares references, so
      // onStateChange runs whenever a different ColorStateList object is assigned, even one with
      // equal colors.
      float strokeWidth = (float) this.cornerRadius;
      ColorStateList strokeColor = this.strokeColor;
      background.shapeState.strokeWidth = strokeWidth;
      background.invalidateSelf();
      ShapeState backgroundState = background.shapeState;
      if (backgroundState.strokeColor != strokeColor) {
         backgroundState.strokeColor = strokeColor;
         background.onStateChange(background.getState());
      }

      // The surface layer is tinted with color 0, fully transparent ARGB; its stroke is the
      // theme's colorSurface when useSurfaceColor is set, otherwise color 0 as well.
      ShapedDrawable surface = new ShapedDrawable(this.shapeFactory);
      ShapeStateList surfaceOverlay = this.overlay;
      if (surfaceOverlay != null) {
         surface.setStateShapes(surfaceOverlay);
      }

      surface.setTint(0);
      float surfaceStrokeWidth = (float) this.cornerRadius;
      int surfaceColor = this.useSurfaceColor ? FontResultCallback.resolveColor(button, R.attr.colorSurface) : 0;
      surface.shapeState.strokeWidth = surfaceStrokeWidth;
      surface.invalidateSelf();
      ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
      ShapeState surfaceState = surface.shapeState;
      if (surfaceState.strokeColor != surfaceStroke) {
         surfaceState.strokeColor = surfaceStroke;
         surface.onStateChange(surface.getState());
      }

      // The mask is kept in a field as well as in the ripple; tint -1 is 0xFFFFFFFF, opaque white,
      // and the ripple uses the mask's shape to bound its effect.
      ShapedDrawable mask = this.mask = new ShapedDrawable(this.shapeFactory);
      ShapeStateList maskOverlay = this.overlay;
      if (maskOverlay != null) {
         mask.setStateShapes(maskOverlay);
      }

      this.mask.setTint(-1);
      ColorStateList rippleColor = this.rippleColor;
      // A null rippleColor becomes a transparent ColorStateList, because the RippleDrawable
      // constructor does not accept a null color list.
      ColorStateList rippleColors = rippleColor == null ? ColorStateList.valueOf(0) : rippleColor;
      // The surface comes first, so it is drawn beneath the stroked background; getLayer depends
      // on this index order.
      Drawable[] layers = {surface, background};
      LayerDrawable layerDrawable = new LayerDrawable(layers);
      InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetStart, this.insetTop, this.insetEnd, this.insetBottom);
      RippleDrawable ripple = new RippleDrawable(rippleColors, insetDrawable, this.mask);
      this.rippleDrawable = ripple;
      // The focus ring is added only when the theme sets focusRingsEnabled, which defaults to
      // false. Making the ripple its callback routes the ring's invalidation requests through the
      // ripple.
      if (ThemeAttrs.resolveBoolean(context.getTheme(), R.attr.focusRingsEnabled, false)) {
         ColorDrawable ringColor = FocusRingDrawable.H;
         Drawable focusRing = new FocusRingDrawable(context, ringColor);
         ripple.addLayer(focusRing);
         focusRing.setCallback(ripple);
      }

      button.setInternalBackground(this.rippleDrawable);
      // After installation, the stroke layer gets the elevation, calling updateZ only when the
      // value changed, and the button's current drawable state, so it does not start in the
      // default state.
      ShapedDrawable strokeLayer = this.getLayer(false);
      if (strokeLayer != null) {
         float elevation = (float) this.elevation;
         ShapeState layerState = strokeLayer.shapeState;
         if (layerState.elevation != elevation) {
            layerState.elevation = elevation;
            strokeLayer.updateZ();
         }
         strokeLayer.setState(button.getDrawableState());
      }

      // look for a focus ring directly, inside a wrapper or among the layers
      Drawable buttonBackground = button.getBackground();
      FocusRingDrawable focusRingDrawable;
      // The labeled block lets the layer loop leave with the found ring through break search;
      // every other path assigns null. When getBackground returns the ripple just installed, the
      // LayerDrawable branch finds the ring added above.
      search: {
         if (buttonBackground instanceof FocusRingDrawable) {
            focusRingDrawable = (FocusRingDrawable) buttonBackground;
         } else {
            Drawable wrapped;
            if (buttonBackground instanceof DrawableWrapper
                  && (wrapped = ((DrawableWrapper) buttonBackground).getDrawable()) instanceof FocusRingDrawable) {
               focusRingDrawable = (FocusRingDrawable) wrapped;
            } else if (buttonBackground instanceof LayerDrawable) {
               LayerDrawable layered = (LayerDrawable) buttonBackground;
               for (int index = 0; index < layered.getNumberOfLayers(); index++) {
                  Drawable layer = layered.getDrawable(index);
                  if (layer instanceof FocusRingDrawable) {
                     focusRingDrawable = (FocusRingDrawable) layer;
                     break search;
                  }
               }
               focusRingDrawable = null;
            } else {
               focusRingDrawable = null;
            }
         }
      }

      // The found ring receives the stroke layer through a WeakReference, which by itself does not
      // keep that layer reachable.
      if (focusRingDrawable != null) {
         focusRingDrawable.w = new WeakReference<>(strokeLayer);
      }

   }

   public final void updateShape() {
      // Re-applies shapeFactory and the overlay to both layers in place, without rebuilding the
      // ripple or changing strokes, colors or insets.
      ShapedDrawable strokeLayer = this.getLayer(false);
      if (strokeLayer != null) {
         strokeLayer.setShapeModel(this.shapeFactory);
         ShapeStateList overlay = this.overlay;
         if (overlay != null) {
            strokeLayer.setStateShapes(overlay);
         }
      }

      ShapedDrawable surfaceLayer = this.getLayer(true);
      if (surfaceLayer != null) {
         surfaceLayer.setShapeModel(this.shapeFactory);
         ShapeStateList overlay = this.overlay;
         if (overlay != null) {
            surfaceLayer.setStateShapes(overlay);
         }
      }

      LayerDrawable ripple = this.rippleDrawable;
      Drawable maskDrawable;
      ShapeModelHolder maskHolder;
      // The mask given to the RippleDrawable constructor is registered under android.R.id.mask, so
      // this lookup finds it. A ShapeModelHolder that is not a ShapedDrawable gets
      // shapeFactory.createDefault() instead of the factory itself.
      if (ripple != null && (maskDrawable = ripple.findDrawableByLayerId(android.R.id.mask)) instanceof ShapeModelHolder) {
         maskHolder = (ShapeModelHolder) maskDrawable;
      } else {
         maskHolder = null;
      }

      if (maskHolder != null) {
         ShapeFactory shapeFactory = this.shapeFactory;
         if (maskHolder instanceof ShapedDrawable) {
            ShapedDrawable maskLayer = (ShapedDrawable) maskHolder;
            maskLayer.setShapeModel(shapeFactory);
            ShapeStateList overlay = this.overlay;
            if (overlay != null) {
               maskLayer.setStateShapes(overlay);
               return;
            }
         } else {
            maskHolder.setShapeAppearanceModel(shapeFactory.createDefault());
         }
      }

   }

   public final void updateStrokes() {
      // Color 0 is the surface stroke when useSurfaceColor is off, matching updateBackground.
      int fallbackColor = 0;
      ShapedDrawable strokeLayer = this.getLayer(false);
      ShapedDrawable surfaceLayer = this.getLayer(true);
      // Re-applies stroke width and color to the existing layers. The surface is updated only when
      // the stroke layer was also found, and nothing happens before updateBackground.
      if (strokeLayer != null) {
         float strokeWidth = (float) this.cornerRadius;
         ColorStateList strokeColor = this.strokeColor;
         strokeLayer.shapeState.strokeWidth = strokeWidth;
         strokeLayer.invalidateSelf();
         ShapeState strokeState = strokeLayer.shapeState;
         if (strokeState.strokeColor != strokeColor) {
            strokeState.strokeColor = strokeColor;
            strokeLayer.onStateChange(strokeLayer.getState());
         }

         if (surfaceLayer != null) {
            float surfaceStrokeWidth = (float) this.cornerRadius;
            int surfaceColor = this.useSurfaceColor ? FontResultCallback.resolveColor(this.view, R.attr.colorSurface) : fallbackColor;
            surfaceLayer.shapeState.strokeWidth = surfaceStrokeWidth;
            surfaceLayer.invalidateSelf();
            ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
            ShapeState surfaceState = surfaceLayer.shapeState;
            if (surfaceState.strokeColor != surfaceStroke) {
               surfaceState.strokeColor = surfaceStroke;
               surfaceLayer.onStateChange(surfaceLayer.getState());
            }
         }
      }

   }
}
