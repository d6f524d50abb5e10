/*
 * Same server-time flow as ObtainServiceTime, but with its own singleton. It posts to the
 * LOGIN_CHECK endpoint and hands the server_time header value to the ServiceTime listener set by
 * callbackTime. Its instance and listener are separate from ObtainServiceTime's, so setting one
 * listener never affects the other. Only the failure callback reads the headers; a success
 * response notifies nobody.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;

import org.apache.http.Header;

public class TimeUtil {
    private static Time timeFactory;

    /**
     * The first context passed is retained for all later builds.
     */
    public static Time initService(Context context) {
        if (timeFactory == null) {
            timeFactory = new Time(context);
        }
        return timeFactory;
    }
    public static class Time {
        private Context context;
        ServiceTime timelister;
        String time;
        protected Time(Context context) {
            this.context = context;
        }
        public Time callbackTime(ServiceTime timelister) {
            this.timelister = timelister;
            return this;
        }
        public void build() {
            // Captured so this request reports to the listener that was current at build time.
            final ServiceTime timelister = this.timelister;
            JHttpClient.post(context, Constant.LOGIN_CHECK, null, String.class, new DataCallback<String>() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
                    // the server time is read from the "server_time" response header
                    if (headers != null) {
                        for (int i = 0; i < headers.length; i++) {
                            Header header = headers[i];
                            // With several server_time headers, the last one wins.
                            if (header.getName().equals("server_time")) {
                                time = header.getValue();
                                L.e("网络时间", time);
                            }
                        }
                        if (timelister != null) {
                            timelister.time(time);
                        }
                    } else {
                        // With no headers the listener is never called, unlike a missing header,
                        // where it still receives the old value.
                        return;
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {

                }
            });
        }
    }

    public interface ServiceTime {
        public void time(String time);
    }

}
