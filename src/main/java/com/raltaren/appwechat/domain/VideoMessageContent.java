package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 视频消息内容
 */
@ApiModel
@Data
public class VideoMessageContent {
    /**
     * 上传多媒体文件后返回的文件标识符
     */
    private String media_id;

    /**
     * 视频消息的标题
     */
    private String title;

    /**
     * 视频消息的描述
     */
    private String description;
}
