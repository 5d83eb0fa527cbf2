/*
 * Receiver that opens MainActivity in a new task when the "install_and_start" action arrives; the
 * action is compared ignoring case.
 */
package com.melvero.oilonlineconsumer.update.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.oilonlineconsumer.main.MainActivity;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here and is caught, so such broadcasts are ignored.
            boolean bRet = intent.getAction().equalsIgnoreCase("install_and_start");
            if (bRet) {
                Intent startIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
