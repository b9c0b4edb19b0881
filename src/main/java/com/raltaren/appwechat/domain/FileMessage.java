package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 素材消息：msgtype 为 image、voice、video 或 file
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class FileMessage extends BaseMessage {
    //上传多媒体文件后返回的文件标识符
    private String media_id;

    //视频消息的标题（仅 video）
    private String title;

    //视频消息的描述（仅 video）
    private String description;
}
