/*
 * Holds one voice group-chat channel's identifiers, Agora credentials and status codes, and
 * formats how long the channel has been open.
 */
package com.calvira.sdk.entity;

import com.calvira.sdk.util.common.DateUtil;

import java.io.Serializable;

/**
 * 语音群聊频道信息
 */



public class VoiceCheat implements Serializable{
    public String roomId; //频道号
    public String roomName; //频道展示名
    public String token; //声网鉴权码
    public int uid; //声网本地UID
    public String createTime; //创建频道时间String
    public long createTimeLong; //创建频道时间(用于计算)long
    public int microphoneStatus; //麦控模式
    public int roomDurationStatus; //检测频道剩余时长是否够


    //检测当前直播的状态是否正常
    public int joinRoomStatus; //检测是否能加入到直播间


    public String getChannelTimeShow(){
        // The numeric creation time is parsed from createTime only while it is zero or negative,
        // then cached for later calls.
        if(createTimeLong<=0){
            createTimeLong = DateUtil.strToDateLong(createTime).getTime();
        }
        // Elapsed whole seconds since creation; for example, a channel created 125000 ms ago gives
        // 125, which second2Time then formats.
        long diff = (System.currentTimeMillis() - createTimeLong) / 1000;
        return DateUtil.second2Time(diff);
    }
}
