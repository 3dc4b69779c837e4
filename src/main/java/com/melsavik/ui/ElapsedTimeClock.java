/*
 * Reports elapsed time since boot in nanoseconds, choosing the clock source by clockType.
 */
package com.melsavik.ui;

import android.os.SystemClock;

public final class
        ElapsedTimeClock extends LazyFactory{

    public final byte clockType;
    public
    ElapsedTimeClock(byte clockType){
        super (0);
        this.clockType = clockType;
    }
    @Override
    public final
    long elapsedNanos (){
        switch (clockType ){
            case 0:{
                return SystemClock. elapsedRealtimeNanos();
            }

            default:{
                // The millisecond reading is scaled to nanoseconds, e.g. 1500 ms becomes
                // 1,500,000,000 ns, so sub-millisecond precision is lost.
                return SystemClock. elapsedRealtime() * 1000000;
            }
        }

    }

}
