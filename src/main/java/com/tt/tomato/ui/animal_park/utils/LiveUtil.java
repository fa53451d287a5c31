/*
 * Produces random loop ids from 1 to 10000 (nextInt(10000) plus one) and tracks gift combo loops.
 * updateComboLoop assigns a new id when more than three seconds have passed since the last combo,
 * for example 3500 ms, or when no id exists yet, and then records the current time.
 */
package com.tt.tomato.ui.animal_park.utils;

import com.tt.im.util.LogUtils;
import com.tt.tomato.data.model.animal_park.GiftInfo;

import java.security.SecureRandom;
import java.util.Locale;

public class LiveUtil {

    public static long generateLoopId(){
        long loopId = new SecureRandom().nextInt(10000) + 1;
        LogUtils.logDebug("generateLoopId", String.format(Locale.getDefault(),"loopId: %d", loopId));
        return loopId;
    }

    public static void updateComboLoop(GiftInfo giftInfo){
        long currentTime = System.currentTimeMillis();
        if(currentTime - giftInfo.lastComboTime > 3*1000) {
            giftInfo.loopId = generateLoopId();
        }else if(giftInfo.loopId == null) {
            giftInfo.loopId = generateLoopId();
        }
        giftInfo.lastComboTime = currentTime;
    }
}
