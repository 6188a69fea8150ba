/*
 * Turns media button broadcasts into play service commands. Play, pause, play/pause and headset
 * hook all map to the single toggle command, while next and previous each get their own command.
 */
package com.sg.velnoto.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 用来控制音乐的播放暂停下一首上一首的广播
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key release is acted on, so one press sends one command instead of two.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        // Key codes not listed in the switch match no case and are ignored.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlayService.startCommand(context, "cn.zallelin.app.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayService.startCommand(context, "cn.zallelin.app.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayService.startCommand(context, "cn.zallelin.app.ACTION_MEDIA_PREVIOUS");
                break;
        }
    }
}
