package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 微信公众号粗内图片消息内容
 */
@ApiModel
@Data
public class ImageMessageContent {
    /**
     * 上传多媒体文件后返回的文件标识符
     */
    private String media_id;
}
