/*
 * Turns the system-dialogs-closed broadcast into listener calls. After setOnHomePressedListener
 * and startWatch, a "homekey" reason calls onHomePressed and a "recentapps" reason calls
 * onHomeLongPressed, until stopWatch unregisters the receiver.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home and recent-apps keys through the system-dialogs-closed broadcast, whose "reason"
 * extra names the key.
 */
public class HomeWatcher {
    private Context mContext;
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                mListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        mContext = context;
    }

    /**
     * Set this before startWatch, because the receiver calls the listener without checking it for
     * null.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Call only after a matching startWatch: the platform throws if asked to unregister a receiver
     * that is not registered.
     */
    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }
}
