/*
 * Callback class implementing seven listener interfaces; only onResultReceived switches on the
 * type byte fixed at construction. The target field holds the object each method acts on. Each
 * method casts target to the class it expects, so a target of another class fails with
 * ClassCastException. Fragment results arrive through onFragmentResult and onResultReceived.
 * Depending on type, they either update an AI planning fragment or rubric dialog directly, or are
 * turned into an Intent and replayed through a host's onActivityResult. The other methods serve
 * permission results, menu presenter events, calendar cell clicks, file popups, a weakly held
 * activity and protobuf bytes and group writes.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.Event;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import androidx.appcompat.view.menu.MenuBuilder;

public final class CameraResultCallback implements androidx.fragment.app.FragmentResultListener, MenuCallback, ResultCallback2, StateListener, ItemClickListener, OptionListener, CalendarGridListener {
    /**
     * Volatile, so a value stored by one thread is seen by others; nothing in this class assigns
     * or reads it.
     */
    public static volatile CameraResultCallback instance;
    /**
     * Type 1 instance whose target stays null, so only code that never touches target can run on
     * it.
     */
    public static final CameraResultCallback DEFAULT_INSTANCE = new CameraResultCallback((byte) 1);
    // Kind 2's empty message-info factory (FlagValueSupplier kind 27) is protobuf's package-private
    // ManifestSchemaFactory.EMPTY_FACTORY: public static final FlagValueSupplier lockHolder = new FlagValueSupplier((byte) 27);
    public final byte type;
    /**
     * The fragment, controller, presenter, CodedOutputStream, AtomicBoolean, HashSet or
     * WeakReference that the calling method casts back to its own expected class.
     */
    public Object target;

    /**
     * Type 1 leaves target null, and DEFAULT_INSTANCE uses it. Type 2 builds a delegating callback
     * over two factories (protobuf internals: refused), type 23 a library task source (refused), and any other type an empty HashSet.
     */
    public CameraResultCallback(byte b) {
        this.type = b;
        if (b != 1) {
            if (b != 2) {
                if (b == 23) {
                    throw new UnsupportedOperationException("kind 23 is a library task source (DelegatingCallback 13)");
                } else {
                    this.target = new HashSet();
                    return;
                }
            }
            // Kind 2 is protobuf's ManifestSchemaFactory over GeneratedMessageInfoFactory and the empty
            // factory; both are package-private in protobuf-javalite, which runs its own.
            throw new UnsupportedOperationException("protobuf's schema factory is internal to protobuf-javalite");
        }
    }

    public CameraResultCallback(com.google.protobuf.CodedOutputStream output) {
        // Type 24 is the writer mode: writeMessageField and writeGroupField cast target back to
        // this CodedOutputStream.
        this.type = (byte) 24;
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        this.target = output;
        // protobuf's CodedOutputStream keeps its writer link package-private: writeGroupField writes
        // the nested message through the output itself.
    }

    public CameraResultCallback(Object obj, byte b) {
        // General constructor for the callback modes: the caller pairs the type byte with the
        // target that mode casts to, for example type 4 with an AiGeneratePlanningFragment.
        this.type = b;
        this.target = obj;
    }

    public CameraResultCallback(boolean obj) {
        // Type 17 wraps the flag in an AtomicBoolean, so it can be read and changed atomically
        // from several threads.
        this.type = (byte) 17;
        this.target = new AtomicBoolean(obj);
    }

    /**
     * Reports a failed log call straight to stderr, prefixed with the event's time and log site.
     */
    public static void printLogError(String str, com.google.common.flogger.backend.LogData logEvent) {
        StringBuilder sb = new StringBuilder();
        // Flogger timestamps are nanoseconds; dividing by 1,000,000 gives milliseconds for Date,
        // so 2,500,000,000 ns becomes 2,500 ms.
        Date date = new Date(logEvent.getTimestampNanos() / 1000000L);
        // Local time with milliseconds and a numeric zone offset such as +0100.
        sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        sb.append(": logging error [");
        com.google.common.flogger.LogSite logSite = logEvent.getLogSite();
        // The log site fills the bracketed location; without it nothing is printed and
        // ExceptionThrower.throwIllegalStateMessage is called instead.
        if (logSite != null) {
            com.google.common.flogger.backend.MessageUtils.appendLogSite(logSite, sb);
            // Prints "<time>: logging error [<site>]: <message>" and flushes at once so the line
            // is not held in a buffer.
            System.err.println(sb.append("]: ").append(str));
            System.err.flush();
        } else {
            ExceptionThrower.throwIllegalStateMessage("cannot request log site information prior to postProcess()");
        }
    }

    @Override
    public void onConfirmed(Object obj) {
        // obj maps each requested permission to whether it was granted; getOrDefault treats a
        // missing entry as denied.
        Map map = (Map) obj;
        VideoCaptureFragment videoCaptureFragment = (VideoCaptureFragment) this.target;
        String str = "android.permission.CAMERA";
        Boolean bool = Boolean.FALSE;
        Boolean bool2 = (Boolean) map.getOrDefault("android.permission.CAMERA", bool);
        Boolean bool3 = (Boolean) map.getOrDefault("android.permission.RECORD_AUDIO", bool);
        Boolean bool4 = Boolean.TRUE;
        // Capture starts only when both camera and audio were granted; Boolean.TRUE.equals also
        // treats a null value as not granted.
        if (bool4.equals(bool2) && bool4.equals(bool3)) {
            videoCaptureFragment.launchVideoCapture();
            return;
        }
        boolean zZ = videoCaptureFragment.shouldShowRequestPermissionRationale(str);
        String str2 = "android.permission.RECORD_AUDIO";
        boolean zZ2 = videoCaptureFragment.shouldShowRequestPermissionRationale(str2);
        // When a rationale can still be shown for both permissions, the denial is left as is.
        // Otherwise the settings dialog opens: for example, camera granted but audio denied gives
        // false for camera, because no rationale is offered for a granted permission.
        if (zZ && zZ2) {
            return;
        }
        NetworkUtils.showPermissionSettingsDialog(videoCaptureFragment.host, videoCaptureFragment.self);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both onCreate and onResume refresh the group list and move the pager back to its first
        // page.
        GroupScreen groupScreen = (GroupScreen) this.target;
        groupScreen.listAdapter.refreshUi();
        ((ViewPager2) groupScreen.binding.pager).setCurrentItem(0);
    }

    /** The fragment results it serves (folder sorts, date picks, folder selector...) go to onResultReceived. */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        onResultReceived(bundle, requestKey);
    }

    /** The results onFragmentResult hands on (no interface declares it). */
    public void onResultReceived(Bundle bundle, String str) {
        String str2 = "ResultCode";
        String str3 = "ResultSelectedItems";
        // Cases 4 and 5 update their target directly. Every other case turns the bundle into an
        // Intent and replays it through the host's onActivityResult with a fixed request code, so
        // the host's existing result handling runs unchanged.
        switch (this.type) {
            case 4:
                // Only ResultCode RESULT_OK is handled. A missing container gives an empty
                // list, and a ResultType outside 0 to 2 is ignored.
                if (bundle.getInt(str2) == Activity.RESULT_OK) {
                    SerializableContainer serializableContainer = (SerializableContainer) bundle.getSerializable(str3);
                    List list = serializableContainer != null ? serializableContainer.getItems() : new ArrayList();
                    AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) this.target;
                    // ResultType picks the chip list that changed: 0 key skills, 1 specific
                    // skills, 2 evaluation criteria. The list is stored for the next edit, and its
                    // chips are redrawn next to their hint view.
                    int i = bundle.getInt("ResultType");
                    if (i == 0) {
                        fragment.initialItemsType0 = list;
                        AiPlanningBinding subjectBinding = fragment.binding;
                        fragment.renderChips(subjectBinding.flKeySkillsChips, subjectBinding.tvHintKeySkills, list);
                    } else if (i == 1) {
                        fragment.initialItemsType1 = list;
                        AiPlanningBinding subjectBinding2 = fragment.binding;
                        fragment.renderChips(subjectBinding2.flSpecificSkillsChips, subjectBinding2.tvHintSpecificSkills, list);
                    } else if (i == 2) {
                        fragment.initialItemsType2 = list;
                        AiPlanningBinding subjectBinding3 = fragment.binding;
                        fragment.renderChips(subjectBinding3.flEvaluationCriteriaChips, subjectBinding3.tvHintEvaluationCriteria, list);
                    }
                }
                break;
            case 5:
                // -1 is Activity.RESULT_OK. Any other code leaves the performance levels
                // untouched; otherwise the "Levels" list replaces them whole.
                if (bundle.getInt(str2) == -1) {
                    ((AiRubricGenerateDialog) this.target).performanceLevels = (ArrayList) bundle.getSerializable("Levels");
                }
                break;
            case 7:
                Intent intentF = BundleUtils.toIntent(bundle);
                ((EditorToolbarListener) this.target).fragment.onActivityResult(147, bundle.getInt(str2), intentF);
                break;
            // Types 14 and 20 reach their host fragment through ToolbarMenuCallback.host, type 22
            // through BackgroundLoader.target and type 26 through the click listener's holder
            // data.
            case 14:
                Intent intentF2 = BundleUtils.toIntent(bundle);
                ((FoldersFragment) ((ToolbarMenuCallback) this.target).host).onActivityResult(148, bundle.getInt(str2), intentF2);
                break;
            case 15:
                Intent intentF3 = BundleUtils.toIntent(bundle);
                ((BaseNoteEditorFragment) this.target).onActivityResult(1, bundle.getInt(str2), intentF3);
                break;
            case 20:
                Intent intentF4 = BundleUtils.toIntent(bundle);
                ((CalendarFragment) ((ToolbarMenuCallback) this.target).host).onActivityResult(38, bundle.getInt(str2), intentF4);
                break;
            case 22:
                Intent intentF5 = BundleUtils.toIntent(bundle);
                ((CalendarPlannerViewController) ((BackgroundLoader) this.target).target).fragment.onActivityResult(37, bundle.getInt(str2), intentF5);
                break;
            case 26:
                Intent intentF6 = BundleUtils.toIntent(bundle);
                ((ColorRangeDialogFragment) ((ColorRangeClickListener) this.target).holder.extraData).onActivityResult(15, bundle.getInt(str2), intentF6);
                break;
            case 28:
                Intent intentF7 = BundleUtils.toIntent(bundle);
                ((DialogOpenListener) this.target).dialog.onActivityResult(120, bundle.getInt(str2), intentF7);
                break;
            // Every type not listed above expects a DialogOpenListener target and replays with
            // request code 24.
            default:
                Intent intentF8 = BundleUtils.toIntent(bundle);
                ((DialogOpenListener) this.target).dialog.onActivityResult(24, bundle.getInt(str2), intentF8);
                break;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // The return value is whatever the presenter's callback returns for the submenu; without a
        // callback the event reports false.
        androidx.appcompat.view.menu.BaseMenuPresenter presenter = (androidx.appcompat.view.menu.BaseMenuPresenter) this.target;
        // Events for the presenter's own root menu (not a submenu) are not forwarded and report false.
        if (menu instanceof androidx.appcompat.view.menu.SubMenuBuilder) {
            androidx.appcompat.view.menu.MenuPresenter.Callback callback = presenter.getCallback();
            if (callback != null) {
                return callback.onOpenSubMenu(menu);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        GroupScreen groupScreen = (GroupScreen) this.target;
        groupScreen.listAdapter.refreshUi();
        ((ViewPager2) groupScreen.binding.pager).setCurrentItem(0);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean z) {
        // Closing a submenu first closes its root menu; the presenter's callback, if any, is then
        // told about the menu passed in.
        if (menu instanceof androidx.appcompat.view.menu.SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        androidx.appcompat.view.menu.MenuPresenter.Callback callback = ((androidx.appcompat.view.menu.BaseMenuPresenter) this.target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public void onOptionSelected(Item option) {
        ((ColumnConfigDialog) this.target).binding.sizeText.setText(option.value + 75 + " px");
    }

    @Override
    public void openDayEvents(View v) {
        CalendarMonthViewController controller = (CalendarMonthViewController) this.target;
        // Only cells tagged with a day string open the day view; untagged cells do nothing.
        if (v.getTag(R.id.events_day_cell_tag) != null) {
            String str = (String) v.getTag(R.id.events_day_cell_tag);
            TodayFragment todayFragment = new TodayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Today", str);
            todayFragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager manager = controller.fragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction backStackEntry = manager.beginTransaction();
            // TodayFragment is added over the current content, and the transaction goes on the
            // back stack as "Today", so Back removes it again.
            backStackEntry.add(R.id.frame_container, todayFragment, "Today");
            backStackEntry.addToBackStack("Today");
            backStackEntry.commit();
        }
    }

    @Override
    public void openEventDetail(View v) {
        CalendarMonthViewController controller = (CalendarMonthViewController) this.target;
        if (v.getTag() != null) {
            // The view tag must be the Long id of an event. The linked (shared) event's shared id
            // is copied onto the event, as the week view does.
            Event eventLoad = (Event) ((AppCommons) controller.context.getApplicationContext()).getDaoSession().getEventDao().load((Long) v.getTag());
            if (eventLoad.getLinkedItem() != null && eventLoad.getLinkedItem().getSharedId() != null) {
                eventLoad.setSharedId(eventLoad.getLinkedItem().getSharedId());
            }
            BaseDialogFragment eventDialogFragmentNewInstance = EventDialogFragment.newInstance(eventLoad);
            androidx.fragment.app.FragmentManager manager = controller.fragment.getParentFragmentManager();
            // The listener is registered before the dialog is shown and tied to the fragment's
            // lifecycle, so a "RequestKeyEvent" result reaches the controller.
            manager.setFragmentResultListener("RequestKeyEvent", controller.fragment, new GalleryResultCallback(controller, (byte) 16));
            eventDialogFragmentNewInstance.showSafely(manager);
        }
    }

    @Override
    public void onItemLongClick(View view, Long l) {
    }

    @Override
    public void onItemClick(View view, Long l) {
        NoteFilesFragment studentFileScreen = (NoteFilesFragment) this.target;
        com.melsavik.model.File file = (com.melsavik.model.File) studentFileScreen.daoSession.getFileDao().load(l);
        // An id that loads no file is ignored, and no menu appears.
        if (file != null) {
            PopupMenu popupMenu = new PopupMenu(studentFileScreen.getActivity(), view);
            popupMenu.setOnMenuItemClickListener(new FileMenuClickListener(this, file, (byte) 0));
            popupMenu.inflate(R.menu.file_actions);
            // Delete and voice-edit entries are hidden, so only the remaining file actions are
            // offered here.
            popupMenu.getMenu().findItem(R.id.action_file_delete).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_file_edvoice).setVisible(false);
            popupMenu.show();
        }
    }

    public void setActivity(Activity activity) {
        WeakReference weakReference = (WeakReference) this.target;
        // The weak reference does not keep the activity alive. A new one is made only when none
        // exists, or when the held activity is another one or has been cleared.
        if (weakReference == null || weakReference.get() != activity) {
            this.target = new WeakReference(activity);
        }
    }

    /**
     * Writes the bytes as field i with the length-delimited wire type.
     */
    public void writeMessageField(int i, com.google.protobuf.ByteString bytes) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).writeBytes(i, bytes);
    }

    /**
     * A protobuf group is a start-group tag (wire type 3), the message body, then the matching
     * end-group tag (wire type 4) with the same field number.
     */
    public void writeGroupField(int i, Object obj, Object schema) throws IOException {
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream) this.target;
        com.google.protobuf.MessageLite message = (com.google.protobuf.MessageLite) obj;
        output.writeTag(i, 3);
        message.writeTo(output);
        output.writeTag(i, 4);
    }
}
