/*
 * Turns a JSON string into an instance of the given class, using a new Gson each call.
 */
package com.ixbebex.arya3.volleyService;

import com.google.gson.Gson;

public class VolleyUtils {

    public static <T> T parseGsonResponse(String response, Class<T> classOfT) {
        return new Gson().fromJson(response, classOfT);
    }
}
