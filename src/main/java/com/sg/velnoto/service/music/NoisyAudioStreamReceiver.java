/*
 * For any broadcast received, sends the play service its play/pause command without checking the
 * intent's action.
 */
package com.sg.velnoto.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayService.startCommand(context, "cn.zallelin.app.ACTION_MEDIA_PLAY_PAUSE");
    }
}
