/*
 * Turns any exception that escapes a controller into a JSON BaseResponse body instead of an error
 * page, with the exception message as the message.
 */
package com.raltaren.appwechat;

import com.raltaren.appwechat.domain.BaseResponse;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.NoHandlerFoundException;

@ControllerAdvice
public class GlobalExceptionHandler {
    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    //Exception e 异常对象
    public BaseResponse defaultErrorHandler(Exception e) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setMessage(e.getMessage());
        // Only an unmatched route maps to 404; every other exception type is reported as 500.
        if(e instanceof NoHandlerFoundException){
            baseResponse.setCode(404);
        }else{
            baseResponse.setCode(500);
        }

        return baseResponse;
    }

}
