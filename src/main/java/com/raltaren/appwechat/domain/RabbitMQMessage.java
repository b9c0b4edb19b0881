package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 队列消息
 */
@ApiModel
@Data
public class RabbitMQMessage {
    //入队时间
    private String time;

    //队列名称
    private String queue;

    //消息内容
    private Object data;
}
