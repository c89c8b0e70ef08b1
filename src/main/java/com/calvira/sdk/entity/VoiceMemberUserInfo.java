package com.calvira.sdk.entity;

/**
 * 语音群聊成员UserInfo实体类
 */
public class VoiceMemberUserInfo extends UserInfo {

    /**
     * Inherits every account field. Equality still comes from UserInfo.equals, so the room fields
     * below are ignored.
     */
    public int roomRole;   //房间用户角色 0普通 1主持人 2群主

    public int microphoneStatus; //上麦状态(在麦序集合中存放房主的麦控状态，在展示麦序列表中存放线上观众的状态) 0保持之前状态1个人关麦2主持人禁麦3个人上麦 4主持人开麦 6个人下麦

    public int uid; //声网uid

    public int forbiddenSpeech; //是否禁言 0否 1是

    public boolean isMe; //是否是自己

    public boolean isNoListenHer; //用于房主是否被自己屏蔽，使UID屏蔽失效

    public boolean isSelect;  //仅用于快速操控麦序逻辑用的
}
