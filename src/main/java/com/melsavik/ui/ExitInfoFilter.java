/*
 * Predicate over ApplicationExitInfo records whose kind byte picks the test.
 */
package com.melsavik.ui;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import java.util.function.Predicate;

public final class ExitInfoFilter implements Predicate {
    public final byte kind;

    public ExitInfoFilter(byte b) {
        this.kind = b;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Kind 0 matches ANR exits; any other kind matches low-memory exits whose description
        // contains OOM, or exits by a SIGKILL signal.
        switch (this.kind) {
            case 0:
                return ((ApplicationExitInfo) obj).getReason() == 6;
            default:
                ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) obj;
                if (applicationExitInfo.getReason() != 3 || applicationExitInfo.getDescription() == null || !applicationExitInfo.getDescription().contains("OOM")) {
                    // Reached when the low-memory test fails; a low-memory exit without OOM in its
                    // description therefore never matches.
                    return applicationExitInfo.getReason() == 2 && applicationExitInfo.getStatus() == OsConstants.SIGKILL;
                }
                break;
        }
        return true;
    }
}
