/*
 * Request body for a file message, where the user, party and tag targets are single strings rather
 * than lists, and the file content reuses ImageMessageContent. Lombok generates the accessors.
 */
package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel
@Data
public class FileMessageRequest {
    //成员ID列表（消息接收者）
    private String touser;

    //部门ID列表
    private String toparty;

    //标签ID列表
    private String totag;

    //消息类型
    private String msgtype;

    //应用id
    private Integer agentid;

    //文件消息内容
    private ImageMessageContent file;

    //表示是否是保密消息，0表示否，非0表示是
    private Integer safe;

    //表示是否开启id转译，0表示否，1表示是
    private Integer enable_id_trans;

    //表示是否开启重复消息检查，0表示否，1表示是
    private Integer enable_duplicate_check;

    //重复消息检查的时间间隔
    private Integer duplicate_check_interval;
}
