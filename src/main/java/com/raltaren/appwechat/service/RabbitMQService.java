/*
 * Declares publishing of a RabbitMQMessage to a queue, plus a no-argument variant.
 */
package com.raltaren.appwechat.service;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.RabbitMQMessage;

public interface RabbitMQService {
    BaseResponse sendMessage(RabbitMQMessage re);
    BaseResponse sendMessage();
}
