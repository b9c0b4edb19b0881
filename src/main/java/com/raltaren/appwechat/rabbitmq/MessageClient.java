/*
 * Consumes TextMessageQueue messages and unwraps the text message held in the payload's data
 * field. It sends that message through WeChatService, then writes the outcome back as a status on
 * the stored message, matched by messageId.
 */
package com.raltaren.appwechat.rabbitmq;

import com.alibaba.fastjson.JSONObject;
import com.raltaren.appwechat.common.GLJson;
import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.service.MessageService;
import com.raltaren.appwechat.service.WeChatService;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@RabbitListener(queues = "TextMessageQueue")
@Component
public class MessageClient {
    @Autowired
    WeChatService weChatService;
    @Autowired
    MessageService messageService;

    @RabbitHandler
    public void onSend(String msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg);
        // The data value is turned back into text, parsed and then converted to TextMessage; a
        // payload with no data field fails here, before any send is attempted.
        Object object = GLJson.fromJson(jsonObject.get("data").toString(), Object.class);
        TextMessage textMessage = GLJson.convert(object, TextMessage.class);
        BaseResponse baseResponse = weChatService.sendTextMessage(textMessage);
        // Code 1 counts as success and is stored as status 1; any other code stores status 0.
        // editMessage upserts, so a messageId with no stored record creates one holding only that
        // id and status.
        if (baseResponse.getCode().equals(1)) {
            textMessage.setStatus(1);
            messageService.editMessage(textMessage);
        } else {
            textMessage.setStatus(0);
            messageService.editMessage(textMessage);
        }

    }


}
