/*
 * Exposes two POST endpoints under "message" that take a JSON text or material message and pass it
 * straight to MessageService for storage. Each returns that service's BaseResponse unchanged.
 * Neither handler sets a method of its own, so the class-level POST restriction applies to both.
 */
package com.raltaren.appwechat.provider;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.service.MessageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "消息")
@RequestMapping(value = "message", method = RequestMethod.POST)
public class MessageProvider {

    @Autowired
    MessageService messageService;

    @RequestMapping("pushMessage")
    @ApiOperation(value = "推送文本消息")
    @ResponseBody
    public BaseResponse pushMessage(@RequestBody TextMessage re) {
        // Storing assigns a fresh random messageId, so any id the caller sent is overwritten.
        return messageService.pushMessage(re);
    }

    @RequestMapping("pushFileMessage")
    @ApiOperation(value = "推送素材消息")
    @ResponseBody
    public BaseResponse pushFileMessage(@RequestBody FileMessage re) {
        return messageService.pushFileMessage(re);
    }
}
