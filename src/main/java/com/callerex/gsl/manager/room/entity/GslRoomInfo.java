package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.constant.GslRoomStreamType;

/**
 * 课程信息
 */
public class GslRoomInfo {

    /**
     * 课程名字
     */
    public String name;

    /**
     * 课程类型
     */
    public GslRoomModeType type;

    /**
     * 修改时间戳
     */
    public String version;

    /**
     * 开始时间戳
     */
    public long startTime;

    /**
     * 结束时间
     */
    public String estimatedEndTime;

    /**
     * 开始时间
     */
    public String estimatedStartTime;


    /**
     * 分组模式的时候，判断是否是子房间
     */
    public boolean hasParentRoom;

    /**
     * 父房间id
     */
    public int parentRoomId;

    /***************************** 状态专区 *******************************/
    /**
     * 课程状态
     */
    public GslRoomState state;

    /**
     * 是否色情课程
     */
    public boolean porn;

    /**
     * 是否允许播放视频
     */
    public boolean enableVideo;

    /**
     * 是否允许播放音频
     */
    public boolean enableAudio;

    /**
     * 大小流状态【默认大流】
     */
    public GslRoomStreamType defaultStreamType;

    /**
     * 课程状态 0 关闭  1正常 2 锁定(学生进不来) 3 推流异常
     */
    public int whiteBoardStatus = 1;

    /**
     * 是否云上 自习室 0 默认不是
     */
    public boolean isCloudEnjoy;

    /**
     * 是否是web互动课程 0 默认不是
     */
    public boolean isWebInteract;


    /**
     * 是否支持片段练习
     */
    public int segmentStatus = 0;

    /**
     * 面对面类型
     *  1 老面对面课程
     *  2 共享大班面对面课程
     *  3 半私教面对面课程
     *  4 私教面对面课程
     */
    public int faceToFacePlus = 0;

    /**
     * 英语会话课 公开课专题 状态
     */
    public int englishTopicState = 0;

    /**
     * 是否直播英语课堂 0 默认不是
     */
    public int englishClass = 0;

}
