package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 文本消息内容
 */
@ApiModel
@Data
public class TextMessageContent {
    /**
     * 消息内容，最长不超过2048个字节
     */
    private String content;
}
