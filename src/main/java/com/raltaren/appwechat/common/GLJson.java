/*
 * Wraps one shared Jackson ObjectMapper to turn objects into JSON text, JSON text into a given
 * class, and one object into another class's shape without text; the first two rethrow Jackson's
 * checked failures as IllegalArgumentException.
 */
package com.raltaren.appwechat.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class GLJson {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static String toJson(Object object) {
        try {
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return objectMapper.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T convert(Object object, Class<T> clazz) {
        // Jackson's convertValue already throws IllegalArgumentException itself when the
        // conversion fails.
        return objectMapper.convertValue(object, clazz);
    }
}
