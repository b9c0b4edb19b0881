/*
 * Logs objects for debugging. Each call first logs the caller's stack frame and the current
 * Shanghai time, then logs the object. tree logs it as indented JSON, and line logs it as one-line
 * JSON without null fields. A serialization failure prints a stack trace instead of going to the
 * logger.
 */
package com.raltaren.appwechat.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GLDumper {
    private static final Logger logger = LoggerFactory.getLogger(GLDumper.class);

    public static void tree(Object object) {
        // Index 2 skips getStackTrace itself and this method, so it points at the code that called
        // tree.
        logger.info(Thread.currentThread().getStackTrace()[2] + "(" + GLDate.getCurrentDateTime() + ")");

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

        try {
            logger.info(objectMapper.writeValueAsString(object));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static void line(Object object) {
        logger.info(Thread.currentThread().getStackTrace()[2] + "(" + GLDate.getCurrentDateTime() + ")");

        // Strings are logged as they are, so they don't get wrapped in JSON quotes.
        if (object instanceof String) {
            logger.info(object.toString());
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // 不输出null值字段
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                logger.info(objectMapper.writeValueAsString(object));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }
}
