/*
 * Exposes one POST endpoint, sendMessage/send, that passes a JSON text message directly to
 * WeChatService and returns its BaseResponse; unlike the queue consumers, it records no send
 * status afterwards.
 */
package com.raltaren.appwechat.provider;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.service.WeChatService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "消息推送")
@RequestMapping(value = "sendMessage", method = RequestMethod.POST)
public class WeChatProvider {

    @Autowired
    WeChatService weChatService;


    @RequestMapping("send")
    @ApiOperation(value = "推送订消息")
    @ResponseBody
    public BaseResponse send(@RequestBody TextMessage re) {
        // No messageId or status is set here; the message goes to the send exactly as the caller
        // supplied it.
        return weChatService.sendTextMessage(re);
    }

}
