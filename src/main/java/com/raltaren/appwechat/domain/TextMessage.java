package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文本消息
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class TextMessage extends BaseMessage {
    //文本消息内容
    private TextMessageContent text;
}
