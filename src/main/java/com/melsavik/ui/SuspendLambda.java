/*
 * Suspend-lambda body with arity 2 that does no work of its own: invokeSuspend passes its result
 * to Predicate2.throwOnFailure and returns UnitValue.INSTANCE.
 */
package com.melsavik.ui;

public final class SuspendLambda extends ContinuationImpl implements FoldOperation
{
    public SuspendLambda( int arity, Continuation completion )
    {
        super( arity, completion );
    }

    @Override
    public final Continuation create( Continuation completion, Object value )
    {
        return ( new SuspendLambda( 2, completion ) );
    }

    @Override
    public final Object invoke( Object value, Object completion )
    {
        LambdaReceiver receiver = (LambdaReceiver) value;
        // Each invoke runs a fresh instance bound to the given completion; the value from
        // invokeSuspend is not used and invoke returns the unit value itself.
        SuspendLambda lambda = (SuspendLambda) create( (Continuation) completion, receiver );
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend( unit );
        return unit;
    }

    @Override
    public final Object invokeSuspend( Object result )
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Predicate2.throwOnFailure( result );
        return ( UnitValue.INSTANCE );
    }
}
