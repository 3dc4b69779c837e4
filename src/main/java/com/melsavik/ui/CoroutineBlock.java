/*
 * One class serves five suspend bodies, chosen by the kind byte. invoke builds a fresh instance
 * through create, which copies kind and target and stores the call's argument in result, then runs
 * invokeSuspend once with the unit value. invokeSuspend switches on kind again: kind 0 compares
 * store versions, kind 1 runs a blocking MediaHelper task that cancellation of the context's job
 * can interrupt, and kind 2 passes a PreferenceSnapshot to a function. The default kind checks
 * requested keys against a snapshot's keys. The target must have the type that its kind's cast
 * expects.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class CoroutineBlock extends SuspendFunctionBase implements FoldOperation {
    /**
     * Picks the branch in invoke, create and invokeSuspend; any value outside 0 to 3 takes the
     * default branch, and create gives such copies kind 4.
     */
    public final byte kind;
    /**
     * create sets this to the argument that invoke received, and invokeSuspend reads it as the
     * input for that kind.
     */
    public Object result;
    public final Object target;

    public CoroutineBlock(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        byte currentKind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (currentKind) {
            case 0:
                StoreState other = (StoreState) obj;
                // Only kind 0 and the default pass invokeSuspend's Boolean back; kinds 1 and 2
                // return the unit value.
                return ((CoroutineBlock) create((Continuation) completion, other)).invokeSuspend(unitValue);
            case 1:
                Supplier2 supplier = (Supplier2) obj;
                ((CoroutineBlock) create((Continuation) completion, supplier)).invokeSuspend(unitValue);
                return unitValue;
            case 2:
                PreferenceSnapshot snapshot = (PreferenceSnapshot) obj;
                ((CoroutineBlock) create((Continuation) completion, snapshot)).invokeSuspend(unitValue);
                return unitValue;
            case 3:
                Supplier2 supplier3 = (Supplier2) obj;
                ((CoroutineBlock) create((Continuation) completion, supplier3)).invokeSuspend(unitValue);
                throw null;
            default:
                return ((CoroutineBlock) create((Continuation) completion, (PreferenceSnapshot) obj)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        byte currentKind = this.kind;
        Object target = this.target;
        switch (currentKind) {
            case 0:
                // A new instance per call keeps the argument off this instance, whose result field
                // stays untouched.
                CoroutineBlock create = new CoroutineBlock((StoreState) target, completion, (byte) 0);
                create.result = value;
                return create;
            case 1:
                create = new CoroutineBlock((MediaHelper) target, completion, (byte) 1);

                create.result = value;
                return create;
            case 2:
                create = new CoroutineBlock((OneArgFunction) target, completion, (byte) 2);
                create.result = value;
                return create;
            case 3:
                create = new CoroutineBlock((FileAttachHelper) target, completion, (byte) 3);
                create.result = value;
                return create;
            default:
                CoroutineBlock coroutine = new CoroutineBlock((Set) target, completion, (byte) 4);
                coroutine.result = value;
                return coroutine;
        }
    }

    @Override
    public final Object invokeSuspend(Object previousResult) {
        boolean matches;
        Object suspended = CoroutineState.COROUTINE_SUSPENDED;
        int currentKind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object captured = this.target;
        switch (currentKind) {
            case 0:
                Predicate2.throwOnFailure(previousResult);
                StoreState valueLockChecker = (StoreState) this.result;
                // Gives true only when the new state is a StoreData whose version is not newer
                // than the captured one's; for example, versions 5 and 7 give true, while 8 and 7
                // give false.
                return valueLockChecker instanceof StoreData
                        && valueLockChecker.version <= ((StoreState) captured).version;
            case 1:
                Predicate2.throwOnFailure(previousResult);
                ChainableFunction context = ((Supplier2) this.result).getSource();
                MediaHelper block = (MediaHelper) captured;
                try {
                    // the block may throw InterruptedException without declaring it
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Makes the current thread interruptible by cancellation of the context's job while the block runs
                    InterruptionState state = new InterruptionState();
                    // The job comes from the coroutine context, and a context without one fails
                    // with IllegalStateException before the block starts.
                    JobHandle job = (JobHandle) context.createOperator(Variant.VARIANT_5);
                    if (job == null) {
                        throw new IllegalStateException(("Current context doesn't contain Job in it: " + context).toString());
                    }
                    state.cancelHandle = JobCompletion.register(job, true, state);
                    Unsafe unsafe;
                    long offset;
                    int current;
                    // A state of 0 is written back as 0 by compare-and-swap, retrying until the
                    // swap succeeds. States 2 and 3 leave the loop unchanged, and any other
                    // non-zero value goes to reportInvalidState.
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        offset = InterruptionState.STATE_OFFSET;
                        current = unsafe.getIntVolatile(state, offset);
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                InterruptionState.reportInvalidState(current);
                                throw null;
                            }
                            break;
                        }
                    } while (!unsafe.compareAndSwapInt(state, offset, current, 0));
                    try {
                        block.run();
                    } finally {
                        // clearInterrupt sits in finally so that it runs whether the block returns
                        // or throws.
                        state.clearInterrupt();
                    }
                    return unitValue;
                } catch (InterruptedException e) {
                    // An interrupt while the block runs surfaces as a CancellationException that
                    // carries the InterruptedException as its cause.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            case 2:
                Predicate2.throwOnFailure(previousResult);
                PreferenceSnapshot savedState = (PreferenceSnapshot) this.result;
                ((OneArgFunction) captured).invoke(savedState);
                return unitValue;
            case 3:
                Predicate2.throwOnFailure(previousResult);
                Supplier2 stateSupplier = (Supplier2) this.result;
                throw null;
            default:
                Predicate2.throwOnFailure(previousResult);
                // The snapshot's keys are StringWrapper objects; their value fields are gathered
                // into names so that plain string keys can be looked up with contains.
                Iterable keySet = ((PreferenceSnapshot) this.result).asMap().keySet();
                ArrayList names = new ArrayList(ChartTouchBase.sizeOrDefault(keySet, 10));

                for (Iterator iterator = keySet.iterator(); iterator.hasNext(); ) {
                    StringWrapper key = (StringWrapper)iterator.next();
                    Object element = key.value;
                    names.add(element);
                }

                // true when every key is requested or some requested key is not present yet
                Set keys = (Set)captured;
                // ALL_KEYS is compared by reference and gives true. Requested {a, b} against names
                // [a] gives true at b, requested {a} against [a, c] runs out of keys and gives
                // false, and an empty set gives false.
                if (keys != KeySets.ALL_KEYS) {
                    matches = false;
                    if (!keys.isEmpty()) {
                        Iterator iterator = keys.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                return matches;
                            }
                        } while(names.contains((String)iterator.next()));

                        matches = true;
                    }
                } else {
                    matches = true;
                }
                return matches;
        }
    }
}
