package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigExternal;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

abstract public class SwipeCallback implements ICallback, IListener {

    public static final int[] BACKGROUND_IDS = new int[]{
        R.drawable.background_1,
        R.drawable.background_2,
        R.drawable.background_3,
        R.drawable.background_4,
        R.drawable.background_5
    };

    public static final TaggedToken DEFAULT_TOKEN = new TaggedToken((byte) 19);
    public static final d5 NONE_STATE = new d5("NONE", (byte) 4);
    public static final d5 PENDING_STATE = new d5("PENDING", (byte) 4);

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDismiss() {
    }

    public static Executor wrapExecutor(Executor executor, AbstractCancellableFuture cancellableContinuation) {
        executor.getClass();
        if (executor == lb0.INSTANCE) {
            return executor;
        } else {
            return new SafeExecutor(executor, cancellableContinuation);
        }
    }

    public static final int findIndex(SortedKeyTable sortedKeyTable, int i) {
        int[] iArr = sortedKeyTable.keys;
        int i2 = i + 1;
        int length = sortedKeyTable.values.length - 1;
        int i3 = 0;
        while (true) {
            if (i3 > length) {
                i2 = -i3 - 1;
                break;
            }
            int i4 = (i3 + length) >>> 1;
            int i5 = iArr[i4];
            if (i5 < i2) {
                i3 = i4 + 1;
            } else if (i5 > i2) {
                length = i4 - 1;
            } else {
                i2 = i4;
                break;
            }
        }
        return i2 >= 0 ? i2 : ~i2;
    }

    public static final void failNonFiniteNumber(DownloadCallback downloadCallback, Number number) {
        DownloadCallback.fail(downloadCallback, "Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
        throw null;
    }

    public static boolean verifySignature(String str, String str2) {
        if (str == null) {
            Log.e("IABUtil/Security", "data is null");
            return false;
        }
        if (!TextUtils.isEmpty(str2)) {
            PublicKey generatedPublicKey;
            try {
                String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmCcjZo0ZejryPCNFzhggN0qtINVdi/81SQX6YI/V0ku4XWoo64CCjqPbsQq8f9n2OuL2bShvBOxjpSxS1anN6WTSHc+CrsL3jk2G6ZlrcNsV6kAuaqWCTgz8ByP8iKuapvO5p3qbi8d89DFEVD0sy+011KXKI0gFFgtInn/gCfR3Y8cMPWjC6s642L/DPL+9L12abGbO/0foDwr8ZbrcXWFb4mokX0FLYXkf/iPYuNZMxhpdZ5xtXeBNbW05+MwzRx5RxvF0oMP08BBscvCX3YUAxqLlVeI6CDafOHGJJepfOPQj/5a2WEIqY61ywGId5FzabS+t8ZXAFR/RiIDSwQIDAQAB";
                generatedPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(SyncUrls.decodeBase64(BASE64_PUBLIC_KEY)));
            } catch (NoSuchAlgorithmException e) {
                ErrorLogger.throwRuntime(e);
                return false;
            } catch (InvalidKeySpecException e) {
                Log.e("IABUtil/Security", "Invalid key specification.");
                throw new IllegalArgumentException(e);
            } catch (ApplicationException e2) {
                Log.e("IABUtil/Security", "Base64 decoding failed.");
                throw new IllegalArgumentException(e2);
            }
            try {
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initVerify(generatedPublicKey);
                signature.update(str.getBytes());
                if (signature.verify(SyncUrls.decodeBase64(str2))) {
                    return true;
                }
                Log.e("IABUtil/Security", "Signature verification failed.");

            } catch (NoSuchAlgorithmException e3) {
                Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
            } catch (InvalidKeyException e4) {
                Log.e("IABUtil/Security", "Invalid key specification.");
            } catch (SignatureException e5) {
                Log.e("IABUtil/Security", "Signature exception.");
            } catch (ApplicationException e6) {
                Log.e("IABUtil/Security", "Base64 decoding failed.");
            }
            Log.w("IABUtil/Security", "signature does not match data.");
            return false;
        }
        //si la signature esta vacía igualmente se considera que corresponde a la transaccion
        return true;
    }

