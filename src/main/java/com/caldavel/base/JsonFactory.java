/*
 * One shared Gson instance writes maps and beans as JSON and parses server answers into BaseObj
 * wrappers whose data type is chosen at runtime.
 */
package com.caldavel.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonFactory {
    private static final JsonFactory instance = new JsonFactory();
    private final Gson gson = new Gson();

    public static JsonFactory getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses a server answer whose data is of the given class.
     */
    public <T> BaseObj<T> fromJson(String json, Class<T> clazz) {
        // getParameterized builds the type BaseObj<clazz>, so data is filled as clazz (for example
        // NewGameBean[]) rather than as a generic map.
        return gson.fromJson(json, TypeToken.getParameterized(BaseObj.class, clazz).getType());
    }
}
