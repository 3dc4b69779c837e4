/*
 * Serves two roles over seven untyped slots. The static bind and inflate methods look up the child
 * views of a list-item layout, store them in the slots, and report the first view missing in
 * lookup order. The registry methods instead treat first as a map from ComponentDescriptor to
 * ObjectSupplier, second as a TypeKey-to-supplier registry, third as a TypeKey-to-PendingResults
 * map of set suppliers, and fifth as a ServiceRegistry. collectRegistrations and collectSets fill
 * second and third and return DispatchRunnable tasks for keys already present,
 * registerDependencies checks dependencies against those maps, and initializeEager calls get on
 * eager suppliers and raises pending errors.
 */
package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class ListItemBinding implements ProviderRegistry {
    /**
     * Slot meanings depend on the constructor: the view constructors store a root or child view
     * here, while the registry methods cast first, second and third to HashMap and fifth to
     * ServiceRegistry, so a view binding used as a registry throws ClassCastException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    /**
     * Shared instance that getSetSupplier returns for any key with no pending set, so its callers
     * get a non-null supplier.
     */
    public static final EmptySupplier EMPTY_SUPPLIER = new EmptySupplier((byte) 0);

    // First variant with 7 parameters
    public ListItemBinding(
            Object first,
            Object second,
            Object third,
            Object fourth,
            Object fifth,
            Object sixth,
            Object seventh
    ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    // Second variant with 8 parameters (overload with different types)
    public ListItemBinding(
            ViewGroup parent,
            View frontLayout,
            View backLayout,
            View container,
            TypefaceTextView txtSize,
            TypefaceTextView txtType,
            TypefaceTextView txtName,
            TypefaceTextView dummyExtra
    ) {
        this.first = frontLayout;
        this.second = backLayout;
        this.third = container;
        this.fourth = txtSize;
        this.fifth = txtType;
        this.sixth = txtName;
        this.seventh = dummyExtra;
    }

    /**
     * Seeds the registry-style slots: two KeyValueStore instances that receive this binding, a
     * Headers object, and an AtomicMarkableReference starting with a null reference and an unset
     * mark; third holds the identifier string.
     */
    public ListItemBinding(String identifier, CategoryItemBinding itemBinding, AttendanceSummaryBinding summaryBinding) {
        this.fourth = new KeyValueStore(this, false);
        this.fifth = new KeyValueStore(this, true);
        this.sixth = new Headers((byte) 2);
        boolean desiredState = false;
        this.seventh = new AtomicMarkableReference<>(null, desiredState);
        this.third = identifier;
        this.first = new RolloutsStateStore(itemBinding);
        this.second = summaryBinding;
    }

    /**
     * Leaves every slot null; the registry methods throw NullPointerException until the slots they
     * read are assigned through the public fields.
     */
    public ListItemBinding() {
    }

    // Binds an already inflated list item view
    public static ListItemBinding bind(View rootView) {
        // id is set just before each lookup, so when one returns null the report below names that
        // view; for example, if cb_selected is found but ll_ai_generated is not, id is
        // ll_ai_generated when the chain falls through.
        int id = R.id.cb_selected;
        CheckBox checkbox = (CheckBox) ViewFinder.findChild(rootView, R.id.cb_selected);
        if (checkbox != null) {
            id = R.id.ll_ai_generated;
            LinearLayout aiGenerated = (LinearLayout) ViewFinder.findChild(rootView, R.id.ll_ai_generated);
            if (aiGenerated != null) {
                id = R.id.ll_right_container;
                LinearLayout rightContainer = (LinearLayout) ViewFinder.findChild(rootView, R.id.ll_right_container);
                if (rightContainer != null) {
                    id = R.id.rl_container;
                    RelativeLayout container = (RelativeLayout) ViewFinder.findChild(rootView, R.id.rl_container);
                    if (container != null) {
                        id = R.id.tv_ai_generated_label;
                        TypefaceTextView aiLabel = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.tv_ai_generated_label);
                        if (aiLabel != null) {
                            id = R.id.txt_description;
                            TypefaceTextView description = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.txt_description);
                            if (description != null) {
                                // The root must be a RelativeLayout or the cast throws
                                // ClassCastException; the slots receive root, check box,
                                // AI-generated row, right container, container, label and
                                // description in that order.
                                return new ListItemBinding(
                                        (RelativeLayout) rootView,
                                        checkbox,
                                        aiGenerated,
                                        rightContainer,
                                        container,
                                        aiLabel,
                                        description
                                );
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/entry name for the message;
        // after reporting, the method returns null, so callers must check for it.
        ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    // Inflates and binds a color range list item
    public static ListItemBinding inflateColorRange(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the root's layout_* attributes are not
        // turned into LayoutParams until the caller adds the view somewhere.
        View rootView = inflater.inflate(R.layout.list_item_color_range, null, false);
        int id = R.id.back;
        // back, front and line must exist for the binding to succeed, even though the slots keep
        // only the root, both check boxes, the delete icon, both value texts and the color view.
        RelativeLayout back = (RelativeLayout) ViewFinder.findChild(rootView, R.id.back);
        if (back != null) {
            id = R.id.cb_from_included;
            CheckBox fromChecked = (CheckBox) ViewFinder.findChild(rootView, R.id.cb_from_included);
            if (fromChecked != null) {
                id = R.id.cb_to_included;
                CheckBox toChecked = (CheckBox) ViewFinder.findChild(rootView, R.id.cb_to_included);
                if (toChecked != null) {
                    id = R.id.front;
                    LinearLayout front = (LinearLayout) ViewFinder.findChild(rootView, R.id.front);
                    if (front != null) {
                        id = R.id.iv_delete;
                        ImageView delete = (ImageView) ViewFinder.findChild(rootView, R.id.iv_delete);
                        if (delete != null) {
                            id = R.id.line;
                            View line = ViewFinder.findChild(rootView, R.id.line);
                            if (line != null) {
                                id = R.id.tv_from_value;
                                TypefaceTextView fromValue = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.tv_from_value);
                                if (fromValue != null) {
                                    id = R.id.tv_to_value;
                                    TypefaceTextView toValue = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.tv_to_value);
                                    if (toValue != null) {
                                        id = R.id.v_color;
                                        View color = ViewFinder.findChild(rootView, R.id.v_color);
                                        if (color != null) {
                                            // The root is cast to FrameLayout, so a layout with a
                                            // different root type throws ClassCastException
                                            // instead of returning null.
                                            return new ListItemBinding(
                                                    (FrameLayout) rootView,
                                                    fromChecked,
                                                    toChecked,
                                                    delete,
                                                    fromValue,
                                                    toValue,
                                                    color
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    // Inflates and binds a file sync list item
    public static ListItemBinding inflateFileSync(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_file_sync, null, false);
        int id = R.id.fl_icon;
        // fl_icon, layout_file and layout_play are required too, though only the root, icon, play
        // button, progress bar and the name, size and type texts are stored.
        FrameLayout iconLayout = (FrameLayout) ViewFinder.findChild(rootView, R.id.fl_icon);
        if (iconLayout != null) {
            id = R.id.iv_icon;
            ImageView icon = (ImageView) ViewFinder.findChild(rootView, R.id.iv_icon);
            if (icon != null) {
                id = R.id.iv_play;
                ImageView play = (ImageView) ViewFinder.findChild(rootView, R.id.iv_play);
                if (play != null) {
                    id = R.id.layout_file;
                    RelativeLayout fileLayout = (RelativeLayout) ViewFinder.findChild(rootView, R.id.layout_file);
                    if (fileLayout != null) {
                        id = R.id.layout_play;
                        RelativeLayout playLayout = (RelativeLayout) ViewFinder.findChild(rootView, R.id.layout_play);
                        if (playLayout != null) {
                            // The cast happens before the progress bar lookup, so a root that is
                            // not a RelativeLayout throws here even if later views are missing.
                            RelativeLayout rootLayout = (RelativeLayout) rootView;

                            id = R.id.progress_bar_transfer;
                            ProgressBar progress = (ProgressBar) ViewFinder.findChild(rootView, R.id.progress_bar_transfer);
                            if (progress != null) {
                                id = R.id.txt_name;
                                TypefaceTextView nameTxt = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.txt_name);
                                if (nameTxt != null) {
                                    id = R.id.txt_size;
                                    TypefaceTextView sizeTxt = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.txt_size);
                                    if (sizeTxt != null) {
                                        id = R.id.txt_type;
                                        TypefaceTextView typeTxt = (TypefaceTextView) ViewFinder.findChild(rootView, R.id.txt_type);
                                        if (typeTxt != null) {
                                            return new ListItemBinding(
                                                    rootLayout,
                                                    icon,
                                                    play,
                                                    progress,
                                                    nameTxt,
                                                    sizeTxt,
                                                    typeTxt
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    // Inflates and binds a standard skill group list item
    public static ListItemBinding inflateStandardSkillGroup(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_item_standardskill_group, null, false);
        int id = R.id.iv_right;
        // iv_shared and txt_shared are checked for presence only; the slots hold the FrameLayout
        // root, right icon, container, shared row, description, sub-items text and title.
        ImageView ivRight = (ImageView) ViewFinder.findChild(root, R.id.iv_right);
        if (ivRight != null) {
            id = R.id.iv_shared;
            ImageView ivShared = (ImageView) ViewFinder.findChild(root, R.id.iv_shared);
            if (ivShared != null) {
                id = R.id.rl_container;
                RelativeLayout rlContainer = (RelativeLayout) ViewFinder.findChild(root, R.id.rl_container);
                if (rlContainer != null) {
                    id = R.id.rl_shared;
                    RelativeLayout rlShared = (RelativeLayout) ViewFinder.findChild(root, R.id.rl_shared);
                    if (rlShared != null) {
                        id = R.id.txt_description;
                        TypefaceTextView txtDescription = (TypefaceTextView) ViewFinder.findChild(root, R.id.txt_description);
                        if (txtDescription != null) {
                            id = R.id.txt_shared;
                            TypefaceTextView txtShared = (TypefaceTextView) ViewFinder.findChild(root, R.id.txt_shared);
                            if (txtShared != null) {
                                id = R.id.txt_subitems_selected;
                                TypefaceTextView txtSubitemsSelected = (TypefaceTextView) ViewFinder.findChild(root, R.id.txt_subitems_selected);
                                if (txtSubitemsSelected != null) {
                                    id = R.id.txt_title;
                                    TypefaceTextView txtTitle = (TypefaceTextView) ViewFinder.findChild(root, R.id.txt_title);
                                    if (txtTitle != null) {
                                        return new ListItemBinding(
                                                (FrameLayout) root,
                                                ivRight,
                                                rlContainer,
                                                rlShared,
                                                txtDescription,
                                                txtSubitemsSelected,
                                                txtTitle
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Never returns null: an unknown key yields a fresh ProviderHolder with the default handler
     * and empty delegate, a supplier that already is a ProviderHolder is returned as is, and any
     * other supplier is wrapped with a null handler. Only the getSupplier lookup holds this
     * object's lock.
     */
    @Override
    public ProviderHolder getProviderHolder(TypeKey key) {
        ObjectSupplier objectSupplier = getSupplier(key);

        if (objectSupplier == null) {
            return new ProviderHolder(
                    ProviderHolder.DEFAULT_HANDLER,
                    ProviderHolder.EMPTY_DELEGATE
            );
        }

        if (objectSupplier instanceof ProviderHolder) {
            return (ProviderHolder) objectSupplier;
        }

        return new ProviderHolder(null, objectSupplier);
    }

    /**
     * Reads third as the map of set suppliers under this object's lock; a missing key gives
     * EMPTY_SUPPLIER rather than null, and a stored value that is not PendingResults throws
     * ClassCastException.
     */
    @Override
    public synchronized ObjectSupplier getSetSupplier(TypeKey key) {
        PendingResults cachedPendingResults = (PendingResults) ((HashMap) this.third).get(key);

        if (cachedPendingResults != null) {
            return cachedPendingResults;
        }

        return EMPTY_SUPPLIER;
    }

    /**
     * A null key throws NullPointerException with the message below before any lookup; an
     * unregistered key returns null, which getProviderHolder turns into a default holder.
     */
    @Override
    public synchronized ObjectSupplier getSupplier(TypeKey key) {
        com.google.common.base.Preconditions.checkNotNull(key, "Null interface requested.");
        return (ObjectSupplier) ((HashMap) this.second).get(key);
    }

    /**
     * Instantiates eager components by calling get on their suppliers: type 1 always, type 2 only
     * when refresh is true, any other type never. For example, with refresh false and types 1, 2
     * and 0, only the first supplier's get runs.
     */
    public void initializeEager(HashMap map, boolean refresh) {
        for (Map.Entry entry : ((Set<Map.Entry>) map.entrySet())) {
            ComponentDescriptor info = (ComponentDescriptor) entry.getKey();
            ObjectSupplier provider = (ObjectSupplier) entry.getValue();

            byte flag = info.type;
            if (flag == 1 || (flag == 2 && refresh)) {
                provider.get();
            }
        }

        ServiceRegistry pending = (ServiceRegistry) this.fifth;
        Collection cycleErrors;
        // pendingTasks is read and cleared in one step under the registry's lock, so a later call
        // or another thread does not raise the same collection again.
        synchronized (pending) {
            cycleErrors = pending.pendingTasks;
            if (cycleErrors != null) {
                pending.pendingTasks = null;
            } else {
                cycleErrors = null;
            }
        }

        // Only a non-empty collection throws; the error is built from a fresh iterator once
        // hasNext confirms an element, and an empty or absent collection lets the method return
        // normally.
        if (cycleErrors != null) {
            Iterator it = cycleErrors.iterator();
            if (it.hasNext()) {
                throw WindowUtils.toError(it);
            }
        }
    }

    /**
     * Walks every dependency of every component key in first and checks it against the registry
     * (second) and the set map (third) as they stand when called.
     */
    public void registerDependencies() {
        HashMap registry = (HashMap) this.second;
        HashMap dependencies = (HashMap) this.third;

        for (ComponentDescriptor cmp : ((Set<ComponentDescriptor>) ((HashMap) this.first).keySet())) {
            for (DependencySpec dep : ((Set<DependencySpec>) cmp.dependencies)) {
                boolean isLazy = dep.kind == 2;
                TypeKey key = dep.key;

                // Kind 2 with no entry in third gets an empty PendingResults backed by a
                // concurrent set, and the loop moves to the next dependency without touching the
                // registry.
                if (isLazy && !dependencies.containsKey(key)) {
                    Set<Object> values = Collections.emptySet();
                    PendingResults pending = new PendingResults();
                    pending.resolved = null;
                    Set<Object> concurrentSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    pending.suppliers = concurrentSet;
                    pending.suppliers.addAll(values);

                    dependencies.put(key, pending);
                    continue;
                }

                // For a key absent from the registry, kind 1 throws MissingDependencyError naming
                // the component and key; kind 2, reached only when third already had the key, adds
                // nothing; any other kind gets a placeholder ProviderHolder. Example: kind 0 on an
                // unregistered key leaves a placeholder that getSupplier then returns.
                if (!registry.containsKey(key)) {
                    byte depType = dep.kind;
                    if (depType == 1) {
                        throw new MissingDependencyError("Unsatisfied dependency for component " + cmp + ": " + key, (byte) 2);
                    }
                    if (depType != 2) {
                        registry.put(key, new ProviderHolder(ProviderHolder.DEFAULT_HANDLER, ProviderHolder.EMPTY_DELEGATE));
                    }
                }
            }
        }
    }

    /**
     * Registers each non-primary component's supplier, taken from first by its descriptor, under
     * every interface key it declares; components marked isPrimary are left to collectSets.
     */
    public ArrayList collectRegistrations(ArrayList components) {
        // 'second' is registry (Map<TypeKey, ObjectSupplier>)
        HashMap registry = (HashMap) this.second;

        ArrayList asyncTasks = new ArrayList();

        for (Object obj : components) {
            ComponentDescriptor descriptor = (ComponentDescriptor) obj;

            if (descriptor.isPrimary) continue; // skip set components
            ObjectSupplier provider =
                    (ObjectSupplier) ((HashMap) this.first).get(descriptor);

            for (TypeKey key : (Set<TypeKey>) descriptor.interfaces) {
                // The first supplier for a key takes the registry entry. A later one, from this
                // call or an earlier one, is not stored; a DispatchRunnable pairing the existing
                // entry with it is queued for the caller instead. The existing entry must be a
                // ProviderHolder, such as the placeholder registerDependencies inserts, or the
                // cast throws ClassCastException.
                if (!registry.containsKey(key)) {
                    registry.put(key, provider);
                } else {
                    // Already registered: queue a task pairing both suppliers
                    ObjectSupplier existingSupplier =
                            (ObjectSupplier) registry.get(key);
                    ProviderHolder wrapped = (ProviderHolder) existingSupplier;

                    asyncTasks.add(new DispatchRunnable(
                            wrapped,
                            provider,
                            (byte) 2
                    ));
                }
            }
        }

        return asyncTasks;
    }

    /**
     * Groups suppliers of isPrimary components by interface key, then either creates a
     * PendingResults for keys new to third or returns one DispatchRunnable per supplier for keys
     * already there.
     */
    public ArrayList collectSets() {
        // 'third' holds the pending sets by key
        HashMap pendingSets = (HashMap) this.third;

        ArrayList tasks = new ArrayList();
        HashMap setComponents = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.first).entrySet()) {
            ComponentDescriptor descriptor = (ComponentDescriptor) entry.getKey();
            boolean isSet = descriptor.isPrimary;

            if (!isSet) continue;
            ObjectSupplier supplier = (ObjectSupplier) entry.getValue();

            for (TypeKey key : (Set<TypeKey>) descriptor.interfaces) {

                // HashSet grouping drops suppliers equal under equals; for example, two components
                // sharing key K and the same supplier S give K a one-element set.
                if (!setComponents.containsKey(key)) {
                    setComponents.put(key, new HashSet());
                }

                ((Set) setComponents.get(key)).add(supplier);
            }
        }

        // setComponents is a HashMap, so the order of keys, and thus of the returned tasks, is not
        // defined.
        for (Map.Entry entry : (Set<Map.Entry>) setComponents.entrySet()) {
            if (!pendingSets.containsKey(entry.getKey())) {

                // first time: register pending set provider
                TypeKey key = (TypeKey) entry.getKey();
                Set candidates = (Set) entry.getValue();

                // A set backed by ConcurrentHashMap allows concurrent adds and reads; it starts
                // with every candidate for the key and with resolved set to null.
                PendingResults pending = new PendingResults();
                pending.resolved = null;
                Set<Object> concurrent = Collections.newSetFromMap(new ConcurrentHashMap<>());
                pending.suppliers = concurrent;
                pending.suppliers.addAll(candidates);

                pendingSets.put(key, pending);

            } else {

                // already exists: queue a task for each supplier
                PendingResults target = (PendingResults) pendingSets.get(entry.getKey());

                for (Object obj : (Set<Object>) entry.getValue()) {
                    ObjectSupplier objectSup = (ObjectSupplier) obj;

                    tasks.add(new DispatchRunnable(
                            target,
                            objectSup,
                            (byte) 3
                    ));
                }
            }
        }

        return tasks;
    }

    /**
     * A null status is reported and leaves second unchanged; a non-null one replaces whatever
     * second held.
     */
    public void setRegistrationStatus(PushStatus status) {
        if (status != null) {
            this.second = status;
            return;
        }
        ErrorReporter.report("Null registrationStatus");
    }
}