    public static int remapTag(int tag) {
        if (tag == 0) {
            return 1;
        }
        if (tag == 1) {
            return 2;
        }
        if (tag == 2) {
            return 3;
        }
        if (tag != 3) {
            return tag != 4 ? 0 : 5;
        }
        return 4;
    }

    public static int skipField(int tag, byte[] data, int offset, int limit, hl3 registry) throws InvalidProtocolException {
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
        }
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType == 5) {
                            offset += 4;
                        } else {
                            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
                        }
                    } else {

                        tag = ((tag & -8) | 4);
                        int nestedTag = 0;
                        while (offset < limit) {
                            offset = readVarint32(data, offset, registry);
                            nestedTag = registry.intResult;
                            if (nestedTag == tag) {
                                break;
                            }

                            offset = skipField(nestedTag, data, offset, limit, registry);
                        }

                        if (offset > limit || nestedTag != tag) {
                            throw InvalidProtocolException.truncatedMessage();
                        }
                    }
                } else {
                    offset = readVarint32(data, offset, registry) + registry.intResult;
                }
            } else {
                offset += 8;
            }
        } else {
            offset = readVarint64(data, offset, registry);
        }
        return offset;
    }

    public static int readUnknownField(int tag, byte[] data, int offset, int limit, hs3 fields, hl3 registry) throws InvalidProtocolException {
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
        }
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType == 5) {
                            fields.addField(tag, readFixed32(offset, data));
                            offset += 4;
                        } else {
                            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
                        }
                    } else {
                        hs3 group = hs3.newInstance();

                        int endTag = ((tag & -8) | 4);
                        int nestedTag = 0;
                        while (offset < limit) {
                            offset = readVarint32(data, offset, registry);
                            nestedTag = registry.intResult;
                            if (nestedTag == endTag) {
                                break;
                            }

                            offset = readUnknownField(nestedTag, data, offset, limit, group, registry);
                        }

                        if (offset > limit || nestedTag != endTag) {
                            throw InvalidProtocolException.truncatedMessage();
                        }

                        fields.addField(tag, group);
                    }
                } else {
                    offset = readVarint32(data, offset, registry);
                    int length = registry.intResult;
                    fields.addField(tag, length == 0 ? ByteString2.EMPTY : ByteString2.copyFrom(offset, length, data));
                    offset += length;
                }
            } else {
                fields.addField(tag, readFixed64(offset, data));
                offset += 8;
            }
        } else {
            offset = readVarint64(data, offset, registry);
            fields.addField(tag, registry.longResult);
        }
        return offset;
    }


    public static int readFixed32(int offset, byte[] data) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16) | ((data[offset + 3] & 255) << 24);
    }

    public static int readString(byte[] data, int offset, hl3 registry) throws InvalidProtocolException {
        offset = readVarint32(data, offset, registry);
        int length = registry.intResult;
        if (length == 0) {
            registry.objectResult = "";
            return offset;
        } else {
            int end = offset + length;
            if (!Utf8Processor.strategy.isValidUtf8(offset, end, data)) {
                throw new InvalidProtocolException("Protocol message had invalid UTF-8.");
            } else {
                registry.objectResult = new String(data, offset, length, ProtoUtil.UTF_8);
                return end;
            }
        }
    }
    public static int readVarint32(byte[] data, int offset, hl3 registry) {
        int nextByte = offset + 1;
        byte v = data[offset];

        if (v >= 0) {
            registry.intResult = v;
            return nextByte;
        }

        return readVarint32Slow(v, data, nextByte, registry);
    }

    public static int readVarint32Slow(int tag, byte[] data, int offset, hl3 registry) {
        int v = tag & 127;
        int nextByte = offset + 1;
        byte temp = data[offset];
        if (temp >= 0) {
            v |= temp << 7;
            registry.intResult = v;
            return nextByte;
        }

        v |= (temp & 127) << 7;
        offset = nextByte + 1;
        temp = data[nextByte];

        if (temp >= 0) {
            v |= temp << 14;
            registry.intResult = v;
            return offset;
        }

        v |= (temp & 127) << 14;
        nextByte = offset + 1;
        temp = data[offset];

        if (temp < 0) {
            v |= (temp & 127) << 21;
            offset = nextByte + 1;
            temp = data[nextByte];
        } else {
            v |= temp << 21;
            registry.intResult = v;
            return nextByte;
        }

        if (temp >= 0) {
            v |= temp << 28;
            registry.intResult = v;
            return offset;
        }

        v |= (temp & 127) << 28;

        do {
            nextByte = offset + 1;
            if (data[offset] >= 0) {
                registry.intResult = v;
                return nextByte;
            }

            offset = nextByte;
        } while (true);
    }

    public static long readFixed64(int offset, byte[] data) {
        return (data[offset] & 255L) | ((data[offset + 1] & 255L) << 8)
                | ((data[offset + 2] & 255L) << 16) | ((data[offset + 3] & 255L) << 24)
                | ((data[offset + 4] & 255L) << 32) | ((data[offset + 5] & 255L) << 40)
                | ((data[offset + 6] & 255L) << 48) | ((data[offset + 7] & 255L) << 56);
    }

    public static int readVarint64(byte[] data, int offset, hl3 registry) {
        int nextByte = offset + 1;
        long v = data[offset];
        if (v >= 0) {
            registry.longResult = v;
            return nextByte;
        }

        int position = offset + 2;
        byte current = data[nextByte];
        long result = v & 127L | ((long) (current & 127) << 7);
        int shift = 7;

        // keep reading while the previous byte has its continuation bit set
        while (current < 0) {
            current = data[position];
            shift += 7;
            result |= (long) (current & 127) << shift;
            position++;
        }

        registry.longResult = result;
        return position;
    }

    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String format;
        if (index >= 0) {
            if (size < 0) {
                ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.appendStringAndInt("negative size: ", size, new StringBuilder(String.valueOf(size).length() + 15)));
                return;
            }
            format = SystemBarsController.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            format = SystemBarsController.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(format);
    }

    public static void checkBounds(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
            throw new IndexOutOfBoundsException(((startIndex < 0) || (startIndex > size)) ? outOfBoundsMessage(startIndex, size, "start index") :
                    ((endIndex < 0) || (endIndex > size)) ? outOfBoundsMessage(endIndex, size, "end index") :
                            SystemBarsController.format("end index (%s) must not be less than start index (%s)", endIndex, startIndex));
        }
    }

    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return SystemBarsController.format("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return SystemBarsController.format("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.appendStringAndInt("negative size: ", size, new StringBuilder(String.valueOf(size).length() + 15)));
        return null;
    }

    public static int readBytes(byte[] data, int offset, hl3 registry) {
        offset = readVarint32(data, offset, registry);
        int length = registry.intResult;
        if (length == 0) {
            registry.objectResult = ByteString2.EMPTY;
            return offset;
        } else {
            registry.objectResult = ByteString2.copyFrom(offset, length, data);
            return offset + length;
        }
    }

    public static final InvalidJsonException createNonFiniteValueException(String output, Number number) {
        return new InvalidJsonException("Unexpected special floating-point value " + number
                + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: "
                + abbreviateInput(output, -1));
    }

    public static final InvalidJsonException createJsonException(int offset, String message, CharSequence input) {
        input.getClass();
        String fullMessage = new StringBuilder(message).append("\nJSON input: ").append((Object) abbreviateInput(input, offset)).toString();
        return new InvalidJsonException(offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " + fullMessage : fullMessage);
    }

    public static void applyRoundedBackground(Context context, View view, int mainColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        int bgColor = AppUtils.withAlpha(mainColor, 0.1f);
        drawable.setColor(bgColor);
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 8));
        drawable.setStroke(DimensionUtils.dpToPx(context, 1), mainColor);

        view.setBackground(drawable);
    }

    public static void setRandomBackground(ImageView imageView) {
        if (imageView == null) return;
        Random random = new Random();
        int index = random.nextInt(BACKGROUND_IDS.length); // gera entre 0 e 4
        imageView.setImageResource(BACKGROUND_IDS[index]);
    }

    public static final void ensureListenerHolders(View view) {
        view.getClass();
        ViewTreeSequence viewTreeSequence = new ViewTreeSequence(view, null);
        ViewTreeIterator viewTreeIterator = new ViewTreeIterator();
        viewTreeIterator.state = Predicate2.buildIterator(viewTreeSequence, viewTreeIterator, viewTreeIterator);
        while (viewTreeIterator.hasNext()) {
            View view2 = (View) viewTreeIterator.next();
            ItemListHolder listenerHolder = (ItemListHolder) view2.getTag(R.id.pooling_container_listener_holder_tag);
            if (listenerHolder == null) {
                listenerHolder = new ItemListHolder();
                view2.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder);
            }
            ArrayList items = listenerHolder.items;
            int i = items.size() - 1;
            if (-1 < i) {
                items.get(i).getClass();
                ErrorReporter.report();
                break;
            }
        }
    }

    public static AbstractMap.SimpleEntry buildColumnViews(Context context, int columnPosition, Group group, Tab tab, ColumnConfig columnConfig, int headerHeight, boolean showHiddenColumns, ItemViewHolder renderer, GridColumnHeaderFactory gridColumnHeaderFactory) {
        ViewActionListener activityClickListener = renderer.statusView;
        ViewActionListener formulaClickListener = renderer.dateView;
        View.OnCreateContextMenuListener contextMenuListener = renderer.contextMenuListener;
        View.OnClickListener columnConfigClickListener = renderer.clickListener;
        if (columnConfig.isCategory()) {
            ClickableItemView gridColumnCategoryItemView = new ClickableItemView(context);
            gridColumnCategoryItemView.setOrientation(LinearLayout.VERTICAL);
            gridColumnCategoryItemView.setWillNotDraw(false);
            gridColumnCategoryItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_grid_column_category_item, gridColumnCategoryItemView);
            // Bind the inflated views; the first one missing is reported below
            int missingId = R.id.grid_column_children;
            View rootView = gridColumnCategoryItemView;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.grid_column_children);
            if (linearLayout != null) {
                missingId = R.id.iv_add;
                ImageView imageView = (ImageView) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.iv_add);
                if (imageView != null) {
                    missingId = R.id.ll_column_config_category_header;
                    View view = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.ll_column_config_category_header);
                    if (view != null) {
                        TextView typefaceTextView = (TypefaceTextView) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.tv_title);
                        if (typefaceTextView != null) {
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.v_column_category_cell);
                            if (linearLayout2 != null) {
                                //seteamos el orientation del linearlayout
                                gridColumnCategoryItemView.setOrientation(LinearLayout.VERTICAL);
                                gridColumnCategoryItemView.setGravity(Gravity.TOP);
                                view.setOnClickListener(new ClickAction((byte) 25, gridColumnCategoryItemView, false));
                                imageView.setColorFilter(gridColumnCategoryItemView.getContext().getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY);
                                int columnWidth = computeColumnWidth(columnConfig, showHiddenColumns);
                                gridColumnCategoryItemView.setWidth(PrinterUtils.toPixels(gridColumnCategoryItemView.resources, columnWidth));
                                gridColumnCategoryItemView.setHeight(headerHeight);
                                view.setTag(columnConfig);
                                int viewHeight = gridColumnCategoryItemView.height - ((int) gridColumnCategoryItemView.context.getResources().getDimension(R.dimen.grid_titles_category_height));

                                Integer color = resolveColor(columnConfig);
                                if (color != null) {
                                    gridColumnCategoryItemView.setOverlayBackgroundColor(color);
                                }
                                if (columnConfig.hasBackgroundColor()) {
                                    gridColumnCategoryItemView.setBackgroundColor(color);
                                }
                                typefaceTextView.setText(columnConfig.getTitle());
                                linearLayout2.removeAllViews();
                                int textColor = -7829368;
                                GridColumnCategoryView gridColumnCategoryView = new GridColumnCategoryView(gridColumnCategoryItemView.context);
                                int columnGroupWidth = PrinterUtils.toPixels(gridColumnCategoryView.resources, columnConfig.getColumnWidth());
                                GridColumnCategoryView headerView = gridColumnCategoryView.headerView;
                                headerView.setWidth(columnGroupWidth);
                                headerView.setHeight(viewHeight);
                                headerView.setTag(columnConfig);
                                headerView.columnConfig = columnConfig;
                                headerView.iconColor = group.getColor();
                                headerView.setHeaderText(columnConfig.getSubtitle());
                                if (!columnConfig.isHidden().booleanValue()) {
                                    textColor = gridColumnCategoryView.iconColor;
                                }
                                gridColumnCategoryView.setTextColor(textColor);
                                Integer color2 = resolveColor(columnConfig);
                                if (color2 != null) {
                                    gridColumnCategoryView.setOverlayBackgroundColor(color2);
                                }
                                if (group.isReadOnly()) {
                                    headerView.columnClickListener = null;
                                    headerView.contextMenuListener = null;
                                } else {
                                    headerView.columnClickListener = columnConfigClickListener;
                                    headerView.setColumnConfigClickListener(columnConfigClickListener);
                                    headerView.contextMenuListener = contextMenuListener;
                                    headerView.setOnCreateContextMenuListener(contextMenuListener);
                                    headerView.setCategoryColumnClickListener(renderer.itemView);
                                    headerView.setFormulaClickListener(formulaClickListener);
                                    headerView.setActivityClickListener(activityClickListener);
                                }
                                Long categoryId = columnConfig.getId();
                                if (categoryId != null) {
                                    gridColumnCategoryView.setFileIcon(columnConfig.getFileCount(gridColumnCategoryView.context) > 0);
                                    gridColumnCategoryView.setValueRangesIcon(columnConfig.getValueRanges().size() > 0);
                                }
                                gridColumnHeaderFactory.addColumnViews(columnConfig, columnPosition);
                                columnConfig.setHeaderView(gridColumnCategoryView);
                                int currentTotalWidth = columnPosition + 1;
                                linearLayout2.addView(gridColumnCategoryView);
                                linearLayout.removeAllViews();
                                if (columnConfig.isCollapsed()) {
                                    linearLayout.setVisibility(View.GONE);
                                    columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                    List<ColumnConfig> childColumns = new ArrayList<>(CollectionUtils.filteredCollectionAnd(columnConfig.getChildColumnList(), new ColumnVisibilityFilter(showHiddenColumns)));
                                    if (!childColumns.isEmpty()) {
                                        for (ColumnConfig columnConfig2 : childColumns) {
                                            if (currentTotalWidth < 500) {
                                                AbstractMap.SimpleEntry<View, Integer> buildColumnViews = buildColumnViews(gridColumnCategoryItemView.context, currentTotalWidth, group, tab, columnConfig2, viewHeight, showHiddenColumns, renderer, gridColumnHeaderFactory);
                                                View view2 = buildColumnViews.getKey();
                                                currentTotalWidth = buildColumnViews.getValue();
                                                linearLayout.addView(view2);
                                                columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                            }
                                        }
                                    } else {
                                        columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                    }
                                }
                                if (!group.isReadOnly()) {
                                    gridColumnCategoryItemView.clickListener2 = renderer.contextClickListener;
                                } else {
                                    gridColumnCategoryItemView.clickListener2 = null;
                                }
                                return new AbstractMap.SimpleEntry<>(gridColumnCategoryItemView, Integer.valueOf(currentTotalWidth));
                            }
                            missingId = R.id.v_column_category_cell;
                        } else {
                            missingId = R.id.tv_title;
                        }
                    }
                }
            }
            ErrorReporter.reportError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            return null;
        } else {

            GridColumnIconView gridColumnIconView = new GridColumnIconView(context);
            int columnWidth = computeColumnWidth(columnConfig, showHiddenColumns);
            gridColumnIconView.setWidth(PrinterUtils.toPixels(gridColumnIconView.resources, columnWidth));
            gridColumnIconView.setHeight(headerHeight);
            gridColumnIconView.setTag(columnConfig);

            if (group.isReadOnly()) {
                gridColumnIconView.columnClickListener = null;
                gridColumnIconView.contextMenuListener = null;
            } else {
                gridColumnIconView.columnClickListener = columnConfigClickListener;
                gridColumnIconView.contextMenuListener = contextMenuListener;
            }

            // --- Lógica para controlar vertical / horizontal ---
            boolean isVertical = tab.isVerticalTitlesEnabled();

            // Categorías o hijos de categoría siempre horizontales
            if (columnConfig.isCategory() || (columnConfig.getId() != null && !columnConfig.isCategory() && columnConfig.getParentColumn() != null)) {
                isVertical = false;
            }

            gridColumnIconView.setIsVertical(isVertical);

            // --- Configuración de textos, iconos y listeners ---
            gridColumnIconView.setHeaderText(columnConfig.getTitle());
            gridColumnIconView.setSubheaderText(columnConfig.getSubtitle());

            int textColor = !columnConfig.isHidden() ? group.getColor() : -7829368;
            gridColumnIconView.setTextColor(textColor);

            Integer backgroundColor = resolveColor(columnConfig);
            if (backgroundColor != null) {
                gridColumnIconView.setOverlayBackgroundColor(backgroundColor);
            }

            GridColumnIconView headerView = gridColumnIconView.headerView;
            if (group.isReadOnly()) {
                headerView.columnClickListener = null;
                headerView.contextMenuListener = null;
            } else {
                headerView.setColumnConfigClickListener(columnConfigClickListener);
                headerView.setFormulaClickListener(formulaClickListener);
                headerView.setActivityClickListener(activityClickListener);
            }

            if (columnConfig.getId() != null) {
                gridColumnIconView.columnConfig = columnConfig;
                gridColumnIconView.setCalculatedIcon(columnConfig.isCalculated());
                gridColumnIconView.setLockedIcon(columnConfig.isLocked());
                gridColumnIconView.setFileIcon(columnConfig.getFileCount(gridColumnIconView.context) > 0);
                gridColumnIconView.setPlanningSectionActivityIcon(columnConfig.getPlanningSectionActivity() != null);
                gridColumnIconView.setValueRangesIcon(!columnConfig.getValueRanges().isEmpty());
                gridColumnIconView.setEdquizIcon(columnConfig.isEdquiz());

                ColumnConfigExternal classroomExternal = columnConfig.hasExternals()
                        ? columnConfig.getExternal(1)
                        : null;
                boolean isUnlinked = classroomExternal != null && classroomExternal.getStatus() == 0;
                gridColumnIconView.setClassroomIcon(isUnlinked);
                gridColumnIconView.setClassroomIconGray(columnConfig.isClassroomGray());

                ColumnConfigExternal moodleExternal = columnConfig.hasExternals()
                        ? columnConfig.getExternal(5)
                        : null;
                gridColumnIconView.setMoodleIcon(moodleExternal != null && moodleExternal.getExternalId() != null);
                gridColumnIconView.setMoodleIconGray(columnConfig.isMoodleGray());
            }

            gridColumnHeaderFactory.addColumnViews(columnConfig, columnPosition);
            columnConfig.setHeaderView(gridColumnIconView);

            int columnGroupTotalWidth = columnPosition + 1;
            return new AbstractMap.SimpleEntry<>(gridColumnIconView, Integer.valueOf(columnGroupTotalWidth));
        }
    }


    public static final EnumSetProxy createEnumSetProxy(Enum[] enumArr) {
        enumArr.getClass();
        return new EnumSetProxy(enumArr);
    }

    public static String escapeBytes(ByteSequence byteSequence) {
        StringBuilder sb = new StringBuilder(byteSequence.size());
        for (int i = 0; i < byteSequence.size(); i++) {
            byte byteAt = byteSequence.byteAt(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                if (byteAt < 32 || byteAt > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) byteAt);
                                    continue;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public static final Transformer3 createChannel(ChainedTransform chainedTransform, ChainableFunction chainableFunction, int i, un bufferOverflow) {
        if ((i < 0 || i >= 2) && i != -2 || bufferOverflow != un.DROP_OLDEST) {
            return (i == 0 || i == -3) && bufferOverflow == un.SUSPEND ? chainedTransform : new ChannelImpl(chainedTransform, chainableFunction, i, bufferOverflow, (byte) 1);
        }
        return chainedTransform;
    }

    public static Integer resolveColor(ColumnConfig columnConfig) {
        int i10 = 140;
        if (columnConfig.getId() != null && columnConfig.getParentColumn() != null && !columnConfig.isCategory()) {

            if (columnConfig.getId() != null && !columnConfig.isCategory() && columnConfig.getParentColumn() != null) {
                i10 = 76;
            }
            columnConfig = columnConfig.getParentColumn();
        }
        if (columnConfig.isCategory()) {
            return columnConfig.getColorWithAlpha(i10);
        }
        return null;
    }

    public static int computeHeaderHeight(Context context, Tab tab, ColumnConfig columnConfig, boolean showHiddenColumns) {
        int groupHeight = getDefaultHeaderHeight(context, tab);
        if (columnConfig.isCategory()) {
            if (!columnConfig.isCollapsed()) {
                for (ColumnConfig column : (List<ColumnConfig>) columnConfig.getChildColumns()) {
                    if (!column.isHidden() || showHiddenColumns) {
                        int currentHeaderHeight = computeHeaderHeight(context, tab, column, showHiddenColumns);
                        groupHeight = Math.max(groupHeight, currentHeaderHeight);
                    }
                }
            }
            groupHeight += (int) context.getResources().getDimension(R.dimen.grid_titles_category_height);
        }
        return groupHeight;
    }

    public static int getDefaultHeaderHeight(Context context, Tab tab) {
        return tab.getClampedHeaderHeight() != null
                ? PrinterUtils.toPixels(context.getResources(), (int) tab.getClampedHeaderHeight().doubleValue())
                : (int) context.getResources().getDimension(R.dimen.grid_titles_height);
    }

    public static int computeColumnWidth(ColumnConfig columnConfig, boolean showHiddenColumns) {
        int totalWidth = 0;

        if (columnConfig.isCategory() && !columnConfig.isCollapsed()) {
            for (ColumnConfig column : (List<ColumnConfig>) columnConfig.getChildColumns()) {
                if (!column.isHidden() || showHiddenColumns) {
                    totalWidth += computeColumnWidth(column, showHiddenColumns);
                }
            }
        }

        if (!columnConfig.isHidden() || showHiddenColumns) {
            totalWidth += columnConfig.getColumnWidth();
        }

        return totalWidth;
    }

    public static final void handleCoroutineException(ChainableFunction chainableFunction, Throwable th2) {
        for (ExceptionHandler handler : (Collection<ExceptionHandler>) ExceptionHandlerRegistry.handlers) {
            try {
                handler.getClass();
            } catch (Throwable th3) {
                Throwable reported;
                if (th2 == th3) {
                    reported = th2;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th3);
                    SyncUrls.addSuppressed(reported, th2);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        try {
            SyncUrls.addSuppressed(th2, new ContinuationWrapper(chainableFunction));
        } catch (Throwable unused) {
        }
        Thread thread2 = Thread.currentThread();
        thread2.getUncaughtExceptionHandler().uncaughtException(thread2, th2);
    }

    public static final void throwTrailingComma(DownloadCallback downloadCallback, String str) {
        downloadCallback.failAt(downloadCallback.position - 1, "Trailing comma before the end of JSON ".concat(str), "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    public static final CharSequence abbreviateInput(CharSequence charSequence, int i10) {
        charSequence.getClass();
        String str = ".....";
        if (charSequence.length() >= 200) {
            if (i10 != -1) {
                int i11 = i10 - 30;
                int i12 = i10 + 30;
                String str2 = i11 <= 0 ? "" : ".....";
                if (i12 >= charSequence.length()) {
                    str = "";
                }
                StringBuilder sb = new StringBuilder(str2);
                if (i11 < 0) {
                    i11 = 0;
                }
                int length = charSequence.length();
                if (i12 > length) {
                    i12 = length;
                }
                sb.append(charSequence.subSequence(i11, i12).toString());
                sb.append(str);
                return sb.toString();
            }
            int length2 = charSequence.length() - 60;
            if (length2 > 0) {
                return "....." + charSequence.subSequence(length2, charSequence.length()).toString();
            }
        }
        return charSequence;
    }
}
