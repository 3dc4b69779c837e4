/*
 * Adapts a result callback into a call to a Fragment's onActivityResult, choosing the request code
 * from the kind given at construction.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public final class ResultForwarder implements ResultListener3 {
    /**
     * 请求类型
     */
    public final byte kind;

    /**
     * 接收结果的对象
     */
    public final Fragment listener;

    public ResultForwarder(Fragment listener, byte kind) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * 回调方法
     *
     * @param requestBundle 结果参数
     */
    @Override
    public final void onResult(Bundle requestBundle, String str) {
        // Kind 0 maps to request code 86, and every other kind, negative values included, maps to
        // 113. The result code comes from the ResultCode key and is 0 when the bundle lacks it.
        switch (this.kind) {
            case 0: {
                Intent intent = BundleUtils.getIntent(requestBundle);
                listener.onActivityResult(86, requestBundle.getInt("ResultCode"), intent);
                break;
            }
            default: {
                Intent intent = BundleUtils.getIntent(requestBundle);
                listener.onActivityResult(113, requestBundle.getInt("ResultCode"), intent);
                break;
            }
        }
    }
}
