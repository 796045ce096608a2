package com.mingle.global.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.model.eventbus.UnderMaintenanceEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the answers for the server's "under_maintenance" error (HTTP 503 whose JSON body has
 * that code under "code" or "error_code") and posts an UnderMaintenanceEvent with the body's
 * message and its start and end times (epoch milliseconds). The answer itself is passed on.
 */
public class MaintenanceInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 503) {
            try {
                JsonObject body = JsonParser.parseString(response.peekBody(64 * 1024).string()).getAsJsonObject();
                if ("under_maintenance".equals(text(body, "code")) || "under_maintenance".equals(text(body, "error_code"))) {
                    String message = text(body, "message") != null ? text(body, "message") : text(body, "error");
                    EventBus.getDefault().post(new UnderMaintenanceEvent(message, number(body, "start_time"), number(body, "end_time")));
                }
            } catch (RuntimeException notJson) {
                // not the maintenance answer
            }
        }
        return response;
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long number(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
