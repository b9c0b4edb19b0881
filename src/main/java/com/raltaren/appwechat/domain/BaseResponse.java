package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * On failure, WeChatServiceImpl puts WeCom's errmsg into message with code -1.
 */
@ApiModel
@Data
public class BaseResponse {
    //结果码：1 成功，-1 失败；异常时为 404 或 500
    private Integer code;

    //结果描述
    private String message;
}
