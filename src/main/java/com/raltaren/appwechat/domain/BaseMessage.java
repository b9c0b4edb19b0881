/*
 * Holds the fields shared by outgoing WeChat messages: recipients as ID lists, delivery flags, the
 * sending app and a push status (0 unsent, 2 pushed). Lombok generates the accessors.
 */
package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

import lombok.Data;

@ApiModel
@Data
public class BaseMessage {
    private String messageId;

    //成员ID列表（消息接收者）
    private ArrayList<String> touser;

    //部门ID列表
    private ArrayList<String> toparty;

    //标签ID列表
    private ArrayList<String> totag;

    //消息类型
    private String msgtype;

    //表示是否是保密消息，0表示否，非0表示是
    private Integer safe;

    //表示是否开启id转译，0表示否，1表示是
    private Integer enable_id_trans;

    //表示是否开启重复消息检查，0表示否，1表示是
    private Integer enable_duplicate_check;

    //重复消息检查的时间间隔
    private Integer duplicate_check_interval;

    //应用名称
    private String app;

    //0 未推送 2 已推送
    private Integer status;
}
