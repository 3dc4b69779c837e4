/*
 * Two-argument step function for folds, with the behaviour chosen by the opcode fixed at
 * construction; x is the running accumulator and y, in most cases, a ContextElement being folded
 * in. Opcodes 0 to 7 each build a different result, and any other opcode returns x cast to
 * OpaqueValue.
 */
package com.melsavik.ui;

public final class BinaryOperationDispatcher implements FoldOperation {
    public final byte opcode;
    public BinaryOperationDispatcher(byte value) {
        opcode = value;
    }
    @Override
    public final Object invoke(Object x, Object y) {
        // Casts happen inside each case, so an accumulator of the wrong type for the opcode fails
        // with ClassCastException at that case.
        switch (opcode) {
            case 0:{
                String str = (String)x;
                ContextElement element = (ContextElement)y;
                ContextElement key = element;

                // Joins rendered elements with commas: folding A and then B from an empty string
                // gives "A", then "A, B".
                if (str.length() == 0) {
                    return key.toString();
                } else {
                    StringBuilder builder = new StringBuilder(str);
                    builder.append(", ");
                    builder.append(key);
                    return builder.toString();
                }
            }
            case 1: {
                ChainableFunction chain = (ChainableFunction)x;
                ContextElement element = (ContextElement)y;
                ChainableFunction result = element;

                // If compose with the element's key yields EmptyContext.INSTANCE, the element
                // alone is returned; otherwise, without a ContextInterceptor under
                // ExecutorHolder.VARIANT_1 the result is CombinedNode(resultChain, element), and
                // with one the interceptor is moved outermost, after the element.
                ChainableFunction resultChain = chain.compose(element.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (resultChain != empty) {
                    ExecutorHolder interceptorKey = ExecutorHolder.VARIANT_1;
                    ContextInterceptor interceptor = (ContextInterceptor) resultChain.getByKey(interceptorKey);
                    if (interceptor == null) {
                        result = new CombinedNode(resultChain, element);
                    } else {
                        ChainableFunction left = resultChain.compose(interceptorKey);
                        result = left == empty ? new CombinedNode(element, interceptor) : new CombinedNode(new CombinedNode(left, element), interceptor);
                    }
                }
                return result;
            }
            case 2:{
                boolean value = (Boolean)x;
                ContextElement element = (ContextElement)y;
                return value;
            }
            case 3:
                return ((ChainableFunction) x).andThen((ContextElement) y);
            case 4:
                return ((ChainableFunction) x).andThen((ContextElement) y);
            case 5:{
                int count = (Integer)x;
                ContextElement element = (ContextElement)y;
                // Counts folded elements: starting from 0, three elements give 3.
                return count + 1;
            }
            case 6:{
                ContextElement element = (ContextElement)y;
                return x;
            }
            case 7:{
                // Returns null in both branches; a non-null accumulator only triggers
                // ErrorLog.report().
                if (x == null) {
                    ContextElement element = (ContextElement)y;
                } else {
                    ErrorLog.report();
                }

                return null;
            }
            default:{
                OpaqueValue value = (OpaqueValue)x;
                ContextElement element = (ContextElement)y;
                return value;
            }
        }
    }
}
