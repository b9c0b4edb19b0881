package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 微信公众号发送文本消息返回值
 */
@ApiModel
@Data
public class TextMessageResponse {

    /**
     * 错误码
     */
    private Integer errcode;
    /**
     *描述
     */
    private String errmsg;
    /**
     * 不合法的userid
     */
    private String invaliduser;
    /**
     * 不合法的部门id
     */
    private String invalidparty;
    /**
     * 不合法的标签id
     */
    private String invalidtag;
    /**
     * 消息id，用于消息发送状态查询
     */
    private String msgid;
    /**
     * 响应码
     */
    private String response_code;
}
