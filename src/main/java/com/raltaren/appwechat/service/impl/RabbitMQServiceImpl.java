/*
 * Publishes a RabbitMQMessage as JSON through AmqpTemplate, using its queue field as the routing
 * key. It reports code 1 whenever the send call returns.
 */
package com.raltaren.appwechat.service.impl;

import com.raltaren.appwechat.common.GLJson;
import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.RabbitMQMessage;
import com.raltaren.appwechat.service.RabbitMQService;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RabbitMQServiceImpl implements RabbitMQService {

    @Autowired
    private AmqpTemplate rabbitTemplate;

    @Override
    public BaseResponse sendMessage(RabbitMQMessage re) {
        // The whole object is serialised, not only its data; the queue consumers read the
        // payload's data field.
        rabbitTemplate.convertAndSend(re.getQueue(), GLJson.toJson(re));
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(1);
        baseResponse.setMessage("推送成功");
        return baseResponse;
    }

    @Override
    public BaseResponse sendMessage() {
        return null;
    }

}
