package com.melsavik.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.savedstate.Recreator;
import com.melsavik.activity.MainActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Group;
import com.melsavik.model.RubricMark;
import com.google.gson.Gson;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.lifecycle.Lifecycle;

/**
 * Not built. R8 merged these library internals into StateHolder; they were moved here unchanged. No app
 * code creates these roles or calls these members (only the library copies LifecycleDialog,
 * FragmentViewModelHost, TokenClient, SettingsCache and TypefaceCallback name them), and the served
 * libraries run their own:
 * - StateHolder(StateRegistryOwner), performAttach/performRestore/performSave: androidx.savedstate
 *   SavedStateRegistryController;
 * - StateHolder(StateHolder, DependencyKey[], boolean), copyWithParams: Play services TaskApiCall.Builder;
 * - drain: play-services-tasks completion listener queue (TaskCompletionListenerQueue.flush);
 * - onTypefaceChanged: material TextAppearance font callback.
 */
final class StateHolderLibraryCopy {
	public boolean attached;
	public Object owner;
	public Object payload;

	/**
	 * Saved-state mode: owner is the registry owner and payload is the registry that gets attached
	 * and restored.
	 */
	public StateHolderLibraryCopy(StateRegistryOwner owner) {
		this.owner = owner;
		payload = new SavedStateRegistry();
	}

	/**
	 * attached ends up true only when deps is non-null and recomputing is set.
	 */
	public StateHolderLibraryCopy(StateHolder owner, DependencyKey[] deps, boolean recomputing) {
		payload = owner;
		this.owner = deps;
		attached = deps != null && recomputing;
	}

	/**
	 * The copy takes this holder as its payload and reuses payload as the keys and attached as the
	 * flag. The check throws when owner is null.
	 */
	public StateHolder copyWithParams() {
		Checks.checkArgument("execute parameter required", (Supplier3) owner != null);
		return new StateHolder(this, (DependencyKey[]) payload, attached);
	}

	/**
	 * Must run while the lifecycle is still INITIALIZED. The registry callback is added once, and
	 * a second attach of the same registry throws. Setting attached stops performRestore from
	 * attaching again.
	 */
	public void performAttach() {
		StateRegistryOwner registryOwner = (StateRegistryOwner) owner;
		androidx.lifecycle.Lifecycle lifecycle = registryOwner.getLifecycle();
		if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
			lifecycle.addObserver(new Recreator(registryOwner));
			SavedStateRegistry registry = (SavedStateRegistry) payload;
			if (!registry.c) {
				lifecycle.addObserver(new LifecycleCallback(registry, (byte) 2));
				registry.c = true;
				attached = true;
			} else {
				ExceptionThrower.throwIllegalStateMessage("SavedStateRegistry was already attached.");
			}
		} else {
			ExceptionThrower.throwIllegalStateMessage("Restarter must be created only during owner\'s initialization stage");
		}
	}

	/**
	 * Attaches first if needed. State may be read only before STARTED and only once per registry.
	 * A null savedState still marks the registry as restored, with no restored bundle.
	 */
	public void performRestore(Bundle savedState) {
		if (!attached) {
			performAttach();
		}

		androidx.lifecycle.Lifecycle lifecycle = ((StateRegistryOwner) owner).getLifecycle();
		if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			SavedStateRegistry registry = (SavedStateRegistry) payload;
			if (registry.c) {
				if (!registry.d) {
					Object restored;
					if (savedState != null) {
						// This key must match the one performSave writes.
						restored = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
					} else {
						restored = null;
					}

					registry.a = (Bundle) restored;
					registry.d = true;
				} else {
					ExceptionThrower.throwIllegalStateMessage("SavedStateRegistry was already restored.");
				}
			} else {
				ExceptionThrower.throwIllegalStateMessage("You must call performAttach() before calling performRestore(Bundle).");
			}
		} else {
			ErrorLog.failWithValue(lifecycle.getCurrentState(), "performRestore cannot be called when owner is ");
		}
	}

	/**
	 * Starts from any restored state not yet consumed, then adds a fresh bundle from each
	 * registered source. A source key equal to a restored key replaces it.
	 */
	public void performSave(Bundle outState) {
		SavedStateRegistry registry = (SavedStateRegistry) payload;
		Bundle state = new Bundle();
		Bundle restored = (Bundle) registry.a;
		if (restored != null) {
			state.putAll(restored);
		}

		WeakIterableMap components = (WeakIterableMap) registry.f;
		MapEntryIterator iterator = new MapEntryIterator(components);
		components.iterators.put(iterator, false);

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			state.putBundle((String) entry.getKey(), ((SavedStateSource) entry.getValue()).saveState());
		}

		// Nothing is written when there is nothing to save, so outState never gets an empty entry.
		if (!state.isEmpty()) {
			outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
		}

	}

	/**
	 * attached serves as a "draining" flag, so only one thread runs callbacks at a time. Callbacks
	 * run outside the lock, so other threads can enqueue meanwhile. The flag is cleared under the
	 * lock once the queue is seen empty, so anything enqueued later is picked up by the next
	 * drain.
	 */
	public void drain(Source2 request) {
		ArrayDeque<ResultCallback5> queue;
		synchronized (owner) {
			queue = (ArrayDeque<ResultCallback5>) payload;
			if (queue == null || attached) {
				return;
			}
			attached = true;
		}

		while (true) {
			ResultCallback5 next;
			synchronized (owner) {
				next = queue.poll();
				if (next == null) {
					attached = false;
					return;
				}
			}
			next.onResult(request);
		}
	}

	/**
	 * Ignored while attached is set. payload must hold a GalleryResultCallback whose target is a
	 * TypefaceTarget. Refreshes only when applying the typeface reports a change.
	 */
	public void onTypefaceChanged(Typeface typeface) {
		if (!attached) {
			TypefaceTarget delegate = (TypefaceTarget) ((GalleryResultCallback) payload).target;
			if (delegate.applyTypeface(typeface)) {
				delegate.refresh(false);
			}
		}
	}

}
