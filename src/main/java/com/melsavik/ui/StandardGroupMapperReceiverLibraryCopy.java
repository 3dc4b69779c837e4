package com.melsavik.ui;

/*
 * Not built. Moved unchanged from StandardGroupMapper: its (CallbackHolder) constructor, type 3, whose
 * delegate is a ResultHolder - the analytics SDK's blocking bundle receiver (await/extract, as
 * RemoteSessionBinder uses it; Google Play services measurement / Firebase Analytics role). No switch in
 * StandardGroupMapper handles type 3 and nothing in the tree calls this constructor.
 */
final class StandardGroupMapperReceiverLibraryCopy {
    public StandardGroupMapper(CallbackHolder callbackHolder) {
        this.type = (byte) 3;
        this.delegate = (ResultHolder) callbackHolder.target;
    }
}
