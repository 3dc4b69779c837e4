/*
 * Binds one of nine row layouts in a ListView, chosen once by the viewType byte passed at
 * construction, so every row uses the same layout and expects the same element class. getView
 * inflates a fresh row when it gets no recycled view or one without a tag. It then stores a holder
 * in the tag and binds through that holder. When a tagged view comes back, the holder is read from
 * the tag and only the bound values change. The position decides only which element of items is
 * read, while the count, item and id all follow from the list size or the position.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class MultiTypeListAdapter extends BaseListAdapter
{
  /**
   * Cases 0 to 7 each pick a layout and an element class; any other value falls to the coloured
   * header row.
   */
  public final byte viewType;
  public final LayoutInflater inflater;
  /**
   * Elements must match the class that viewType casts to. A wrong class in cases 1 to 7 and the
   * default case is caught and printed, but in case 0 it reaches the caller.
   */
  public final ArrayList items;

  public MultiTypeListAdapter(Context context, ArrayList items, byte viewType) {
    super(context);
    this.viewType = viewType;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    this.items = items;
  }

  /**
   * The result ignores position, so the whole list is either clickable or not. Types 0 and 1 give
   * rows that cannot be selected.
   */
  @Override
  public boolean isEnabled(int position) {
    switch (this.viewType) {
      case 0:
      case 1:
        return false;
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        return true;
      default:
        return super.isEnabled(position);
    }
  }

  /**
   * Every branch returns the same size, so the count does not depend on viewType.
   */
  @Override
  public final int getCount() {
    switch (this.viewType) {
      case 0:
        return this.items.size();
      case 1:
        return this.items.size();
      case 2:
        return this.items.size();
      case 3:
        return this.items.size();
      case 4:
        return this.items.size();
      case 5:
        return this.items.size();
      case 6:
        return this.items.size();
      case 7:
        return this.items.size();
      default:
        return this.items.size();
    }
  }

  /**
   * Returns the boxed position, not the element; position 3 gives Integer 3, so the bound object
   * must be read from items.
   */
  @Override
  public final Object getItem(int position) {
    switch (this.viewType) {
      case 0:
        return position;
      case 1:
        return position;
      case 2:
        return position;
      case 3:
        return position;
      case 4:
        return position;
      case 5:
        return position;
      case 6:
        return position;
      case 7:
        return position;
      default:
        return position;
    }
  }

  /**
   * The id is the position, so ids change when elements are inserted or removed.
   */
  @Override
  public final long getItemId(int position) {
    switch (this.viewType) {
      case 0:
        return position;
      case 1:
        return position;
      case 2:
        return position;
      case 3:
        return position;
      case 4:
        return position;
      case 5:
        return position;
      case 6:
        return position;
      case 7:
        return position;
      default:
        return position;
    }
  }

  /**
   * A single switch both creates or reuses the row and binds it. The value returned is whatever
   * convertView holds at the end, which after a caught failure can be null, unbound or still
   * showing a recycled item.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (this.viewType) {
      case 0:
        // The cast happens before any try block, so a wrong element class throws out of getView.
        AssociatedColumnItem column = (AssociatedColumnItem) this.items.get(position);
        AssociatedColumnHolder columnHolder;
        if (convertView == null || convertView.getTag() == null) {
          // Inflating with a null parent means the layout params of the XML root are not applied
          // to a parent.
          View rowView = this.inflater.inflate(R.layout.list_item_associated_column_standard_skill, null, false);
          // missingId is moved forward before each lookup, so the reported name is always the view
          // that was not found.
          int missingId = R.id.et_column_standard_skill_weight;
          TextView maxWeight = (TextView) ViewFinder.find(rowView, R.id.et_column_standard_skill_weight);
          if ((maxWeight) != null) {
            missingId = R.id.txt_associated_column_title;
            TypefaceTextView title = (TypefaceTextView) ViewFinder.find(rowView, R.id.txt_associated_column_title);
            if ((title) != null) {
              FrameLayout root = (FrameLayout) rowView;
              AttendanceBinding total = new AttendanceBinding(root, maxWeight, title, (byte) 10);
              columnHolder = new AssociatedColumnHolder(total);
              root.setTag(columnHolder);
              convertView = root;
            } else {
              String resourceName = rowView.getResources().getResourceName(missingId);
              ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
              // The failure is reported and no row is produced for this position.
              return null;
            }
          } else {
            String resourceName = rowView.getResources().getResourceName(missingId);
            ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
            return null;
          }
        } else {
          columnHolder = (AssociatedColumnHolder) convertView.getTag();
        }
        // A null element leaves a recycled row showing its previous text.
        if (column != null) {
          AttendanceBinding columnBinding = columnHolder.binding;
          ((TypefaceTextView) columnBinding.second).setText(column.name);
          ((TextView) columnBinding.first).setText(column.description);
        }
        break;
      case 1:
        StatRowHolder holder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            StatRowBinding ab = StatRowBinding.inflate(inflater);
            convertView = ab.root;
            holder = new StatRowHolder(ab);
            convertView.setTag(holder);
          } else {
            holder = (StatRowHolder) convertView.getTag();
          }
          StatRowItem statRowItem = (StatRowItem) items.get(position);

          if (statRowItem != null) {
            StatRowBinding rowBinding = holder.binding;
            ImageView iconView = rowBinding.icon;
            rowBinding.title.setText(statRowItem.markName);
            // String.format with "%d" uses the default locale.
            rowBinding.count.setText(String.format("%d", statRowItem.count));
            // "#.##" keeps at most two fraction digits and drops trailing zeros, so 33.333 shows
            // as "33.33%" and 50.0 as "50%". The separator comes from the default locale.
            DecimalFormat df = new DecimalFormat("#.##");
            rowBinding.percent.setText(df.format(statRowItem.percentage) + "%");
            final String iconName = statRowItem.iconName;
            if (iconName != null && !iconName.isEmpty()) {
              iconView.setVisibility(View.VISIBLE);
              // getIdentifier resolves the drawable by name at run time and returns 0 when there
              // is none. The icon is then left visible with whatever image a recycled row had.
              int resId = context.getResources().getIdentifier(statRowItem.iconName, "drawable", context.getPackageName());
              if (resId > 0) {
                iconView.setImageDrawable(context.getDrawable(resId));
              }
            } else {
              iconView.setVisibility(View.GONE);
            }
          }
        } catch (Exception e2) {
          // The exception is only printed, and the row is returned as far as it got bound.
          e2.printStackTrace();
        }
        break;
      case 2:
        LevelHolder levelHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            AttendanceBinding levelBinding = AttendanceBinding.inflateLevel(inflater);
            convertView = (FrameLayout) levelBinding.first;
            levelHolder = new LevelHolder(levelBinding);
            convertView.setTag(levelHolder);
          } else {
            levelHolder = (LevelHolder) convertView.getTag();
          }
          // A wrong element class throws here and is caught below, leaving the row's old text.
          ParsedEntry parsedEntry = (ParsedEntry) items.get(position);

          if (parsedEntry != null) {
            // The holder keeps the entry's index so a click handler can read it from the row's tag.
            levelHolder.level = parsedEntry.index;
            TypefaceTextView levelTextView = (TypefaceTextView) levelHolder.binding.second;
            levelTextView.setText(parsedEntry.name);
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
      case 3:
        CheckItemHolder checkItemHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            AiJobAlertViews binding = AiJobAlertViews.inflateCheckItem(this.inflater);
            convertView = (LinearLayout) binding.root;
            checkItemHolder = new CheckItemHolder(binding);
            convertView.setTag(checkItemHolder);
          } else {
            checkItemHolder = (CheckItemHolder) convertView.getTag();
          }

          CheckItem checkItem = (CheckItem) this.items.get(position);
          if (checkItem != null) {
            // The item id is kept on the holder so the row can be mapped back to its item through
            // the tag.
            checkItemHolder.selectedId = checkItem.id;
            AiJobAlertViews itemBinding = checkItemHolder.binding;
            CheckBox checkBox = (CheckBox) itemBinding.checkBox;
            TextView valueText = (TypefaceTextView) itemBinding.valueText;
            ImageView imageView = (ImageView) itemBinding.icon;
            ((TypefaceTextView) itemBinding.titleText).setText(checkItem.name);
            // "%.0f" rounds half up to a whole number, so 7.5 shows as "8". The value must be
            // floating point, or the format throws and the catch below takes over.
            valueText.setText(String.format("%.0f", checkItem.value));
            String iconName = checkItem.iconName;
            if ((iconName == null || iconName.length() == 0)) {
              imageView.setVisibility(View.GONE);
            } else {
              imageView.setVisibility(View.VISIBLE);
              int resId = this.context.getResources().getIdentifier(checkItem.iconName, "drawable", this.context.getPackageName());
              if (resId > 0) {
                imageView.setImageDrawable(this.context.getDrawable(resId));
              }

              // It is set only when an icon name is given and never reset, so a
              // recycled row keeps left gravity.
              valueText.setGravity(Gravity.LEFT);
            }

            // The checked state is set on every bind, so recycled rows never keep another item's
            // state.
            checkBox.setChecked(checkItem.checked);
            Drawable background = checkBox.getBackground();
            if (background != null) {
              // mutate() gives this checkbox its own drawable state, so the per-item MULTIPLY tint
              // does not leak to other views that share the same background resource.
              background.mutate().setColorFilter(checkItem.color, PorterDuff.Mode.MULTIPLY);
            }
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
      case 4:
        ToggleHolder toggleHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            ToggleBinding toggleBinding = ToggleBinding.inflate(this.inflater);
            CheckBox checkBox = (CheckBox) toggleBinding.checkBox;
            View rootView = (RelativeLayout) toggleBinding.root;
            convertView = rootView;
            toggleHolder = new ToggleHolder(toggleBinding);
            // The tint here is a fixed colour, so it is applied once when the row is created and
            // not again on reuse.
            checkBox.getBackground().mutate()
                .setColorFilter(this.context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
            checkBox.setVisibility(View.VISIBLE);
            rootView.setTag(toggleHolder);
          } else {
            toggleHolder = (ToggleHolder) convertView.getTag();
          }
          LabelInfo labelInfo = (LabelInfo) items.get(position);
          if (labelInfo != null) {
            toggleHolder.label = labelInfo.label;
            ToggleBinding tbinding = toggleHolder.binding;

            TypefaceTextView toggleView = (TypefaceTextView) tbinding.description;
            TypefaceTextView labelView = (TypefaceTextView) tbinding.label;
            String valueCopy = labelInfo.label;
            labelView.setText(valueCopy);
            CheckBox checkBox = (CheckBox) tbinding.checkBox;
            checkBox.setChecked(labelInfo.visible);
            // The description line is hidden when it is null or empty, and shown otherwise.
            if (labelInfo.description != null && !labelInfo.description.isEmpty()) {
              toggleView.setVisibility(View.VISIBLE);
              toggleView.setText(labelInfo.description);
            } else {
              toggleView.setVisibility(View.GONE);
            }
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
      case 5:
        try {
          ScriptHolder scriptHolder;
          if (convertView == null || convertView.getTag() == null) {
            CheckableItemBinding itemBinding = CheckableItemBinding.inflate(inflater);
            CheckBox checkBox = (CheckBox) itemBinding.checkBox;
            View rootView = (RelativeLayout) itemBinding.root;
            convertView = rootView;
            scriptHolder = new ScriptHolder(itemBinding);
            Drawable drawable = checkBox.getBackground().mutate();
            drawable.setColorFilter(this.context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
            checkBox.setVisibility(View.VISIBLE);
            rootView.setTag(scriptHolder);
          } else {
            scriptHolder = (ScriptHolder) convertView.getTag();
          }
          LanguageItem langItem = (LanguageItem) items.get(position);
          if (langItem != null) {
            scriptHolder.name = langItem.name;
            CheckableItemBinding itemBinding = scriptHolder.context;
            TypefaceTextView nameView = (TypefaceTextView) itemBinding.name;
            nameView.setText(scriptHolder.name);
            ImageView iconView = (ImageView) itemBinding.flag;
            String langName = langItem.name;
            // Switching on a null name throws NullPointerException, which is caught below. A name
            // outside these nine keeps the flag of a recycled row. Accented names are written with
            // Unicode escapes and must match exactly.
            switch (langName) {
              case "English":
                iconView.setImageResource(R.drawable.flag_english);
                break;
              case "Espa\u00f1ol":
                iconView.setImageResource(R.drawable.flag_spanish);
                break;
              case "Portugu\u00eas":
                iconView.setImageResource(R.drawable.flag_portuguese);
                break;
              case "Catal\u00e0":
                iconView.setImageResource(R.drawable.flag_catalan);
                break;
              case "Galego":
                iconView.setImageResource(R.drawable.flag_galician);
                break;
              case "Euskara":
                iconView.setImageResource(R.drawable.flag_basque);
                break;
              case "Deutsch":
                iconView.setImageResource(R.drawable.flag_german);
                break;
              case "Fran\u00e7ais":
                iconView.setImageResource(R.drawable.flag_french);
                break;
              case "Italiano":
                iconView.setImageResource(R.drawable.flag_italian);
                break;
            }
            ((CheckBox) scriptHolder.context.checkBox).setChecked(langItem.selected);
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
      case 6:
        MarkTypeHolder markTypeHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            View rowView = this.inflater.inflate(R.layout.list_item_mark_type_value, null, false);
            // If either view is missing, the error is only reported and iconRow stays null.
            // Reading its container then throws, the catch prints it, and convertView stays as it
            // came in.
            IconRow iconRow = null;

            int missingId = R.id.iv_icon;
            ImageView icon = (ImageView) ViewFinder.find(rowView, R.id.iv_icon);
            if ((icon) != null) {
              missingId = R.id.txt_value;
              TypefaceTextView value = (TypefaceTextView) ViewFinder.find(rowView, R.id.txt_value);
              if ((value) != null) {
                iconRow = new IconRow((LinearLayout) rowView, icon, value);
              } else {
                String resourceName = rowView.getResources().getResourceName(missingId);
                ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
              }
            } else {
              String resourceName = rowView.getResources().getResourceName(missingId);
              ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
            }
            convertView = iconRow.container;
            markTypeHolder = new MarkTypeHolder(iconRow);
            convertView.setTag(markTypeHolder);
          } else {
            markTypeHolder = (MarkTypeHolder) convertView.getTag();
          }

          CheckItem checkItem = (CheckItem) this.items.get(position);

          // A null element leaves a recycled row's background, label and icon unchanged.
          if (checkItem != null) {
            // -1 is opaque white
            convertView.setBackgroundColor(checkItem.checked ? this.context.getColor(R.color.background_transparent_gray) : -1);

            markTypeHolder.markTypeValueId = checkItem.id;
            IconRow row = markTypeHolder.binding;
            TextView mTv = row.label;
            ImageView iconView = row.icon;
            // The id, value and extra are copied to the holder so whoever reads the tag gets them
            // without the element.
            markTypeHolder.value = checkItem.value;
            mTv.setText(checkItem.name);
            markTypeHolder.extra = checkItem.extra;
            String iconName = checkItem.iconName;
            if ((iconName == null || iconName.length() == 0)) {
              iconView.setVisibility(View.GONE);
            } else {
              iconView.setVisibility(View.VISIBLE);
              int resId = this.context.getResources().getIdentifier(checkItem.iconName, "drawable", this.context.getPackageName());

              if (resId > 0) {

                iconView.setImageDrawable(this.context.getDrawable(resId));
              }

              // 3 is Gravity.LEFT. As in case 3, it is never reset when a later item has no icon.
              mTv.setGravity(3);
            }
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
      case 7:
        TextItemHolder textItemHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            AttendanceBinding binding = AttendanceBinding.inflateText(inflater);
            convertView = (LinearLayout) binding.first;
            textItemHolder = new TextItemHolder(binding);
            convertView.setTag(textItemHolder);
          } else {
            textItemHolder = (TextItemHolder) convertView.getTag();
          }
          // Elements of this type are plain Strings, shown as they are.
          String text = (String) items.get(position);
          if (text != null) {
            TypefaceTextView textView = (TypefaceTextView) textItemHolder.binding.second;
            textView.setText(text);
          }
        } catch (Exception e2) {
          e2.printStackTrace();
          // If the failure came before convertView was set, a bare row with no holder and no tag
          // is inflated. Because that row has no tag, it is inflated again the next time it is
          // reused. A second failure here is not caught.
          if (convertView == null) {
            AttendanceBinding binding = AttendanceBinding.inflateText(inflater);
            convertView = (LinearLayout) binding.first;
          }
        }
        break;
      // Unlike case 0, a missing view throws here. The catch below prints it and leaves
      // convertView as it came in.
      default:
        HeaderHolder headerHolder;
        try {
          if (convertView == null || convertView.getTag() == null) {
            View rowView = inflater.inflate(R.layout.list_item_work_group, null, false);
            int missingId = R.id.txt_title;
            TypefaceTextView title = (TypefaceTextView) ViewFinder.find(rowView, R.id.txt_title);
            if ((title) != null) {
              missingId = R.id.view_work_group_color;
              View viewWorkGroupColor = ViewFinder.find(rowView, R.id.view_work_group_color);
              if ((viewWorkGroupColor) != null) {
                FrameLayout root = (FrameLayout) rowView;
                AttendanceBinding binding = new AttendanceBinding(root, title, viewWorkGroupColor, (byte) 14);
                convertView = root;
                headerHolder = new HeaderHolder(binding);
                root.setTag(headerHolder);
              } else {
                String resourceName = rowView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
              }
            } else {
              String resourceName = rowView.getResources().getResourceName(missingId);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
          } else {
            headerHolder = (HeaderHolder) convertView.getTag();
          }
          HeaderItem headerItem = HeaderItem.of(items.get(position));
          // The title text and the colour strip both take the header's colour.
          if (headerItem != null) {
            headerHolder.time = headerItem.id;
            AttendanceBinding workGroup = headerHolder.source;
            TextView titleView = (TypefaceTextView) (workGroup).first;
            titleView.setText(headerItem.title);
            titleView.setTextColor(headerItem.color);
            View workGroupColor = (View) (workGroup).second;
            workGroupColor.setBackgroundColor(headerItem.color);
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
    }
    return convertView;
  }
}
